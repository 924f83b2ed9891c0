/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivitySelectSequenceDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivitySelectShareDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 选择分享对象
 */
public class SelectShareActivity extends ActivityPresenter<ActivitySelectShareDelegate> {

    @Override
    protected Class<ActivitySelectShareDelegate> getDelegateClass() {
        return ActivitySelectShareDelegate.class;
    }
}
