/*
 * Shows kit sequences as selectable rows, with the test project as title, the sequence number as
 * detail and a delete action. Both tick counts and deletes go to the one listener.
 */
package com.syveno.animaldetection.adapter.sequence;

import android.app.Activity;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.SelectableListAdapter;
import com.syveno.utils.domain.SequenceInfo;

import java.util.List;

/**
 * 试剂管理列表: each kit's item and batch number, with its delete action.
 */
public class AdapterKit extends SelectableListAdapter<SequenceInfo> {

    private final OnSequenceItemClickListener clickListener;

    public AdapterKit(Activity activity, List<SequenceInfo> list, OnSequenceItemClickListener clickListener) {
        super(activity, list);
        this.clickListener = clickListener;
    }

    /**
     * isSelected and setSelected read and set the base class's select-mode flag, not a row's tick.
     */
    public boolean isSelected() {
        return isSelect();
    }

    public void setSelected(boolean selected) {
        setSelect(selected);
    }

    @Override
    protected String[] texts(SequenceInfo item) {
        return new String[]{item.getTestProject(), item.getSequenceNumber(), activity.getString(R.string.delete)};
    }

    @Override
    protected void onSelect(int count) {
        // The count is the size of the selected list after the change.
        clickListener.onSelect(count);
    }

    @Override
    protected void onAction(int position) {
        clickListener.onDelete(position);
    }
}
