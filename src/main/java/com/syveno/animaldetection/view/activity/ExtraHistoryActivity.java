/*
 * Shows the trace records screen; ActivityExtraHistoryDelegate, built by ActivityPresenter in
 * onCreate, supplies its view and handles the forwarded calls.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityExtraHistoryDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 追溯记录
 */
public class ExtraHistoryActivity extends ActivityPresenter<ActivityExtraHistoryDelegate> {

    @Override
    protected Class<ActivityExtraHistoryDelegate> getDelegateClass() {
        return ActivityExtraHistoryDelegate.class;
    }
}
