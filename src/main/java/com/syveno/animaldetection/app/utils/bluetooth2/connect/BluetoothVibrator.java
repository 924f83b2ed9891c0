/*
 * A process-wide singleton that vibrates the phone for one second each time a keypress broadcast
 * arrives. Nothing happens if no activity is current, or if the current activity is one of the two
 * detection list screens. start registers the receiver and stop unregisters it, so the two calls
 * pair up on the same instance.
 */
package com.syveno.animaldetection.app.utils.bluetooth2.connect;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.MyActivityManager;
import com.syveno.animaldetection.view.activity.DetectionListActivity;
import com.syveno.animaldetection.view.activity.company.CompanyDetectionListActivity;

import java.util.Timer;

/**
 * 描述: 收到按键消息时震动，检测列表页面除外
 */
public class BluetoothVibrator {

    private static BluetoothVibrator instance;

    /**
     * Guards creation, so concurrent first calls to getInstance still build a single instance.
     */
    private static Object lock = new Object();

    private Application application;
    private BluetoothUtils bluetoothUtils;

    private Timer timer = new Timer();

    private BluetoothVibrator(Application application) {
        this.application = application;
    }

    /**
     * The first caller's Application is kept; later calls return the same instance and ignore
     * their argument, and bluetoothUtils is built inside the lock right after construction.
     */
    public static BluetoothVibrator getInstance(Application application) {
        synchronized (lock) {
            if (instance == null) {
                instance = new BluetoothVibrator(application);
                instance.bluetoothUtils = BluetoothUtils.build(application);
            }
        }
        return instance;
    }

    public void start() {
        bluetoothUtils.registerBroadcastReceiver(broadcastReceiver,
                BluetoothConnectAction.BLUETOOTH2_CONNECT__RESP_RECEIVE_KEYPRESS
        );
    }

    public void stop() {
        bluetoothUtils.unRegisterBroadcastReceiver(broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the keypress action is handled; any other action is ignored.
            switch (action) {
                case BluetoothConnectAction.BLUETOOTH2_CONNECT__RESP_RECEIVE_KEYPRESS:
                    onKeyPress();

                    break;
                default:

            }

        }
    };

    private void onKeyPress() {
        Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();

        // The class check is exact, so subclasses of the two list screens would still vibrate.
        if (currentActivity == null ||
                currentActivity.getClass().equals(DetectionListActivity.class)||
                currentActivity.getClass().equals(CompanyDetectionListActivity.class))
        {
            return;
        }

        // If the service is missing, or the device reports no vibrator hardware, the method
        // returns without vibrating.
        Vibrator vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (!vibrator.hasVibrator()) {
            return;
        }

        if (vibrator.hasVibrator()) {
            // The duration is given in milliseconds: 1000 ms is one second.
            vibrator.vibrate(1000L);
        }
    }
}
