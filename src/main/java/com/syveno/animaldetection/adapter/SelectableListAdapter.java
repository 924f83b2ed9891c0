package com.syveno.animaldetection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syveno.animaldetection.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows can be ticked while it is in select mode (the kits', the tasks' detections,
 * the work directories): a title, a detail and an action on each row (item_select_row).
 */
public abstract class SelectableListAdapter<T> extends BaseListAdapter<T> {

    /**
     * Holds row positions, not items, so after rows are removed or reordered the ticks point at
     * other items.
     */
    private List<Integer> selectedList = new ArrayList<>();
    private boolean select;

    public SelectableListAdapter(Context context, List<T> dataList) {
        super(context, dataList);
    }

    public List<Integer> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(List<Integer> selectedList) {
        this.selectedList = selectedList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** The title, detail and action texts of an item. */
    protected abstract String[] texts(T item);

    /** Ticked or unticked: the count of ticked rows. */
    protected abstract void onSelect(int count);

    /** The row's action (delete, details). */
    protected abstract void onAction(int position);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row, so every view state below must be set again for each position.
        View row = convertView != null ? convertView : mInflater.inflate(R.layout.item_select_row, parent, false);
        String[] texts = texts(dataList.get(position));
        ((TextView) row.findViewById(R.id.item_title)).setText(texts[0]);
        ((TextView) row.findViewById(R.id.item_detail)).setText(texts[1]);
        TextView action = (TextView) row.findViewById(R.id.item_action);
        action.setText(texts[2]);
        // Hidden in select mode, and also hidden for items whose action text is null.
        action.setVisibility(select || texts[2] == null ? View.GONE : View.VISIBLE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(position);
            }
        });
        CheckBox check = (CheckBox) row.findViewById(R.id.item_check);
        // Cleared before setChecked, so restoring a recycled row's tick doesn't run the old
        // listener with a different position.
        check.setOnCheckedChangeListener(null);
        check.setVisibility(select ? View.VISIBLE : View.GONE);
        check.setChecked(selectedList.contains(position));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedList.add(position);
                } else {
                    // Boxed so that remove(Object) runs, not remove(int index).
                    selectedList.remove(Integer.valueOf(position));
                }
                onSelect(selectedList.size());
            }
        });
        return row;
    }
}
