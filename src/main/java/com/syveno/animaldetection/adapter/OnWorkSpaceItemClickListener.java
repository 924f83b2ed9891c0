/*
 * Optional callbacks for work-space items by position; each does nothing until overridden.
 */
package com.syveno.animaldetection.adapter;

public abstract class OnWorkSpaceItemClickListener {

    public void onEdite(int positoin){

    }
    public void onShare(int position){

    }

    public void onDelete(int position){}

    public void onSelect(int position){}
}
