/*
 * Holds the state of the connected Bluetooth device and turns its incoming data into app-wide
 * local broadcasts. startBluetoothBroadcast registers a LocalBroadcastManager receiver. Raw bytes
 * from the receive action go to a BluetoothDataProcesser, to which the inner
 * DeviceReceiveDataListener is added as listener. That listener rebroadcasts power-off and lid
 * events and tracks isOpenCover. It turns key presses into a broadcast while isDetecting is set,
 * or into a delayed vibration otherwise. A sync-success broadcast refreshes deviceStatus from the
 * equipment table by bluetoothAddress.
 */
package com.syveno.animaldetection.bll.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.app.utils.bluetooth.BluetoothDataProcesser;
import com.syveno.animaldetection.app.utils.bluetooth.manage.UARTInterface;
import com.syveno.animaldetection.dal.DalEquipment;
import com.syveno.animaldetection.rxjava.RxJavaManager;
import com.syveno.utils.domain.EquipmentInfo;
import com.syveno.utils.domain.ExceptionOccursBeen;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description : 已连接的设备相关操作
 */

public class ConnectedDevice {
    private String TAG = getClass().getSimpleName();
    /**
     * 设备通信类实例
     */
    public UARTInterface serviceBinder;

    /**
     * 设备蓝牙连接状态（true：已连接、false：未连接）
     */
    public  boolean isConnected=false;

    public String bluetoothAddress;

    public String bluetoothName;

    private boolean isOpenCover = false;

    //  蓝牙广播接收器是否注册
    private boolean openReceiveData = false;
    private BluetoothDataProcesser bluetoothDataProcesser;
    /**
     * Set through setDetecting. Decides whether a key press is forwarded as device_press_key or
     * answered with a vibration.
     */
    private boolean isDetecting = false;
    /**
     * 设备当前状态
     */
    public Integer deviceStatus;

    public boolean isOpenCover() {
        return isOpenCover;
    }

    /**
     * At most one timer and task pair is kept for the delayed vibration; stopVibTimer cancels and
     * clears both.
     */
    private Timer timerVib;
    private TimerTask timerTaskVib;
    private Vibrator vibrator;

    public void setOpenCover(boolean isOpenCover) {
        this.isOpenCover = isOpenCover;
    }

    public void setDetecting(boolean detecting) {
        isDetecting = detecting;
    }

