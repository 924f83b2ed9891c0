package com.syveno.animaldetection.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A list laid out in full inside a scrolling page: it does not scroll itself.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        // With vertical scrolling off, the enclosing page takes every scroll gesture.
        return false;
    }
}
