/*
 * Shows the instructions and help documents; ActivityDocScanDelegate, created by
 * ActivityPresenter, supplies the view and handles its events.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityDocScanDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 说明书 / 帮助文档
 */
public class DocScanActivity extends ActivityPresenter<ActivityDocScanDelegate> {

    @Override
    protected Class<ActivityDocScanDelegate> getDelegateClass() {
        return ActivityDocScanDelegate.class;
    }
}
