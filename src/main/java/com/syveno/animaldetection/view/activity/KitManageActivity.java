/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityGuideDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityKitManageDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 试剂管理
 */
public class KitManageActivity extends ActivityPresenter<ActivityKitManageDelegate> {

    @Override
    protected Class<ActivityKitManageDelegate> getDelegateClass() {
        return ActivityKitManageDelegate.class;
    }
}
