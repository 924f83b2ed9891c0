/*
 * Footer view holder for a RecyclerView that finds its ProgressWheel once at construction, so
 * binding code can use the moreProgress field without looking the view up again.
 */
package com.syveno.animaldetection.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.widget.ProgressWheel;

public class ViewHolderFooterProgress extends RecyclerView.ViewHolder {

    public ProgressWheel moreProgress;

    public ViewHolderFooterProgress(View itemView) {
        super(itemView);
        moreProgress = (ProgressWheel) itemView.findViewById(R.id.progressListFooter);
    }
}
