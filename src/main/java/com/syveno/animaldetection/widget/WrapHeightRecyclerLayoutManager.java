package com.syveno.animaldetection.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A list as tall as its items.
 */
public class WrapHeightRecyclerLayoutManager extends LinearLayoutManager {

    public WrapHeightRecyclerLayoutManager(Context context) {
        super(context);
        // Lets the RecyclerView measure its height from the total of its items.
        setAutoMeasureEnabled(true);
    }
}
