/*
 * Shows the opening advert screen; ActivityAdsDelegate, created and driven by ActivityPresenter,
 * holds all of its behaviour.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityAdsDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 开屏广告
 */
public class AdsActivity extends ActivityPresenter<ActivityAdsDelegate> {

    @Override
    protected Class<ActivityAdsDelegate> getDelegateClass() {
        return ActivityAdsDelegate.class;
    }
}
