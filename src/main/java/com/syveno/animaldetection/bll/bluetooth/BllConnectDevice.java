/*
 * Declares fields for a context, the equipment data-access objects, sync and RxJava helpers and a
 * Bluetooth name for device connection, but exposes only the name through a getter.
 */
package com.syveno.animaldetection.bll.bluetooth;

import android.content.Context;

import com.syveno.animaldetection.bll.sync.BllSync;
import com.syveno.animaldetection.dal.DalAppConfig;
import com.syveno.animaldetection.dal.DalEquipment;
import com.syveno.animaldetection.dal.DalEquipmentUser;
import com.syveno.animaldetection.rxjava.RxJavaManager;

/**
 * Description : 设备连接
 */
public class BllConnectDevice {
    private String TAG = getClass().getSimpleName();
    private Context context;
    private DalEquipmentUser dalEquipmentUserInfo;
    private DalEquipment dalEquipment;
    private BllSync bllSync;
    private RxJavaManager rxJavaManager;
    private DalAppConfig dalAppConfig;
    private String bluetoothName;

    /**
     * Nothing in this class assigns bluetoothName, so as written this returns null.
     */
    public String getBluetoothName() {
        return bluetoothName;
    }
}
