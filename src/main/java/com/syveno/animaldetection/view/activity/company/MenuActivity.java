/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityMenuDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity.company;

import com.syveno.animaldetection.mvp.delegate.activity.company.ActivityMenuDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 企业首页: the menu and me tabs
 */
public class MenuActivity extends ActivityPresenter<ActivityMenuDelegate> {

    @Override
    protected Class<ActivityMenuDelegate> getDelegateClass() {
        return ActivityMenuDelegate.class;
    }
}
