/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityOthersShareDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityOthersShareDetectionInfoDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 他人分享的检测详情
 */
public class OthersShareDetectionInfoActivity extends ActivityPresenter<ActivityOthersShareDetectionInfoDelegate> {

    @Override
    protected Class<ActivityOthersShareDetectionInfoDelegate> getDelegateClass() {
        return ActivityOthersShareDetectionInfoDelegate.class;
    }
}
