/*
 * Shows the feedback screen by naming ActivityFeedDelegate, which ActivityPresenter creates and
 * forwards this activity's lifecycle to.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityFeedDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 意见反馈
 */
public class FeedbackActivity extends ActivityPresenter<ActivityFeedDelegate> {

    @Override
    protected Class<ActivityFeedDelegate> getDelegateClass() {
        return ActivityFeedDelegate.class;
    }
}
