/*
 * Maps a list of strings onto NumberPicker's index range, showing each string in place of its
 * index and reporting the chosen string, not the index, to the listener.
 */
package com.syveno.animaldetection.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 滚动选择器: one of a list of texts; the chosen one goes to the listener.
 */
public class PickerView extends NumberPicker {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private List<String> data;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        this.data = data;
        // Cleared before the range changes, because NumberPicker checks the old displayed array
        // against the new maximum; the new array is set last.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, data.size() - 1));
        // An empty list still needs one entry for the single index 0, so a blank string is shown.
        setDisplayedValues(data.isEmpty() ? new String[]{""} : data.toArray(new String[0]));
    }

    public void setSelected(int selected) {
        setValue(selected);
    }

    public void setOnSelectListener(final onSelectListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal lies in the range setData set up, so it picks the matching string.
                listener.onSelect(data.get(newVal));
            }
        });
    }
}
