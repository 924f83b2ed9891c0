package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityFindUsersDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 查找分享用户
 */
public class FindUsersActivity extends ActivityPresenter<ActivityFindUsersDelegate> {

    /**
     * Tells the base presenter which delegate class backs this screen; viewDelegate is of this
     * type.
     */
    @Override
    protected Class<ActivityFindUsersDelegate> getDelegateClass() {
        return ActivityFindUsersDelegate.class;
    }
}
