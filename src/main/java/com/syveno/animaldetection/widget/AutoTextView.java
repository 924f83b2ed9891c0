package com.syveno.animaldetection.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 滚动公告: its texts one after another, rolling every few seconds.
 */
public class AutoTextView extends ViewFlipper {

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setList(List<String> texts) {
        removeAllViews();
        for (String text : texts) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setSingleLine(true);
            addView(view);
        }
    }

    public void startAutoScroll() {
        startFlipping();
    }

    public void stopRolling() {
        stopFlipping();
    }
}
