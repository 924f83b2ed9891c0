/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityGoodsDetailDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityGoodsListDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 产品列表
 */
public class GoodsListActivity extends ActivityPresenter<ActivityGoodsListDelegate> {

    @Override
    protected Class<ActivityGoodsListDelegate> getDelegateClass() {
        return ActivityGoodsListDelegate.class;
    }
}
