/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityMessageListDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.company.ActivityDetectionListNewDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 样本检测: a sample's detections for a task
 */
public class NewDetectionListActivity extends ActivityPresenter<ActivityDetectionListNewDelegate> {

    @Override
    protected Class<ActivityDetectionListNewDelegate> getDelegateClass() {
        return ActivityDetectionListNewDelegate.class;
    }
}
