package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityLoginDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 登录
 */
public class LoginActivity extends ActivityPresenter<ActivityLoginDelegate> {

    @Override
    protected Class<ActivityLoginDelegate> getDelegateClass() {
        return ActivityLoginDelegate.class;
    }
}
