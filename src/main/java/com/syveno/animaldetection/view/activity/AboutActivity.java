/*
 * Shows the about screen by naming ActivityAboutDelegate, which ActivityPresenter creates and
 * forwards this activity's lifecycle to.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityAboutDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 关于
 */
public class AboutActivity extends ActivityPresenter<ActivityAboutDelegate> {

    @Override
    protected Class<ActivityAboutDelegate> getDelegateClass() {
        return ActivityAboutDelegate.class;
    }
}
