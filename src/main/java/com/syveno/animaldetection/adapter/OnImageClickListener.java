/*
 * Callback that reports a tapped image by its list position.
 */
package com.syveno.animaldetection.adapter;

public interface OnImageClickListener{
    void onClick(int position);
}
