/*
 * Shows an indeterminate spinner; startSpinning only makes it visible, and nothing here hides it
 * again.
 */
package com.syveno.animaldetection.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载圈: the spinner of a list's loading row.
 */
public class ProgressWheel extends ProgressBar {

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void startSpinning() {
        setVisibility(VISIBLE);
    }
}
