/*
 * Refreshes a view's temporary-directory detection count and sync icon when an earlier query
 * completes. onCompleted starts a second query through DalWorkDirectory. Its callback copies the
 * detection amount and sync flag from a WorkDirectory result into fields. refresh then posts the
 * text and icon update to the UI thread of the MainActivity that hosts the view.
 */
package com.syveno.animaldetection.mvp.delegate.fragment.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.dal.DalWorkDirectory;
import com.syveno.animaldetection.dal.OnQueryListener;
import com.syveno.animaldetection.view.activity.MainActivity;
import com.syveno.utils.CircleTransform;
import com.syveno.utils.domain.WorkDirectory;

public class TempDirectoryQueryListener extends OnQueryListener {

    @Override
    public void onCompleted(Object o) {

        // The outer result o is not used; each completion only triggers this fresh lookup.
        dalWorkDirectory.getTempDirectoryDetectionAmount(new OnQueryListener() {
            @Override
            public void onCompleted(Object t) {

                // A null result, or one that is not a WorkDirectory, leaves count, sync and the
                // views unchanged.
                if (null != t) {

                    WorkDirectory workDirectory = null;
                    if (t instanceof WorkDirectory) {
                        workDirectory = (WorkDirectory) t;
                    }

                    if (null != workDirectory) {

                        //update views
                        count = workDirectory.getDetectionAmount();
                        sync = workDirectory.getSyncFlag();
                        refresh();
                    }
                }
            }
        });
    }

    private void refresh() {

        //update views
        ImageView iconSyncStatus = (ImageView) view.findViewById(R.id.iconSyncStatus);
        TextView textView = (TextView) view.findViewById(R.id.txtTempDirectoryDetectionCount);
        // A count of zero becomes "0", which selects the no-detection message below.
        String strCount = String.valueOf(count).trim();
        Context context = view.getContext();

        // The cast needs the view's context to be a MainActivity; any other context throws
        // ClassCastException here.
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Example: count 0 shows the no_detection text, and count 12 shows "12".
                textView.setText("0".equals(strCount) ? MainApplication.getContext().getResources()
                        .getString(R.string.no_detection) : strCount);

                // Only a sync flag of 1 shows the check image; 0 or any other value shows the
                // warning image. Both are cropped to a circle.
                Glide.with(context).load(sync == 1 ? R.mipmap.button_check : R.mipmap.warning).
                        transform(new CircleTransform(view.getContext())).into(iconSyncStatus);
            }
        });
    }

    /**
     * Written by the query callback and read by refresh; zero until the first WorkDirectory result
     * arrives.
     */
    private int count = 0;
    private int sync = 0;
    private View view = null;

    public TempDirectoryQueryListener(View view){
        this.view = view;
    }

    private DalWorkDirectory dalWorkDirectory = new DalWorkDirectory();
}