    /**
     * Null until an equipment_sync_success broadcast finds a stored record for bluetoothAddress,
     * unless setDeviceStatus was called.
     */
    public Integer getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(Integer deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getDeviceDNA() {
        return deviceDNA;
    }

    public void setDeviceDNA(String deviceDNA) {
        this.deviceDNA = deviceDNA;
    }

    private String deviceDNA;
    private String equipName;

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    private DalEquipment dalEquipment;
    private RxJavaManager rxJavaManager = new RxJavaManager();


    /**
     * Field initialisers run before the constructor body, so bluetoothDataListener already exists
     * when it is added here.
     */
    public ConnectedDevice() {
        bluetoothDataProcesser = new BluetoothDataProcesser();
        bluetoothDataProcesser.addListener(bluetoothDataListener);
        dalEquipment = new DalEquipment();
    }

    /**
     * 注册蓝牙广播接收器
     */
    public void startBluetoothBroadcast() {
        try {
            // Exceptions are only printed; openReceiveData is set to true afterwards either way.
            LocalBroadcastManager.getInstance(MainApplication.getContext()).registerReceiver(broadcastReceiver, makeBleFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
        openReceiveData = true;
    }

    /**
     * 注销蓝牙广播接收器
     */
    public void stopBluetoothBroadcast() {
        try {
            // Any exception from unregistering is ignored, and the flag is cleared either way.
            LocalBroadcastManager.getInstance(MainApplication.getContext()).unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
        openReceiveData = false;
    }

    /**
     * 蓝牙广播接收器是否注册
     */
    public boolean isOpenReceiveData() {
        return openReceiveData;
    }

    /**
     * 蓝牙广播接收器
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.syveno.animaldetection.app.utils.bluetooth.ACTION_RECEIVE":
                    // The raw bytes travel in the Intent.EXTRA_TEXT extra.
                    byte[] data = intent.getByteArrayExtra(Intent.EXTRA_TEXT);
                    bluetoothDataProcesser.addData(data);
                    break;
                case "device_disconnected":
                    // Clears the listener and processor references and unregisters this receiver
                    // directly rather than through stopBluetoothBroadcast, so openReceiveData
                    // keeps its current value.
                    bluetoothDataListener = null;
                    bluetoothDataProcesser = null;
                    LocalBroadcastManager.getInstance(MainApplication.getContext()).unregisterReceiver(broadcastReceiver);
                    break;
                case "equipment_sync_success":
                    // Skipped when no address is known; deviceStatus keeps its previous value when
                    // no equipment record matches.
                    if (!TextUtils.isEmpty(bluetoothAddress)) {
                        EquipmentInfo equipmentInfo = dalEquipment.getEquipmentByBluetoothNumber(bluetoothAddress);
                        if (equipmentInfo != null) {
                            deviceStatus = equipmentInfo.getStatus();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 创建安卓系统接收广播过滤器
     */
    private IntentFilter makeBleFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("device_disconnected");
        intentFilter.addAction("com.syveno.animaldetection.app.utils.bluetooth.ACTION_RECEIVE");
        intentFilter.addAction("equipment_sync_success");
        return intentFilter;
    }

    /**
     * 接收蓝牙数据
     */
    private DeviceReceiveDataListener bluetoothDataListener = new DeviceReceiveDataListener();

    /**
     * Non-static inner class, so its callbacks read and write the outer isOpenCover, isDetecting
     * and vibration timer fields.
     */
    private class DeviceReceiveDataListener extends BllBluetoothDataListener {

        @Override
        public void receivePoweroff() {
            System.out.println("关机...");
            // This class's own receiver also catches this broadcast and tears down the listener
            // and processor; the extra marks the disconnect as a shutdown.
            Intent intent = new Intent("device_disconnected");
            intent.putExtra("device_disconnected_is_shutdown", true);
            LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
        }

        @Override
        public void voltageWaring() {
            System.out.println("欠压...");
            super.voltageWaring();
        }

        @Override
        public void receiveLidStatus(int status) {
            try {
                // Codes 0 and 1 always broadcast open or close and set isOpenCover. Code 3
                // broadcasts detect_before_device_open_cover only while the lid is recorded
                // closed, so 3 then 3 sends once, and 3, 1, 3 sends twice. Other codes do nothing.
                if (status == 0) {
                    Intent intent = new Intent("device_open_cover");
                    LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
                    isOpenCover = true;
                } else if (status == 1) {
                    Intent intent = new Intent("device_close_cover");
                    LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
                    isOpenCover = false;
                } else if (status == 3) {
                    if (!isOpenCover()) {
                        Intent intent = new Intent("detect_before_device_open_cover");
                        LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
                        isOpenCover = true;
                    }
                }
            } catch (Exception e) {
                UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), this.getClass().getName()));
            }
        }

        @Override
        public void receivePressKey(String press, String key, String longPress, String time) {
            if (isDetecting) {
                Intent intent = new Intent("device_press_key");
                LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
            } else {
                try {
                    //未检测时按键则延时震动
                    vibrator = (Vibrator) MainApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    // Cancels any pending vibration first, so a new press restarts the delay
                    // instead of stacking. For example, presses at 0 ms and 500 ms give one
                    // vibration at about 1500 ms.
                    stopVibTimer();
                    timerVib = new Timer();
                    timerTaskVib = new TimerTask() {

                        @Override
                        public void run() {
                            if (vibrator.hasVibrator()) {
                                vibrator.vibrate(1000);
                            }
                            // Runs on the timer's own thread, so cancelling here lets this run
                            // finish and then resets the fields for the next press.
                            stopVibTimer();
                        }
                    };
                    timerVib.schedule(timerTaskVib, 1000);
                } catch (Exception e) {
                    UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), this.getClass().getName()));
                }
            }
        }
    }

    /**
     * The null checks let this run when nothing is scheduled; cancel and purge stop the timer and
     * drop queued tasks.
     */
    private void stopVibTimer() {
        //取消计时器
        if (timerVib != null) {
            timerVib.cancel();
            timerVib.purge();
            timerVib = null;
        }
        if (timerTaskVib != null) {
            timerTaskVib.cancel();
            timerTaskVib = null;
        }
    }

}
