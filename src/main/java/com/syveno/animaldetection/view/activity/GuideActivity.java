/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityGoodsListDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityGuideDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 引导页
 */
public class GuideActivity extends ActivityPresenter<ActivityGuideDelegate> {

    @Override
    protected Class<ActivityGuideDelegate> getDelegateClass() {
        return ActivityGuideDelegate.class;
    }
}
