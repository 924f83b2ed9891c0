/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityFarmListDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity.company;

import com.syveno.animaldetection.mvp.delegate.activity.company.ActivityFarmListDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 养殖场列表
 */
public class FarmListActivity extends ActivityPresenter<ActivityFarmListDelegate> {

    @Override
    protected Class<ActivityFarmListDelegate> getDelegateClass() {
        return ActivityFarmListDelegate.class;
    }
}
