/*
 * Runs Bluetooth LE scans on request: startup registers a receiver for start and stop scan request
 * broadcasts and starts the vibrator helper, and each scan reports its start, matching devices,
 * end or adapter error as response broadcasts. All state is static, so one scanner serves the
 * whole app. The isStart flag makes startup run once, and stop unregisters the receiver without
 * clearing that flag. A scan ends itself after ten seconds through one shared timer that each
 * start or stop cancels first.
 */
package com.syveno.animaldetection.app.utils.bluetooth2.scan;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothVibrator;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.bll.bluetooth.BluetoothScanDevice;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 蓝牙扫描类
 */

@SuppressWarnings("deprecation")
public class BluetoothScanUtils {
    private static final String TAG = BluetoothScanUtils.class.getName();
    private static Application application;
    private static BluetoothUtils bluetoothUtils;
    /**
     * Holds only the latest scan's auto-stop timer.
     */
    private static Timer timer;

    /**
     * 启动
     */
    private static Boolean isStart = false;

    public static void startup(Application application) {
        // isStart stays true after stop, so a later startup call returns at once.
        if (isStart) {
            return;
        }
        isStart = true;
        BluetoothScanUtils.application = application;
        BluetoothScanUtils.bluetoothUtils = BluetoothUtils.build(application);
        BluetoothScanUtils.bluetoothUtils.registerBroadcastReceiver(broadcastReceiverExternal,
                "BLUETOOTH2_SCAN__REQ_START_SCAN",
                "BLUETOOTH2_SCAN__REQ_STOP_SCAN");
        BluetoothVibrator.getInstance(application).start();
    }

    public static void stop() {
        BluetoothScanUtils.bluetoothUtils.unRegisterBroadcastReceiver(broadcastReceiverExternal);
        BluetoothVibrator.getInstance(application).stop();
    }

    /**
     * 开始扫描
     */
    private static void startScan() {
        // 确认版本是否正常
        if (Build.VERSION.SDK_INT < 18) {
            // startLeScan and stopLeScan need API level 18, so older devices do nothing and send
            // no response.
            return;
        }
        // 获取蓝牙设备
        BluetoothAdapter bluetoothAdapter = getAdapter();
        if (bluetoothAdapter != null) {
            bluetoothUtils.sendBroadcast("BLUETOOTH2_SCAN__RESP_SCAN_START");
            // Stopping before starting keeps a repeated start request from registering the same
            // callback twice; the start response goes out before scanning begins.
            bluetoothAdapter.stopLeScan(leScanCallback);
            bluetoothAdapter.startLeScan(leScanCallback);

            // Each start replaces the previous timer, so only the latest scan's limit applies: a
            // start at 0 s and another at 6 s stop the scan at 16 s.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    stopScan();
                }
            }, 10 * 1000);
        }
    }

    /**
     * 停止扫描
     */
    private static void stopScan() {
        BluetoothAdapter bluetoothAdapter = getAdapter();
        if (bluetoothAdapter != null) {
            // The end response is sent whenever an adapter is available, even when no scan is
            // running, so a stop request always produces one.
            bluetoothUtils.sendBroadcast("BLUETOOTH2_SCAN__RESP_SCAN_END");
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    /**
     * 获取适配器
     */
    private static BluetoothAdapter getAdapter() {
        // A null adapter triggers the error response, after which startScan and stopScan do
        // nothing more.
        BluetoothAdapter bluetoothAdapter = bluetoothUtils.getAvaliableAdapter();
        if (bluetoothAdapter == null) {
            bluetoothUtils.sendBroadcast("BLUETOOTH2_SCAN__RESP_SCAN_ERROR");
            return null;
        }
        return bluetoothAdapter;
    }

    /**
     * 蓝牙扫描回调
     */
    private static BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, final int rssi, byte[] bytes) {
            try {
                final BluetoothScanDevice result = new BluetoothScanDevice();
                result.setAddress(bluetoothDevice.getAddress());
                result.setName(bluetoothDevice.getName());
                result.setRssi(rssi);

                // Only devices whose name contains SYVENO, in any case, are reported. Unnamed
                // devices are dropped. One device can be reported many times, and listeners
                // deduplicate.
                if (!TextUtils.isEmpty(bluetoothDevice.getName())
                        && bluetoothDevice.getName().toUpperCase().indexOf("SYVENO") >= 0) {
                    // 发送扫描数据
                    bluetoothUtils.sendBroadcast("BLUETOOTH2_SCAN__RESP_SCAN_DATA",
                            new HashMap<String, Serializable>() {{
                                put("BLUETOOTH2_SCAN__EXTRA_SCAN_DATA", result);
                            }});
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private static BroadcastReceiver broadcastReceiverExternal = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "broadcastReceiverExternal:" + action);
            // Only the two registered request actions arrive here; any other action is ignored.
            switch (action) {
                case "BLUETOOTH2_SCAN__REQ_START_SCAN":
                    startScan();
                    break;
                case "BLUETOOTH2_SCAN__REQ_STOP_SCAN":
                    stopScan();
                    break;
            }
        }
    };

}
