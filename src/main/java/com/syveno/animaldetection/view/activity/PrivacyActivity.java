/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityOthersShareDetectionInfoDelegate as the delegate class for this screen.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityPrivacyDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 隐私
 */
public class PrivacyActivity extends ActivityPresenter<ActivityPrivacyDelegate> {

    @Override
    protected Class<ActivityPrivacyDelegate> getDelegateClass() {
        return ActivityPrivacyDelegate.class;
    }
}
