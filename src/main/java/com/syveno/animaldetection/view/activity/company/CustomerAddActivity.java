/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityCustomerAddDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity.company;

import com.syveno.animaldetection.mvp.delegate.activity.company.ActivityCustomerAddDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 添加 / 修改客户
 */
public class CustomerAddActivity extends ActivityPresenter<ActivityCustomerAddDelegate> {

    @Override
    protected Class<ActivityCustomerAddDelegate> getDelegateClass() {
        return ActivityCustomerAddDelegate.class;
    }
}
