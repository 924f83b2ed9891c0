/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityFindUsersDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityGoodsDetailDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 产品详情
 */
public class GoodsDetailActivity extends ActivityPresenter<ActivityGoodsDetailDelegate> {

    @Override
    protected Class<ActivityGoodsDetailDelegate> getDelegateClass() {
        return ActivityGoodsDetailDelegate.class;
    }
}
