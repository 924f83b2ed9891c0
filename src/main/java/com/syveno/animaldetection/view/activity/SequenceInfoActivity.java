/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivitySelectShareDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivitySequenceInfoDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 试剂详情
 */
public class SequenceInfoActivity extends ActivityPresenter<ActivitySequenceInfoDelegate> {

    @Override
    protected Class<ActivitySequenceInfoDelegate> getDelegateClass() {
        return ActivitySequenceInfoDelegate.class;
    }
}
