/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityMessageDetailDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityMessageListDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 消息列表
 */
public class MessageListActivity extends ActivityPresenter<ActivityMessageListDelegate> {

    @Override
    protected Class<ActivityMessageListDelegate> getDelegateClass() {
        return ActivityMessageListDelegate.class;
    }
}
