/*
 * Shows a task's detection results as selectable rows, with the detection as title, the test
 * project and concentration as detail, and a delete action. Both the tick count and the deletes go
 * to the one listener.
 */
package com.syveno.animaldetection.adapter.company;

import android.app.Activity;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.SelectableListAdapter;
import com.syveno.animaldetection.adapter.sequence.OnSequenceItemClickListener;
import com.syveno.animaldetection.infrastructure.dto.company.DtoQyJcResult;

import java.util.List;

/**
 * 任务检测结果: each detection's sample number and concentration, with its delete action.
 */
public class AdapterTaskDetection extends SelectableListAdapter<DtoQyJcResult> {

    private final OnSequenceItemClickListener clickListener;

    public AdapterTaskDetection(Activity activity, List<DtoQyJcResult> list, OnSequenceItemClickListener clickListener) {
        super(activity, list);
        this.clickListener = clickListener;
    }

    @Override
    protected String[] texts(DtoQyJcResult item) {
        // Two spaces join project and concentration; a project P with 0.5 gives "P  0.5".
        return new String[]{item.getDetection(), item.getTestProject() + "  " + item.getConcentration(), activity.getString(R.string.delete)};
    }

    @Override
    protected void onSelect(int count) {
        // The count is the size of the selected list after this tick or untick.
        clickListener.onSelect(count);
    }

    @Override
    protected void onAction(int position) {
        clickListener.onDelete(position);
    }
}
