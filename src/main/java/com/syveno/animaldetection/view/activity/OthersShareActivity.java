/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityDetectionListNewDelegate, from the company delegate package, as its delegate.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityOthersShareDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 他人分享
 */
public class OthersShareActivity extends ActivityPresenter<ActivityOthersShareDelegate> {

    @Override
    protected Class<ActivityOthersShareDelegate> getDelegateClass() {
        return ActivityOthersShareDelegate.class;
    }
}
