/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityTaskListDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity.company;

import com.syveno.animaldetection.mvp.delegate.activity.company.ActivityTaskListDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 任务列表
 */
public class TaskListActivity extends ActivityPresenter<ActivityTaskListDelegate> {

    @Override
    protected Class<ActivityTaskListDelegate> getDelegateClass() {
        return ActivityTaskListDelegate.class;
    }
}
