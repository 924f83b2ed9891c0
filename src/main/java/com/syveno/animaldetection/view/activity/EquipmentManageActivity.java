/*
 * Shows equipment management; ActivityEquipmentManageDelegate, created by ActivityPresenter, holds
 * the view and takes the forwarded lifecycle, key and result calls.
 */
package com.syveno.animaldetection.view.activity;

import com.syveno.animaldetection.mvp.delegate.activity.ActivityEquipmentManageDelegate;
import com.syveno.animaldetection.mvp.presenter.ActivityPresenter;

/**
 * 设备管理
 */
public class EquipmentManageActivity extends ActivityPresenter<ActivityEquipmentManageDelegate> {

    @Override
    protected Class<ActivityEquipmentManageDelegate> getDelegateClass() {
        return ActivityEquipmentManageDelegate.class;
    }
}
