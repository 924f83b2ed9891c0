/*
 * Shows detection tasks in the selectable row, with the name as title and the remark as detail.
 * The delete action passes the row's position to the listener given through setItemClickListener.
 */
package com.syveno.animaldetection.adapter.company;

import android.app.Activity;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.OnWorkSpaceItemClickListener;
import com.syveno.animaldetection.adapter.SelectableListAdapter;
import com.syveno.animaldetection.infrastructure.dto.company.DtoQyJcTaskInfo;

import java.util.List;

/**
 * 检测任务列表: each task's name and note; a tap on the row reaches the list's item click, its action deletes it.
 */
public class AdapterTask extends SelectableListAdapter<DtoQyJcTaskInfo> {

    /**
     * Set after construction, and read by onAction when delete is tapped, so it has to be set
     * before any row's action can be used.
     */
    private OnWorkSpaceItemClickListener itemClickListener;

    public AdapterTask(Activity activity, List<DtoQyJcTaskInfo> list) {
        super(activity, list);
    }

    public void setItemClickListener(OnWorkSpaceItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    protected String[] texts(DtoQyJcTaskInfo item) {
        return new String[]{item.getName(), item.getRemark(), activity.getString(R.string.delete)};
    }

    /**
     * Ticks are kept in the selected list but not reported.
     */
    @Override
    protected void onSelect(int count) {
    }

    @Override
    protected void onAction(int position) {
        itemClickListener.onDelete(position);
    }
}
