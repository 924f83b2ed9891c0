/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityProfileDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityRegisterDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 注册 / 找回密码
 */
public class RegisterActivity extends ActivityPresenter<ActivityRegisterDelegate> {

    @Override
    protected Class<ActivityRegisterDelegate> getDelegateClass() {
        return ActivityRegisterDelegate.class;
    }
}
