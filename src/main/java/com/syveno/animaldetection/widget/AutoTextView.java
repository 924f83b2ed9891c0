package com.syveno.animaldetection.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 滚动公告: its texts one after another, rolling every few seconds; a tap posts the shown text's
 * index on EventBus, as a String.
 */
public class AutoTextView extends ViewFlipper {

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each text stays 3000 ms, three seconds, before the next.
        setFlipInterval(3000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index goes out as a String, for example "2" for the third text, so
                // subscribers must take String events.
                EventBus.getDefault().post(String.valueOf(getDisplayedChild()));
            }
        });
    }

    public void setList(List<String> texts) {
        // Replaces any earlier texts; an empty list leaves nothing to show or flip.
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
