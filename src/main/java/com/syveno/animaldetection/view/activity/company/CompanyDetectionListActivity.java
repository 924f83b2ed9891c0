/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityCompanyDetectionListDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity.company;

import com.syveno.animaldetection.mvp.delegate.activity.company.ActivityCompanyDetectionListDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 任务检测列表
 */
public class CompanyDetectionListActivity extends ActivityPresenter<ActivityCompanyDetectionListDelegate> {

    @Override
    protected Class<ActivityCompanyDetectionListDelegate> getDelegateClass() {
        return ActivityCompanyDetectionListDelegate.class;
    }
}
