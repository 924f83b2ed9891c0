package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityDetectionListDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 检测列表: a work directory's detections, and new ones from the reader
 */
public class DetectionListActivity extends ActivityPresenter<ActivityDetectionListDelegate> {

    /**
     * Listing and taking in detections are done in ActivityDetectionListDelegate, not in this
     * class.
     */
    @Override
    protected Class<ActivityDetectionListDelegate> getDelegateClass() {
        return ActivityDetectionListDelegate.class;
    }
}
