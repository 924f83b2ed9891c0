/*
 * Backs a RecyclerView of workflow tasks by inflating one task_processed_item row per entry and
 * filling it from that task's fields. The caller supplies the list and a click listener. refresh
 * replaces the contents, loadMore appends a page, and emptyList clears the data without notifying
 * the view, so a later refresh or loadMore redraws it. The See and Delete buttons call the
 * listener with the task and an action code, and the task's permission string decides which of
 * them are shown.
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

public class AdapterTaskManagementList
        extends RecyclerView.Adapter<AdapterTaskManagementList.ViewHolderDisposalList>  {
    /**
     * Stored by reference, not copied, so clearing or adding here also changes the list object the
     * caller passed in.
     */
    private List<WorkflowTaskDtoBeen> entityList;
    private Context context;
    private RecyclerViewClickListener mListener;

    public AdapterTaskManagementList(Context context, List<WorkflowTaskDtoBeen> entityList, RecyclerViewClickListener listener) {
        this.context = context;
        this.entityList = entityList;
        this.mListener = listener;
    }
    /**
     * Clears first and then adds every item from list, so the old rows are replaced rather than
     * kept. Any exception is printed and passed to UploadExceptionSingle along with this class's
     * name.
     */
    public void refresh(List<WorkflowTaskDtoBeen> list){
     try{
         entityList.clear();
         entityList.addAll(list);
         notifyDataSetChanged();
     }catch (Exception e){
         e.printStackTrace();
         UploadExceptionSingle.getInstance()
                 .saveException(new ExceptionOccursBeen(
                         e.toString(), getClass().getName()));
     }
    }
    /**
     * Does not call notifyDataSetChanged, so rows already on screen stay until refresh or loadMore
     * notifies the view.
     */
    public void emptyList(){
        try{
            if(entityList!=null){
                entityList.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Appends a page after the existing rows. A null page is skipped when the list exists, and an
     * ArrayList is created first when none was set. The whole adapter is redrawn afterwards.
     */
    public void loadMore(List<WorkflowTaskDtoBeen> list){
        try{
            if(entityList!=null){
                if(list!=null)
                entityList.addAll(list);
            }else {
                entityList = new ArrayList<>();
                entityList.addAll(list);
            }
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolderDisposalList onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.task_processed_item, parent, false);
        return new ViewHolderDisposalList(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderDisposalList holder, int position) {
        // Declared final because the click listeners below capture it.
        final WorkflowTaskDtoBeen contact = entityList.get(position);
        holder.tvDescribe.setText("描述       :" + contact.getDescription());
        holder.tvFounder.setText("创建人    :" + contact.getUserName());
        holder.tvName.setText(contact.getName());
        holder.tvTemplateName.setText(contact.getDepartmentName());
        holder.tvTime.setText("创建时间:" + contact.getCreateTime());
        // btnHandle is always hidden in this list. btnDelete is made visible here, but the
        // permission check below sets its final state.
        holder.btnHandle.setVisibility(View.GONE);
        holder.btnDelete.setVisibility(View.VISIBLE);

        // Status 0 shows the hand icon, and any other status shows task_end.
        if(contact.getStatus()==0){
            holder.imDisposal.setBackgroundResource(R.mipmap.hand);
        }else {
            holder.imDisposal.setBackgroundResource(R.mipmap.task_end);
        }
        // This is a substring match. For example, "view,delete" shows both buttons, while "view"
        // shows See and hides Delete.
        if(contact.getPermission().indexOf("view")!=-1){
            holder.btnSee.setVisibility(View.VISIBLE);
        }else {
            holder.btnSee.setVisibility(View.GONE);
        }
        if(contact.getPermission().indexOf("delete")!=-1){
            holder.btnDelete.setVisibility(View.VISIBLE);
        }else {
            holder.btnDelete.setVisibility(View.GONE);
        }
        // The listeners are set again on every bind, so a recycled holder reports the task now at
        // its position and not an earlier one.
        holder.btnSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Action code 1 means the See button was pressed.
                    mListener.onItemClick(contact,1);
                }
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code 2 means the Delete button was pressed.
                mListener.onItemClick(contact,2);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, so nothing is bound in that case.
        if (entityList != null) {
            return entityList.size();
        }
        return 0;
    }

    /**
     * Looks up the row's views once per inflated row, so that each bind does not search the layout
     * again.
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


        public ViewHolderDisposalList(View view) {
            super(view);
            imDisposal = (ImageView)view.findViewById(R.id.im_disposal);
            tvName = (TextView)view.findViewById(R.id.tv_name);
            imDisposal = (ImageView)view.findViewById(R.id.im_disposal);
            tvTemplateName = (TextView)view.findViewById(R.id.tv_templateName);
            tvFounder = (TextView)view.findViewById(R.id.tv_founder);
            tvTime = (TextView)view.findViewById(R.id.tv_time);
            tvDescribe = (TextView)view.findViewById(R.id.tv_describe);
            btnHandle = (Button)view.findViewById(R.id.btn_handle);
            btnSee = (Button)view.findViewById(R.id.btn_see);
            btnDelete = (Button)view.findViewById(R.id.btn_delete);

        }
    }



}
