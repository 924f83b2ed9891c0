/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityCustomerListDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity.company;

import com.syveno.animaldetection.mvp.delegate.activity.company.ActivityCustomerListDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 客户列表
 */
public class CustomerListActivity extends ActivityPresenter<ActivityCustomerListDelegate> {

    @Override
    protected Class<ActivityCustomerListDelegate> getDelegateClass() {
        return ActivityCustomerListDelegate.class;
    }
}
