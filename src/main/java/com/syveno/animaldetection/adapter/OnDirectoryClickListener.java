/*
 * Callbacks for a directory list: saving a path change from old to new, tapping an item, and
 * long-pressing one.
 */
package com.syveno.animaldetection.adapter;

import android.view.View;

import com.syveno.utils.domain.WorkDirectory;

public interface OnDirectoryClickListener{

    void onSave(String oldPath, String newPath);

    void onItemClick(WorkDirectory directory);

    void onItemLongClick(View view, int position);

}
