/*
 * Shows the details of one detection result by naming ActivityDetectionInfoDelegate, to which
 * ActivityPresenter hands every lifecycle call it supports.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityDetectionInfoDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 检测结果详情
 */
public class DetectionInfoActivity extends ActivityPresenter<ActivityDetectionInfoDelegate> {

    @Override
    protected Class<ActivityDetectionInfoDelegate> getDelegateClass() {
        return ActivityDetectionInfoDelegate.class;
    }
}
