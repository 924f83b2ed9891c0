/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivitySequenceInfoDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivitySplashDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 启动页: where the start leads
 */
public class SplashActivity extends ActivityPresenter<ActivitySplashDelegate> {

    @Override
    protected Class<ActivitySplashDelegate> getDelegateClass() {
        return ActivitySplashDelegate.class;
    }
}
