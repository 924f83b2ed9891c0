/*
 * Runs a single app-wide BLE link to a detection device over a UART-style GATT service, driven by
 * app broadcasts. Start, close and send requests arrive through broadcastReceiverExternal, and the
 * GATT callback turns connection events into service discovery and notification setup. Incoming
 * notification bytes go to BluetoothDataProcesser, whose listener callbacks rebroadcast decoded
 * events. After a connection the device's DNA is polled for; a DNA that passes the check is saved
 * to the database. All state is static and shared; startup must run before any other entry point,
 * since it creates bluetoothUtils, the processor, the receivers and the auto-connect thread. A
 * text trace of events builds up in sb and is uploaded on ACL disconnect.
 */
package com.syveno.animaldetection.app.utils.bluetooth2.connect;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.app.utils.DeviceUtil;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.app.utils.bluetooth.BluetoothDataListener;
import com.syveno.animaldetection.app.utils.bluetooth.BluetoothDataProcesser;
import com.syveno.animaldetection.app.utils.bluetooth.DetectCommandFactory;
import com.syveno.animaldetection.app.utils.bluetooth2.dto.ConnectedDeviceDto;
import com.syveno.animaldetection.app.utils.bluetooth2.dto.DeviceStatusDto;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.broadcast.LowVoltageBroadcastProcess;
import com.syveno.animaldetection.dal.DalDetectionResult;
import com.syveno.animaldetection.dal.DalEquipment;
import com.syveno.animaldetection.dal.DalEquipmentUser;
import com.syveno.utils.IdUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.EquipmentInfo;
import com.syveno.utils.domain.ExceptionOccursBeen;
import com.syveno.utils.domain.LogDebugMongodb;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class BluetoothConnectUtils {

    private static final String TAG = BluetoothConnectUtils.class.getCanonicalName();

    /**
     * Set once by startup and passed as the context to connectGatt.
     */
    private static Application application;
    private static BluetoothUtils bluetoothUtils;
    /**
     * The GATT opened by onStartConnect and replaced by the one reported in onServicesDiscovered;
     * onSendCommand writes through it.
     */
    private static BluetoothGatt bluetoothGatt;
    /**
     * The GATT from the most recent callback of any kind; closeGatt receives it along with
     * bluetoothGatt, so a handle that differs from the stored one is closed as well.
     */
    private static BluetoothGatt lastGatt;
    /**
     * The task from the last start request; receiveStatus reads isAutoTask from it to decide
     * whether the DNA must belong to a registered device.
     */
    private static BluetoothAutoConnectThread.AutoConnectTask currentTask;
    /**
     * Non-null exactly while the app counts a device as connected; getDeviceConnectStatus is just
     * a null check on it.
     */
    private static ConnectedDeviceDto connectedDeviceDto;
    /**
     * True when the last lid status was 0 or 3; reset to false whenever the connection record is
     * cleared.
     */
    private static boolean coverStatus;
    private static BluetoothDataProcesser bluetoothDataProcesser;

    private static BluetoothAutoConnectThread bluetoothAutoConnectThread;

    /**
     * The last status/newState pair seen in onConnectionStateChange, kept to drop repeated
     * callbacks; -1 matches no real state, so the first callback after a reset always passes.
     */
    private static int lastNewState = -1;
    private static int lastStatus = -1;
    private static DalEquipmentUser dalEquipmentUser;


    private static final Object lock = new Object();

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * The service holding both UART characteristics: RX delivers notifications from the device,
     * and commands are written to TX.
     */
    private static final UUID UART_SERVICE_UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID UART_RX_CHARACTERISTIC_UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID UART_TX_CHARACTERISTIC_UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");

    /**
     * Trace of connection events as short marker strings; it is uploaded and emptied by uploadata
     * on ACL disconnect.
     */
    private static StringBuffer sb = new StringBuffer();

    /**
     * Replaced rather than reused on each ACL connect, because a cancelled Timer cannot schedule
     * new tasks.
     */
    private static Timer delayCheckTimer = new Timer();

    /**
     * Guards startup so receivers, the processor and the auto-connect thread are created only
     * once.
     */
    private static Boolean isStart = false;


    private static final String BLUETOOTH2_READ_BYTE_ARRAY_DATA = "BLUETOOTH2_READ_BYTE_ARRAY_DATA";

    /**
     * Dispatches the three request actions registered in startup; any other action is ignored.
     */
    private static BroadcastReceiver broadcastReceiverExternal = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "BLUETOOTH2_CONNECT__REQ_START_CONNECT":
                    onStartConnect(context, intent);
                    break;
                case "BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT":
                    onCloseConnect();
                    break;
                case "BLUETOOTH2_CONNECT__REQ_SEND_COMMAND":
                    onSendCommand(context, intent);
                    break;
                default:
                    break;
            }
        }
    };

    private static BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            lastGatt = gatt;
            if (status == lastStatus && newState == lastNewState) {
                return;
            }
            lastStatus = status;
            lastNewState = newState;
            String deviceBrand = Build.BRAND;
            // Service discovery is the only step taken on connect; the connection record is set
            // later, in onServicesDiscoveredSuccess.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else {
                // When Build.BRAND equals the literal in this check, disconnect callbacks are
                // ignored, and the record and GATT stay as they are until another path closes
                // them.
                if (!TextUtils.isEmpty(deviceBrand) && "samsung".equals(deviceBrand.toLowerCase())) {
                    return;
                }
                clearConnectedDeviceDto();
                gatt.disconnect();
                gatt.close();
                sb.append("-蓝牙关闭-");
            }

        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            lastGatt = gatt;
            BluetoothConnectUtils.onServicesDiscoveredSuccess(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            lastGatt = gatt;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            lastGatt = gatt;
        }

        // Each notification value is both fed to the frame processor, which may fire listener
        // callbacks, and rebroadcast unchanged for any receiver that wants raw bytes.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            lastGatt = gatt;
            final byte[] b = characteristic.getValue();
            bluetoothDataProcesser.addData(b);
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__RESP_RECEIVE_DATA_ORIGINAL", new HashMap<String, Serializable>() {{
                put("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY", b);
            }});
        }
    };

    private static BroadcastReceiver bluetoothStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    // Any pending check from an earlier ACL connect is dropped first, so only the
                    // latest connect starts the 8-second window.
                    delayCheckTimer.cancel();
                    delayCheckTimer.purge();
                    delayCheckTimer=null;
                    delayCheckTimer= new Timer();
                    delayCheckTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // If no connection record exists 8 s after the ACL link came up
                            // (services were not set up, or the DNA check failed), the link is
                            // closed and the adapter reloaded.
                            if(!BluetoothConnectUtils.getDeviceConnectStatus()){
                                onCloseConnect();
                                bluetoothUtils.reloadAdapter();
                            }
                        }
                    }, 8 * 1000);
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED:
                    onCloseConnect();
                    sb.append("-请求断开-");
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    // Closes the link and then uploads the trace buffer; falling through into
                    // default has no effect.
                    onCloseConnect();
                    uploadata();
                default:
                    break;
            }
        }
    };


    /**
     * Receives decoded device events from BluetoothDataProcesser and turns most of them into
     * response broadcasts; a power-off report and a failed DNA check also close the link.
     */
    private static BluetoothDataListener bluetoothDataListener = new BluetoothDataListener() {
        @Override
        public void receiveRepeatTestCommond() {
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__RESP_TEST_COMMAND_REPEAT");
            sb.append("-重发指令-");
        }

        @Override
        public void receiveTestData(final byte[] bytes) {
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__RESP_RECEIVE_DATA", new HashMap<String, Serializable>() {{
                put("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY", bytes);
            }});
        }

        @Override
        public void receivePressKey(String voltage, String turnOnTime, String delayTimeHign, String delayTimeLow) {
            final DeviceStatusDto dto = new DeviceStatusDto();
            dto.setVoltage(voltage);
            dto.setTurnOnTime(turnOnTime);
            dto.setDelayTimeHign(delayTimeHign);
            dto.setDelayTimeLow(delayTimeLow);
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__RESP_RECEIVE_KEYPRESS", new HashMap<String, Serializable>() {{
                put("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_OBJECT", dto);
            }});
        }

        @Override
        public void receiveBoot() {
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__RESP_POWER_ON");
            sb.append("-开机-");
        }


        @Override
        public void receivePoweroff() {
            // The link is closed before the broadcast, so receivers already see the device as not
            // connected.
            onCloseConnect();
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__RESP_POWER_OFF");
            sb.append("-设备关机-");
        }

        @Override
        public void receiveTestCommond() {
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__RESP_TEST_COMMAND_REPLY");
        }

        @Override
        public void readySendResult() {
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__RESP_READY_SEND_RESULT");
        }

        @Override
        public void receiveStatus(final String dna) {
            // On an auto-connect task the DNA has to match an equipment-user record by number; if
            // no record matches, the link is closed and nothing is saved or broadcast.
            if (currentTask.isAutoTask() && dalEquipmentUser.getByNumber(dna) == null) {
                onCloseConnect();
                sb.append("-DNA校验失败-");
                return;
            }
            // A status reply can arrive after the record was cleared. Such a reply is dropped, so
            // the device is not reported as connected again.
            if (connectedDeviceDto == null) {
                return;
            }
            // The DNA stored here ends getDNA's polling, because getDNA returns once the record
            // holds a non-blank DNA.
            connectedDeviceDto.setDeviceDNA(dna);
            mDna=dna;
            saveDeviceToDb();
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__RESP_RECEIVE_DNA", new HashMap<String, Serializable>() {{
                put("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_OBJECT", connectedDeviceDto);
            }});

            sb.append("-DNA校验通过-"+dna);
        }

        @Override
        public void receiveLidStatus(final int status) {
            final String st = String.valueOf(status);
            // Status 0 or 3 counts as covered; any other value, for example 1, sets coverStatus
            // false. The broadcast carries the number as a string.
            coverStatus = "0".equals(st) || "3".equals(st);
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__RESP_LID_STATUS", new HashMap<String, Serializable>() {{
                put("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_STRING", st);
            }});
        }

        @Override
        public void receiveCardInsert() {
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__RESP_CARD_INSERT");
        }

        @Override
        public void voltageWaring() {
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__RESP_VOLTAGE_WARNING");
            // Besides the response broadcast, the low-voltage broadcast is sent app-wide.
            LowVoltageBroadcastProcess.sendBroadcast();
        }

        @Override
        public void receiveCardInsertError(final int errorCode) {
            final String code = String.valueOf(errorCode);
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__RESP_CARD_INSERT_ERROR", new HashMap<String, Serializable>() {{
                put("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_STRING", code);
            }});
        }
    };

    /**
     * Registers the request receiver through bluetoothUtils and the adapter/ACL receiver directly
     * on the application, wires the listener to a new processor, then starts the auto-connect
     * thread. Calls after the first one return at once.
     */
    public static void startup(Application application) {
        if (isStart) {
            return;
        }
        isStart = true;
        BluetoothConnectUtils.application = application;
        bluetoothUtils = BluetoothUtils.build(application);
        dalEquipmentUser = new DalEquipmentUser();
        bluetoothUtils.registerBroadcastReceiver(broadcastReceiverExternal, "BLUETOOTH2_CONNECT__REQ_START_CONNECT", "BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT", "BLUETOOTH2_CONNECT__REQ_SEND_COMMAND");

        IntentFilter bluetoothStatusFilter = new IntentFilter();
        bluetoothStatusFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothStatusFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        bluetoothStatusFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        bluetoothStatusFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        application.registerReceiver(bluetoothStatusReceiver, bluetoothStatusFilter);


        bluetoothDataProcesser = new BluetoothDataProcesser();
        bluetoothDataProcesser.addListener(bluetoothDataListener);


        bluetoothAutoConnectThread = new BluetoothAutoConnectThread(application);
        bluetoothAutoConnectThread.start();
    }

    /**
     * The last DNA accepted by receiveStatus; clearing the connection record leaves it as it is.
     */
    private static String mDna;
    public static String getdeviceCode() {
        return mDna;
    }

    /**
     * Closes the link, unregisters the request receiver and interrupts the auto-connect thread; an
     * exception from interrupt is logged and saved rather than thrown.
     */
    public static void stop() {
        onCloseConnect();
        bluetoothUtils.unRegisterBroadcastReceiver(broadcastReceiverExternal);
        try {
            bluetoothAutoConnectThread.interrupt();
        } catch (Exception e) {
            Log.d(TAG, "stop:" + e.getMessage());
            UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), TAG));
        }
    }

    /**
     * An address already connected (compared without case) needs nothing; for a different one the
     * current link is closed before the auto-connect thread is asked to connect.
     */
    public static void manualConnect(String bluetoothAddress) {
        if (getDeviceConnectStatus()) {
            if (getConnectedDeviceDto().getBluetoothAddress().equalsIgnoreCase(bluetoothAddress)) {
                return;
            } else {
                onCloseConnect();
            }
        }
        sb.append("-手动连接-");
        bluetoothAutoConnectThread.manualConnect(bluetoothAddress);
    }

    /**
     * Returns "" while a device is connected or if the lookup throws; otherwise it returns the
     * address the auto-connect thread is working on.
     */
    public static String getConnectingBluetoothAddress() {
        String address = "";
        try {
            if (!getDeviceConnectStatus()) {
                address= bluetoothAutoConnectThread.getConnectingBluetoothAddress();
            }
            sb.append("-蓝牙获取地址-");
        } catch (Exception e) {
            sb.append("-蓝牙获取地址失败-");
            e.printStackTrace();
        }
        return address;
    }

    public static BluetoothAutoConnectThread getBluetoothAutoConnectThread() {
        return bluetoothAutoConnectThread;
    }

    /**
     * A request without a task or without a blank-free address is dropped. Otherwise the old GATTs
     * are closed and the dedupe pair reset before connectGatt, so the new connection's first state
     * callback is not mistaken for a repeat.
     */
    private static void onStartConnect(Context context, Intent intent) {
        currentTask = (BluetoothAutoConnectThread.AutoConnectTask) intent.getSerializableExtra("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_OBJECT");
        if (currentTask == null || StringUtils.isBlank(currentTask.getBluetoothAddress())) {
            sb.append("-蓝牙连接参数获取失败-");
            return;
        }
        BluetoothAdapter bluetoothAdapter = bluetoothUtils.getAvaliableAdapter();
        if (null != bluetoothAdapter) {
            bluetoothUtils.closeGatt(bluetoothGatt, lastGatt);
            BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(currentTask.getBluetoothAddress());
            if ((null != bluetoothDevice)) {
                lastStatus = -1;
                lastNewState = -1;
                // autoConnect is true, so the stack keeps trying in the background instead of
                // failing after one attempt.
                bluetoothGatt = bluetoothDevice.connectGatt(application, true, bluetoothGattCallback);
                sb.append("-请求连接:" + bluetoothDevice.getName());
            }
        }
    }

    /**
     * Resets the dedupe pair and clears the record; the clear also broadcasts a status change, so
     * listeners are told even when no device was connected.
     */
    private static void onCloseConnect() {
        bluetoothUtils.closeGatt(bluetoothGatt, lastGatt);
        lastStatus= -1;
        lastNewState= -1;
        clearConnectedDeviceDto();
    }

    private static void onSendCommand(Context context, Intent intent) {
        // Locked on the class, so writes from concurrent broadcasts reach the GATT one at a time.
        synchronized (BluetoothConnectUtils.class) {
            byte[] data = intent.getByteArrayExtra("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY");
            if (null == data || data.length == 0) {
                return;
            }
            // The write happens only when a GATT exists and connect() on it returns true; empty
            // data or a missing service or characteristic drops the command silently.
            if (bluetoothGatt != null && bluetoothGatt.connect()) {
                BluetoothGattService service = bluetoothGatt.getService(UART_SERVICE_UUID);
                if (service == null) {
                    return;
                }
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UART_TX_CHARACTERISTIC_UUID);
                if (characteristic == null) {
                    return;
                }
                characteristic.setValue(data);
                bluetoothGatt.writeCharacteristic(characteristic);
                sb.append("-发送指令-");
            }
        }
    }

    public static ConnectedDeviceDto getConnectedDeviceDto() {
        return connectedDeviceDto;
    }

    public static boolean getDeviceCoverStatus() {
        return coverStatus;
    }

    /**
     * Connected means services were set up and the record was created; it does not wait for the
     * DNA.
     */
    public static boolean getDeviceConnectStatus() {
        return connectedDeviceDto != null;
    }

    private static void clearConnectedDeviceDto() {
        connectedDeviceDto = null;
        coverStatus = false;
        deviceStatusChanged();
    }

    private static void deviceStatusChanged() {
        bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE");
    }

    /**
     * Stores the discovering GATT as the current one even on failure. If any step fails (bad
     * status, missing service, characteristic or descriptor), the method returns before the record
     * is created and before the status broadcast, and so the 8-second ACL check later closes the
     * link.
     */
    private static void onServicesDiscoveredSuccess(BluetoothGatt gatt, int status) {
        bluetoothGatt = gatt;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }

        // 获取代表传输服务的GATT服务对象，内部包含特征对象
        BluetoothGattService service = bluetoothGatt.getService(UART_SERVICE_UUID);
        if (service == null) {
            return;
        }
        // 获取代表传输服务特征的GATT特征对象
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UART_RX_CHARACTERISTIC_UUID);
        if (characteristic == null) {
            return;
        }
        // 使能Android监听该特征的通知
        bluetoothGatt.setCharacteristicNotification(characteristic, true);
        // 使能BLE设备监听该特征的通知
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
        if (descriptor == null) {
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        bluetoothGatt.writeDescriptor(descriptor);
        // The record is rebuilt from scratch on every successful discovery, so a DNA from an
        // earlier session is never carried over.
        connectedDeviceDto = null;
        BluetoothDevice bluetoothDevice = gatt.getDevice();
        if (bluetoothDevice != null) {
            connectedDeviceDto = new ConnectedDeviceDto();
            connectedDeviceDto.setBluetoothAddress(bluetoothDevice.getAddress());
            connectedDeviceDto.setBluetoothName(bluetoothDevice.getName());

            final BluetoothDevice device = bluetoothDevice;
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__RESP_CONNECT_SUCCESS", new HashMap<String, Serializable>() {{
                put("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_STRING", device.getAddress());
            }});

            // Starts DNA polling with 6 rounds: a status command is sent once after 1 s, and if no
            // DNA has arrived by the sixth round the link is closed.
            BluetoothConnectUtils.getDNA(6, true);
        }

        // Sent even when gatt.getDevice() was null and no record was made.
        deviceStatusChanged();
    }

    /**
     * Each call builds an equipment row with a fresh id and the current time and hands it to
     * addOrUpdateEquip; the creator id is empty when no user is logged in.
     */
    private static void saveDeviceToDb() {
        if (connectedDeviceDto != null) {
            DalEquipment dalEquipment = new DalEquipment();
            EquipmentInfo equipment = new EquipmentInfo();
            equipment.setEquipmentId(IdUtils.getUUID());
            equipment.setCreateTime(new Date());
            String userId = "";
            if (MainApplication.loginUser != null)
                userId = LoginUser.uid;
            equipment.setCreateUserId(userId);
            equipment.setDefaultColumnValue();
            equipment.setName(connectedDeviceDto.getBluetoothName());
            equipment.setDeviceNumber(connectedDeviceDto.getDeviceDNA());
            equipment.setBluetoothNumber(connectedDeviceDto.getBluetoothAddress());
            equipment.setDeleteFlag(0);
            equipment.setSyncFlag(0);
            dalEquipment.addOrUpdateEquip(equipment);
        }

    }

    /**
     * Polls once a second until the record has a DNA. Trace from (6, true): calls run at 0 s with
     * 6 (which also schedules the single status command for 1 s), then 5, 4, 3, 2, 1, and at 6 s
     * with 0, which closes the link. A record cleared in the meantime also closes the link and
     * ends the loop.
     */
    private static void getDNA(Integer index, boolean isFirst) {
        ConnectedDeviceDto dto = BluetoothConnectUtils.getConnectedDeviceDto();
        if (dto == null) {
            BluetoothConnectUtils.onCloseConnect();
            return;
        }
        if (index <= 0) {
            BluetoothConnectUtils.onCloseConnect();
            return;
        }
        String cacheDna = dto.getDeviceDNA();
        if (StringUtils.isNotBlank(cacheDna)) {
            return;
        }

        // Only the first round sends the status command; later rounds just check whether the reply
        // has filled in the DNA.
        if (isFirst) {
            TimerTask getDnaTask = new TimerTask() {
                @Override
                public void run() {
                    bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__REQ_SEND_COMMAND", new HashMap<String, Serializable>() {{
                        put("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY", DetectCommandFactory.buildTestCommand().getStatus());
                    }});
                }
            };

            new Timer().schedule(getDnaTask, 1 * 1000);
        }

        // A new effectively final variable holds the count, so the anonymous task can capture it.
        Integer resetIndex = index - 1;
        TimerTask getDnaTask = new TimerTask() {
            @Override
            public void run() {
                BluetoothConnectUtils.getDNA(resetIndex, false);
            }
        };

        new Timer().schedule(getDnaTask, 1 * 1000);
    }

    private static LogDebugMongodb logDebugMongodb;
    private static DalDetectionResult dalDetectionResult= new DalDetectionResult();
    /**
     * Does nothing when no events were traced. Otherwise it appends a disconnect marker, wraps the
     * trace with time, type "2" and device info, and empties the buffer before saving, so the next
     * session begins with an empty trace.
     */
    private static void uploadata() {
        if(TextUtils.isEmpty(sb.toString()))
            return;

        sb.append("-设备断开-");
        logDebugMongodb = new LogDebugMongodb();
        logDebugMongodb.setLogInfo(sb.toString());
        logDebugMongodb.setLogTime(DeviceUtil.getStringDate());
        logDebugMongodb.setLogType("2");
        logDebugMongodb.setLogDevice(DeviceUtil.getDeviceInformation());
        Log.i("上传数据", sb.toString());
        sb.setLength(0);
        dalDetectionResult.saveOperationRecordAndUpload(logDebugMongodb);
    }
}
