/*
 * Screen that names ActivityMainDelegate as its delegate class and lets other code reach that
 * delegate through the activity alone.
 */
package com.syveno.animaldetection.view.activity;

import android.view.View;
import android.widget.TextView;
import com.syveno.animaldetection.mvp.delegate.activity.ActivityMainDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 农户首页: the home, manage and me tabs
 */
public class MainActivity extends ActivityPresenter<ActivityMainDelegate> {

    @Override
    protected Class<ActivityMainDelegate> getDelegateClass() {
        return ActivityMainDelegate.class;
    }

    /**
     * Each public method below forwards straight to viewDelegate, which the base class holds, and
     * returns or applies its value unchanged, so callers need only a MainActivity reference.
     */
    public TextView getIconIndexOperate() {
        return viewDelegate.getIconIndexOperate();
    }

    public View getDeviceStatusView() {
        return viewDelegate.getDeviceStatusView();
    }

    public void setBottomTabVisiblity(int visibility) {
        viewDelegate.setBottomTabVisiblity(visibility);
    }

    public void setTopVisiblity(int visibility) {
        viewDelegate.setTopVisiblity(visibility);
    }
}
