/*
 * Shows the page for sharing a work directory by naming ActivityDirectoryShareDelegate, which
 * ActivityPresenter creates and forwards lifecycle calls to.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityDirectoryShareDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 工作目录分享页
 */
public class DirectoryShareActivity extends ActivityPresenter<ActivityDirectoryShareDelegate> {

    @Override
    protected Class<ActivityDirectoryShareDelegate> getDelegateClass() {
        return ActivityDirectoryShareDelegate.class;
    }
}
