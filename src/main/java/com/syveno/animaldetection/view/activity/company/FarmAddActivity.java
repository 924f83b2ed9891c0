/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityFarmAddDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity.company;

import com.syveno.animaldetection.mvp.delegate.activity.company.ActivityFarmAddDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 添加 / 修改养殖场
 */
public class FarmAddActivity extends ActivityPresenter<ActivityFarmAddDelegate> {

    @Override
    protected Class<ActivityFarmAddDelegate> getDelegateClass() {
        return ActivityFarmAddDelegate.class;
    }
}
