/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityVisitAddDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity.company;

import com.syveno.animaldetection.mvp.delegate.activity.company.ActivityVisitAddDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 添加拜访记录
 */
public class VisitAddActivity extends ActivityPresenter<ActivityVisitAddDelegate> {

    @Override
    protected Class<ActivityVisitAddDelegate> getDelegateClass() {
        return ActivityVisitAddDelegate.class;
    }
}
