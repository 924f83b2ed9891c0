/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityCompanySelectSequenceDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity.company;

import com.syveno.animaldetection.mvp.delegate.activity.company.ActivityCompanySelectSequenceDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 企业试剂选择
 */
public class CompanySelectSequenceActivity extends ActivityPresenter<ActivityCompanySelectSequenceDelegate> {

    @Override
    protected Class<ActivityCompanySelectSequenceDelegate> getDelegateClass() {
        return ActivityCompanySelectSequenceDelegate.class;
    }
}
