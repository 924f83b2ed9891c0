/*
 * Shows pending workflow tasks, each with name, description, creator, department and start time,
 * plus a handle button that reports the task to the listener with code 1. refresh replaces the
 * list in place and redraws, and records any failure through UploadExceptionSingle tagged with the
 * adapter's class name. loadMore appends, and emptyList clears without notifying. A null list is
 * shown as empty.
 */
package com.syveno.animaldetection.factoryAgentMvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.work.RecyclerViewClickListener;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.factoryAgentMvp.been.WorkflowTaskDtoBeen;
import com.syveno.utils.domain.ExceptionOccursBeen;

import java.util.ArrayList;
import java.util.List;

public class AdapterPendingDisposalList extends RecyclerView.Adapter<AdapterPendingDisposalList.ViewHolderDisposalList> {
    private Context context;
    private List<WorkflowTaskDtoBeen> entityList;
    private RecyclerViewClickListener mListener;

    public AdapterPendingDisposalList(Context context, List<WorkflowTaskDtoBeen> entityList, RecyclerViewClickListener mListener) {
        this.context = context;
        this.entityList = entityList;
        this.mListener = mListener;
    }

    /**
     * Mutates the list passed to the constructor, so the caller's list changes too. A null
     * argument throws inside the try; the exception is recorded, and the list stays cleared.
     */
    public void refresh(List<WorkflowTaskDtoBeen> lists) {


        try {

            entityList.clear();
            entityList.addAll(lists);

            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(),getClass().getName()));
        }
    }


    /**
     * Leaves redrawing to the caller, because nothing is notified here.
     */
    public void emptyList() {
        try {
            if (entityList != null) {
                entityList.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null argument is ignored when a list exists; when the adapter was built with null, a new
     * list is created first.
     */
    public void loadMore(List<WorkflowTaskDtoBeen> lists) {
        try {
            if (entityList != null) {
                if (lists != null) {
                    entityList.addAll(lists);

                }
            } else {
                entityList = new ArrayList<>();
                entityList.addAll(lists);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolderDisposalList onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.task_processed_item, parent, false);
        ViewHolderDisposalList vh = new ViewHolderDisposalList(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolderDisposalList holder, int position) {
        final WorkflowTaskDtoBeen contact = entityList.get(position);
        // The icon is set on every bind, so all rows show the same image.
        holder.imDisposal.setBackgroundResource(R.mipmap.hand);
        // The + "" concatenation makes a null field show as the text "null" after its label.
        holder.tvDescribe.setText("描述       :" + contact.getDescription() + "");
        holder.tvFounder.setText("创建人    :" + contact.getUserName() + "");

        holder.tvName.setText(contact.getName());
        holder.tvTemplateName.setText("创建部门:" + contact.getDepartmentName() + "");
        holder.tvTime.setText("开始时间:" + contact.getCreateTime() + "");


        // The button is the only click target in the row and always reports code 1.
        holder.btnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(contact, 1);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        if (entityList != null) {
            return entityList.size();
        }
        return 0;
    }


    /**
     * A static class, so it holds only its own views and no reference to the adapter.
     */
    static class ViewHolderDisposalList extends RecyclerView.ViewHolder {
        private ImageView imDisposal;
        private TextView tvName;
        private TextView tvTemplateName;
        private TextView tvFounder;
        private TextView tvTime;
        private TextView tvDescribe;
        private Button btnHandle;

        public ViewHolderDisposalList(View itemView) {
            super(itemView);
            imDisposal = (ImageView) itemView.findViewById(R.id.im_disposal);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            imDisposal = (ImageView) itemView.findViewById(R.id.im_disposal);
            tvTemplateName = (TextView) itemView.findViewById(R.id.tv_templateName);
            tvFounder = (TextView) itemView.findViewById(R.id.tv_founder);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvDescribe = (TextView) itemView.findViewById(R.id.tv_describe);
            btnHandle = (Button) itemView.findViewById(R.id.btn_handle);

        }

    }
}
