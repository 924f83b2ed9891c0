/*
 * Runs the equipment check screen by naming ActivityEquipmentCheckDelegate, which
 * ActivityPresenter builds and passes this activity's lifecycle calls to.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityEquipmentCheckDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 设备校验
 */
public class EquipCheckActivity extends ActivityPresenter<ActivityEquipmentCheckDelegate> {

    @Override
    protected Class<ActivityEquipmentCheckDelegate> getDelegateClass() {
        return ActivityEquipmentCheckDelegate.class;
    }
}
