/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityTaskAddDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity.company;

import com.syveno.animaldetection.mvp.delegate.activity.company.ActivityTaskAddDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 添加 / 修改任务
 */
public class TaskAddActivity extends ActivityPresenter<ActivityTaskAddDelegate> {

    @Override
    protected Class<ActivityTaskAddDelegate> getDelegateClass() {
        return ActivityTaskAddDelegate.class;
    }
}
