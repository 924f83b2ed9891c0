/*
 * Displays finished workflow tasks (WorkflowTaskDtoBeen) in a RecyclerView, each row showing a
 * name, a department, a creator, a creation time and a description beside a task_end picture. Rows
 * show no buttons; the only action is tapping a row, which reports the task to a
 * RecyclerViewClickListener with code 1. As in the other list adapters, refresh, loadMore and
 * emptyList edit the list handed to the constructor in place, and getItemCount treats a null list
 * as empty.
 */
package com.syveno.animaldetection.factoryAgentMvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.work.RecyclerViewClickListener;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.factoryAgentMvp.been.WorkflowTaskDtoBeen;
import com.syveno.utils.domain.ExceptionOccursBeen;

import java.util.ArrayList;
import java.util.List;

public class AdapterTaskHistoryList extends RecyclerView.Adapter<AdapterTaskHistoryList.ViewHolderDisposalList> {
    private List<WorkflowTaskDtoBeen> entityList;
    private Context context;
    private RecyclerViewClickListener mListener;
    public AdapterTaskHistoryList(Context context, List<WorkflowTaskDtoBeen> entityList, RecyclerViewClickListener mListener){
        this.context=context;
        this.entityList=entityList;
        this.mListener=mListener;
    }
    /**
     * Swaps in a new page of tasks and redraws; an exception, for example from a null argument, is
     * printed and recorded through UploadExceptionSingle with this class name.
     */
    public void refresh(List<WorkflowTaskDtoBeen> disposalListBeanList) {
        try {
            entityList.clear();
            entityList.addAll(disposalListBeanList);
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
            UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(),getClass().getName()));
        }
    }

    /**
     * Empties the list in place without a redraw; the screen catches up at the next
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
     * Appends tasks: 20 rows plus 10 new tasks gives 20 + 10 = 30 rows after the redraw. A null
     * page is ignored while the list exists; a null list is first replaced by a new ArrayList.
     */
    public void loadMore(List<WorkflowTaskDtoBeen> disposalListBeanList) {
        try {
            if(entityList !=null){
                if(disposalListBeanList !=null){
                    entityList.addAll(disposalListBeanList);
                }
            }else {
                entityList=new ArrayList<>();
                entityList.addAll(disposalListBeanList);
            }
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolderDisposalList onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.task_processed_item,parent,false);
        ViewHolderDisposalList holder = new ViewHolderDisposalList(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(ViewHolderDisposalList holder, int position) {
        final WorkflowTaskDtoBeen contact = entityList.get(position);
        // Each label is a fixed Chinese prefix joined to its value; string concatenation shows a
        // null value as "null" instead of failing.
        holder.tvDescribe.setText("描述       :"+contact.getDescription());
        holder.tvFounder.setText("创建人    :"+contact.getUserName());
        holder.tvName.setText(contact.getName());
        // The department name is shown in the view held as tvTemplateName.
        holder.tvTemplateName.setText(contact.getDepartmentName());
        holder.tvTime.setText("创建时间:"+contact.getCreateTime());
        // Visibility is set on every bind because recycled holders keep their earlier state. The
        // last call on each button decides the result, so btnHandle, btnSee and btnDelete all end
        // up GONE and take no space.
        holder.btnHandle.setVisibility(View.GONE);
        holder.btnDelete.setVisibility(View.VISIBLE);
        holder.imDisposal.setBackgroundResource(R.mipmap.task_end);
        holder.btnSee.setVisibility(View.GONE);
        holder.btnHandle.setVisibility(View.GONE);
        holder.btnDelete.setVisibility(View.GONE);

        // The listener is called without a null check, so this adapter needs a non-null listener
        // whenever rows can be tapped.
        holder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(contact,1);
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
     * Holds the task_processed_item child views found once at inflation, so that binding only sets
     * text, images and visibility.
     */
    static class ViewHolderDisposalList extends RecyclerView.ViewHolder {
        private ImageView imDisposal;
        private TextView tvName;
        private TextView tvTemplateName;
        private TextView tvFounder;
        private TextView tvTime;
        private TextView tvDescribe;
        private Button btnHandle;
        private Button btnSee;
        private Button btnDelete;
        private LinearLayout llAll;

        public ViewHolderDisposalList(View itemView) {
            super(itemView);
            imDisposal= (ImageView) itemView.findViewById(R.id.im_disposal);
            tvName= (TextView) itemView.findViewById(R.id.tv_name);
            imDisposal= (ImageView) itemView.findViewById(R.id.im_disposal);
            tvTemplateName= (TextView) itemView.findViewById(R.id.tv_templateName);
            tvFounder= (TextView) itemView.findViewById(R.id.tv_founder);
            tvTime= (TextView) itemView.findViewById(R.id.tv_time);
            tvDescribe= (TextView) itemView.findViewById(R.id.tv_describe);
            btnHandle= (Button) itemView.findViewById(R.id.btn_handle);
            btnSee= (Button) itemView.findViewById(R.id.btn_see);
            btnDelete= (Button) itemView.findViewById(R.id.btn_delete);
            llAll= (LinearLayout) itemView.findViewById(R.id.ll_all);
        }
    }
}
