/*
 * Shows server-fetched sample records (ListSamplesBeen.EntityListBean) as cards in a RecyclerView
 * and passes button and card taps to a RecyclerViewClickListener together with an action code. The
 * adapter keeps the list handed to its constructor, so refresh, loadMore and emptyList change that
 * same list object in place and the caller sees every change. refresh replaces the contents with a
 * new first page and loadMore appends later pages. onCreateViewHolder and onBindViewHolder then
 * turn each entry into an activity_sample_item row.
 */
package com.syveno.animaldetection.factoryAgentMvp.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.work.RecyclerViewClickListener;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.factoryAgentMvp.been.ListSamplesBeen;
import com.syveno.utils.domain.ExceptionOccursBeen;

import java.util.ArrayList;
import java.util.List;

public class AdapterSamplesList extends RecyclerView.Adapter<AdapterSamplesList.ViewHolderSamplesList>  {
    /**
     * Backing list, shared by reference with whoever built the adapter; getItemCount treats null
     * as zero rows.
     */
    private List<ListSamplesBeen.EntityListBean> entityList;
    private Context context;
    /**
     * May be null; every click handler checks it before calling it.
     */
    private RecyclerViewClickListener mListener;
    public AdapterSamplesList(Context context, List<ListSamplesBeen.EntityListBean> entityList, RecyclerViewClickListener mListener){
        this.context=context;
        this.entityList=entityList;
        this.mListener=mListener;
    }
    /**
     * Replaces all rows: clears the list, copies in the new page and redraws. Any exception, such
     * as one from a null argument, is caught, printed and passed with this class name to
     * UploadExceptionSingle.saveException, so it does not reach the UI.
     */
    public void refresh(List<ListSamplesBeen.EntityListBean> SamplesList) {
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
     * Clears the rows in place without notifying the RecyclerView, so the screen only changes at
     * the next notifyDataSetChanged, for example from refresh or loadMore.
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
     * Appends a page: with 10 rows shown and 5 new entries, the list holds 15 and getItemCount
     * returns 15 after the redraw. A null page is skipped when the list exists; if the list itself
     * is null, a new ArrayList is created first.
     */
    public void loadMore(List<ListSamplesBeen.EntityListBean> SamplesList) {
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
    public ViewHolderSamplesList onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_sample_item,parent,false);
        ViewHolderSamplesList holder = new ViewHolderSamplesList(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolderSamplesList holder, int position) {
        // contact is final so that the click handlers below capture this row's entry; a recycled
        // holder gets new handlers on each bind, replacing the old ones.
        final ListSamplesBeen.EntityListBean contact = entityList.get(position);
        String permission=""+contact.getPermission();//权限
        holder.tvName.setText(contact.getName());//接样人
        holder.tvSourceContext.setText(contact.getSource());//样品来源
        holder.tvInspectionName.setText(contact.getCollector());//检验人
        holder.tvInspectionUnit.setText(contact.getComPany());//企业
        holder.tvTime.setText(contact.getCreateTime());//时间
        holder.tvSampeName.setText("样本编号:"+contact.getSerialNumber());//样本编号
        // Action code 2 is sent both by this button and by a tap on the whole card, so the
        // listener receives the same call for either; code 1 comes only from btnModify.
        holder.btnDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener!=null){
                    mListener.onItemClick(contact,2);
                }
            }
        });
        holder.btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener!=null){
                    mListener.onItemClick(contact,1);
                }
            }
        });
        holder.llSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener!=null){
                    mListener.onItemClick(contact,2);
                }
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
     * Looks up each child view once, when the row is inflated, so binding only sets values; the
     * casts require those ids in activity_sample_item to be of these view types.
     */
    static class ViewHolderSamplesList extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvSourceContext;
        private TextView tvInspectionName;
        private TextView tvInspectionUnit;
        private TextView tvTime;
        private Button btnDeal;
        private Button btnModify;
        private  TextView tvSampeName;
        private CardView llSample;
        public ViewHolderSamplesList(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSourceContext = (TextView) itemView.findViewById(R.id.tv_source_context);
            tvInspectionName = (TextView) itemView.findViewById(R.id.tv_inspection_name);
            tvInspectionUnit = (TextView) itemView.findViewById(R.id.tv_inspection_unit);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            btnDeal = (Button) itemView.findViewById(R.id.btn_deal);
            btnModify = (Button) itemView.findViewById(R.id.btn_modify);
            tvSampeName = (TextView) itemView.findViewById(R.id.tv_sampe_name);
            llSample= (CardView) itemView.findViewById(R.id.ll_sample);
        }
    }
}
