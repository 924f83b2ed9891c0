/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityPrivacyDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityProfileDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 个人资料
 */
public class ProfileActivity extends ActivityPresenter<ActivityProfileDelegate> {

    @Override
    protected Class<ActivityProfileDelegate> getDelegateClass() {
        return ActivityProfileDelegate.class;
    }
}
