package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityLoginDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 登录
 */
public class LoginActivity extends ActivityPresenter<ActivityLoginDelegate> {

    /**
     * Backs this screen with ActivityLoginDelegate.
     */
    @Override
    protected Class<ActivityLoginDelegate> getDelegateClass() {
        return ActivityLoginDelegate.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewDelegate.activityResume();
    }

    @Override
    protected void onStop() {
        // The delegate stops before super.onStop, the mirror of onResume, where it resumes after
        // super, so its work stays inside the base class's visible span.
        viewDelegate.activityStop();
        super.onStop();
    }

    /** The account list opens under the account field, so it is made once the field has its width. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            viewDelegate.initAccountSwitch();
        }
    }
}
