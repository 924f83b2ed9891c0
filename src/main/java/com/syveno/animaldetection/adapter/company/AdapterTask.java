package com.syveno.animaldetection.adapter.company;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.OnWorkSpaceItemClickListener;
import com.syveno.animaldetection.adapter.SelectableListAdapter;
import com.syveno.animaldetection.infrastructure.dto.company.DtoQyJcTaskInfo;

import java.util.List;

/**
 * 检测任务列表: each task's name and note; a tap opens it, its action deletes it.
 */
public class AdapterTask extends SelectableListAdapter<DtoQyJcTaskInfo> {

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

    @Override
    protected void onSelect(int count) {
    }

    @Override
    protected void onAction(int position) {
        itemClickListener.onDelete(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onSelect(position);
            }
        });
        return row;
    }
}
