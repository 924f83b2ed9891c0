package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityMessageDetailDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 消息详情
 */
public class MessageDetailActivity extends ActivityPresenter<ActivityMessageDetailDelegate> {

    /**
     * Tells the base presenter which delegate class backs this screen; viewDelegate is of this
     * type.
     */
    @Override
    protected Class<ActivityMessageDetailDelegate> getDelegateClass() {
        return ActivityMessageDetailDelegate.class;
    }
}
