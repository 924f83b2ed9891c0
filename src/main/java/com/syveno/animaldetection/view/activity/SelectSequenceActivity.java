/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityRegisterDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivitySelectSequenceDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 选择试剂
 */
public class SelectSequenceActivity extends ActivityPresenter<ActivitySelectSequenceDelegate> {

    @Override
    protected Class<ActivitySelectSequenceDelegate> getDelegateClass() {
        return ActivitySelectSequenceDelegate.class;
    }
}
