/*
 * Screen that names ActivityDirectoryDelegate as its delegate class and exposes one of that
 * delegate's views.
 */
package com.syveno.animaldetection.view.activity.company;

import android.widget.TextView;
import com.syveno.animaldetection.mvp.delegate.activity.company.ActivityDirectoryDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 企业的工作目录
 */
public class DirectoryActivity extends ActivityPresenter<ActivityDirectoryDelegate> {

    @Override
    protected Class<ActivityDirectoryDelegate> getDelegateClass() {
        return ActivityDirectoryDelegate.class;
    }

    /**
     * Forwards to viewDelegate and returns its TextView unchanged, so other code can reach the
     * view through the activity.
     */
    public TextView getIconIndexOperate() {
        return viewDelegate.getIconIndexOperate();
    }
}
