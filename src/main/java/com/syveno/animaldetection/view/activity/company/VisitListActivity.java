/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityVisitListDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity.company;

import com.syveno.animaldetection.mvp.delegate.activity.company.ActivityVisitListDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 拜访记录
 */
public class VisitListActivity extends ActivityPresenter<ActivityVisitListDelegate> {

    @Override
    protected Class<ActivityVisitListDelegate> getDelegateClass() {
        return ActivityVisitListDelegate.class;
    }
}
