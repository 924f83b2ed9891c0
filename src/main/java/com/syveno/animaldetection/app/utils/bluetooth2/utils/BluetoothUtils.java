/*
 * Wraps a Context so callers can get the Bluetooth adapter only when it is powered on, send and
 * receive in-process broadcasts through LocalBroadcastManager, and shut down GATT connections.
 * Instances come only from build, which stores the context that every later call resolves its
 * services from. Exceptions while reading the adapter or closing a connection are handed to
 * UploadExceptionSingle.saveException rather than thrown. A static helper checks that a list is
 * long enough to be indexed.
 */
package com.syveno.animaldetection.app.utils.bluetooth2.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.utils.domain.ExceptionOccursBeen;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BluetoothUtils {

    /**
     * Set once by build; the adapter lookup and all broadcast methods depend on it.
     */
    private Context context;

    private BluetoothUtils() {

    }

    public static BluetoothUtils build(Context context) {
        BluetoothUtils bluetoothUtils = new BluetoothUtils();
        bluetoothUtils.context = context;
        return bluetoothUtils;
    }

    public void reloadAdapter() {
    }

    /**
     * Returns null when the device has no adapter or it is disabled or not fully in STATE_ON, so a
     * non-null result is ready for use. If the service lookup or an adapter call throws, the
     * exception is recorded and whatever adapter had already been read is returned.
     */
    public BluetoothAdapter getAvaliableAdapter() {
        BluetoothAdapter adapter = null;
        try {
            BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = bluetoothManager.getAdapter();
            if (adapter == null) {
                return null;
            }
            if (!adapter.isEnabled() || adapter.getState() != BluetoothAdapter.STATE_ON) {
                return null;
            }
        } catch (Exception e) {
            UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), BluetoothUtils.class.getName()));
        }
        return adapter;
    }

    public void sendBroadcast(String action) {
        sendBroadcast(action, null);
    }

    /**
     * Each map entry becomes an intent extra; a null or empty map sends the bare action. Only
     * receivers registered in this process through LocalBroadcastManager receive it.
     */
    public void sendBroadcast(String action, Map<String, java.io.Serializable> params) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (params != null && params.size() > 0) {
            Set<Map.Entry<String, java.io.Serializable>> entrySet = params.entrySet();
            for (Map.Entry<String, java.io.Serializable> entry : entrySet) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * With null or no actions the receiver is not registered at all.
     */
    public void registerBroadcastReceiver(BroadcastReceiver receiver, String... actions) {
        if (actions != null && actions.length > 0) {
            IntentFilter intentFilter = new IntentFilter();
            for (String action : actions) {
                intentFilter.addAction(action);
            }
            LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver, intentFilter);
        }
    }

    public void unRegisterBroadcastReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(receiver);
    }

    /**
     * Disconnects before closing each non-null connection; null entries are skipped, and a failure
     * on one is recorded without stopping the rest.
     */
    public void closeGatt(BluetoothGatt... gatt) {
        if (gatt == null || gatt.length == 0) {
            return;
        }
        for (BluetoothGatt temp : gatt) {
            if (temp != null) {
                try {
                    temp.disconnect();
                    temp.close();
                } catch (Exception e) {
                    UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), BluetoothUtils.class.getName() + "closeGatt"));
                }
            }
        }
    }

    /**
     * True when index needSize is valid, that is, the list holds at least needSize + 1 items;
     * needSize 2 needs a size of 3 or more. Null or empty lists give false.
     */
    public static boolean checkListSize(List<?> list, int needSize) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        return (needSize + 1) <= list.size();
    }
}
