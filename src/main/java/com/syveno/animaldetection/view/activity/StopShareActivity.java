/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivitySplashDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityStopShareDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 停止分享
 */
public class StopShareActivity extends ActivityPresenter<ActivityStopShareDelegate> {

    @Override
    protected Class<ActivityStopShareDelegate> getDelegateClass() {
        return ActivityStopShareDelegate.class;
    }
}
