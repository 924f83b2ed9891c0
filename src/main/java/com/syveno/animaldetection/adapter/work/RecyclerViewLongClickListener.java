package com.syveno.animaldetection.adapter.work;

import android.view.View;

/**
 * A tap, or a long press, on a list's item.
 */
public interface RecyclerViewLongClickListener<T> {

    void onItemClick(T item, int position);

    /**
     * Gets the pressed view, not the item, together with its position.
     */
    void onItemLongClick(View view, int position);
}
