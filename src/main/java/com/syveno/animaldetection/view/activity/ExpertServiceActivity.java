/*
 * Shows the expert service screen by naming ActivityExpertServiceDelegate, which ActivityPresenter
 * creates and hands this activity's lifecycle calls to.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityExpertServiceDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 专家服务
 */
public class ExpertServiceActivity extends ActivityPresenter<ActivityExpertServiceDelegate> {

    @Override
    protected Class<ActivityExpertServiceDelegate> getDelegateClass() {
        return ActivityExpertServiceDelegate.class;
    }
}
