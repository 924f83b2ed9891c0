package com.syveno.animaldetection.adapter.work;

/**
 * A tap on a list's item.
 */
public interface RecyclerViewClickListener<T> {

    /**
     * Gets the item itself together with its position in the list.
     */
    void onItemClick(T item, int position);
}
