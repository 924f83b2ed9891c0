/*
 * Lists sample groups kept on the device (TransQyJcSampleGroup) in a RecyclerView, showing for
 * each one a type picture, a sync-state badge, its sample count, its location and its creation
 * time. Taps and long taps go to a RecyclerViewLongClickListener. A tap opens a group only when it
 * holds samples, and a long tap reports the row position. The list given to the constructor is
 * held by reference, and refresh, loadMore and emptyList edit it in place, so the caller's list
 * and the displayed rows are the same object.
 */
package com.syveno.animaldetection.factoryAgentMvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.work.RecyclerViewLongClickListener;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.factoryAgentMvp.been.TransQyJcSampleGroup;
import com.syveno.utils.CircleTransform;
import com.syveno.utils.TimeUtil;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.ExceptionOccursBeen;

import java.util.ArrayList;
import java.util.List;

public class AdapterSamplesLocalList extends RecyclerView.Adapter<AdapterSamplesLocalList.ViewHolderSamplesLocalList>{
    /**
     * Backing list shared with the caller; getItemCount treats null as empty.
     */
    private List<TransQyJcSampleGroup> entityList;
    private Context context;
    private RecyclerViewLongClickListener mListener;
    public AdapterSamplesLocalList(Context context, List<TransQyJcSampleGroup> entityList, RecyclerViewLongClickListener mListener){
        this.context=context;
        this.entityList=entityList;
        this.mListener=mListener;
    }
    /**
     * Replaces all rows and redraws; a failure, such as one from a null argument, is printed and
     * recorded through UploadExceptionSingle with this class name instead of being thrown.
     */
    public void refresh(List<TransQyJcSampleGroup> SamplesList) {
        try {
            entityList.clear();
            entityList.addAll(SamplesList);
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
            UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(),getClass().getName()));
        }
    }

    /**
     * Clears the list in place without redrawing; the rows on screen update at the next
     * notifyDataSetChanged.
     */
    public void emptyList() {
        try {

            if(entityList!=null){
                entityList.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Appends groups: 4 rows plus 2 new groups gives 6. A null argument is ignored while the list
     * exists; a null list is replaced by a new ArrayList before adding.
     */
    public void loadMore(List<TransQyJcSampleGroup> SamplesList) {
        try {
            if(entityList !=null){
                if(SamplesList !=null){
                    entityList.addAll(SamplesList);
                }
            }else {
                entityList=new ArrayList<>();
                entityList.addAll(SamplesList);
            }
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolderSamplesLocalList onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sample_item_local,parent,false);
        ViewHolderSamplesLocalList holder = new ViewHolderSamplesLocalList(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolderSamplesLocalList holder, final int position) {
        final TransQyJcSampleGroup contact = entityList.get(position);
        // Type 0 gets the folder picture and any other value gets the liquid picture.
        if (contact.getQyJcSampleGroup().getType() == 0) {
            Glide.with(context).load(R.mipmap.mipmap_folder_180x150).into(holder.imSample);
        }
        else {
            Glide.with(context).load(R.mipmap.mipmap_liquid_180x150).into(holder.imSample);
        }
        // Only syncFlag 1 shows the check badge; 0 or any other value shows the warning badge.
        // Both badges are cropped round by CircleTransform.
        if(contact.getQyJcSampleGroup().getSyncFlag()==1){
            Glide.with(context)
                    .load(R.mipmap.button_check)
                    .transform(new CircleTransform(context))
                    .into(holder.imSyn);
        }else {
            Glide.with(context)
                    .load(R.mipmap.warning)
                    .transform(new CircleTransform(context))
                    .into(holder.imSyn);
        }
        holder.tvSampleName.setText(contact.getQyJcSampleGroup().getName());
        // Example: a count of 3 gives the number_samples string, then " 3 ", then the ge string; a
        // count of 0 or less shows no_sample instead.
        if(contact.getCount() > 0){
            holder.tvMessage.setText(context.getString(R.string.number_samples) + " " + contact.getCount() + " " + context.getString(R.string.ge));
        }else {
            holder.tvMessage.setText(context.getString(R.string.no_sample));
        }
        holder.tvPosition.setText(contact.getQyJcSampleGroup().getLocation());
        holder.tvDate.setText(TimeUtil.getYMDHMS(contact.getQyJcSampleGroup().getCreateTime()));
        // Opening an empty group is blocked: with a count of 0 the add_sample toast appears and
        // the listener is not called; otherwise the group itself is sent with action code 3.
        holder.llWhole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contact.getCount() > 0) {
                    if (mListener != null) {
                        mListener.onItemClick(contact.getQyJcSampleGroup(), 3);
                    }
                }else {
                    ToastUtils.showCenterShort(context.getString(R.string.add_sample));
                }
            }
        });
        // Returning true consumes the long press, so the plain click handler above does not also
        // fire for the same touch.
        holder.llWhole.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClick(v, position);
                }
                return true;
            }
        });
    }
    @Override
    public int getItemCount() {
        if(entityList !=null){
            return entityList.size();
        }
        return 0;
    }
    /**
     * Caches the child views of one sample_item_local row so that binding does not search the view
     * tree each time; each id must match the cast type.
     */
    public static class ViewHolderSamplesLocalList extends RecyclerView.ViewHolder {
        private ImageView imSample;
        private ImageView imSyn;
        private TextView tvSampleName;
        private TextView tvMessage;
        private TextView tvPosition;
        private TextView tvDate;
        private LinearLayout llWhole;
        public ViewHolderSamplesLocalList(View itemView) {
            super(itemView);
            imSample = (ImageView) itemView.findViewById(R.id.im_sample);
            imSyn = (ImageView) itemView.findViewById(R.id.im_syn);
            tvSampleName = (TextView) itemView.findViewById(R.id.tv_sample_name);
            tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
            tvPosition = (TextView) itemView.findViewById(R.id.tv_position);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            llWhole = (LinearLayout) itemView.findViewById(R.id.ll_whole);
        }
    }
}
