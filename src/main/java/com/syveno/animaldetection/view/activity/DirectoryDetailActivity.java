/*
 * Shows a work directory's details; ActivityDirectoryDetailDelegate, built by ActivityPresenter in
 * onCreate, holds the screen's view and behaviour.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityDirectoryDetailDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 工作目录详情
 */
public class DirectoryDetailActivity extends ActivityPresenter<ActivityDirectoryDetailDelegate> {

    @Override
    protected Class<ActivityDirectoryDetailDelegate> getDelegateClass() {
        return ActivityDirectoryDetailDelegate.class;
    }
}
