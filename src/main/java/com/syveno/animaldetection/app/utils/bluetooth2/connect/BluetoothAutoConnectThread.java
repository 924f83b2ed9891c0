/*
 * A background thread loop that, every 4 seconds while not paused and no device is connected,
 * either sends a connect request for the head of a task queue or requests a Bluetooth scan. Scan
 * results arrive through a broadcast receiver registered in the constructor: devices are
 * deduplicated by address, and those matching saved equipment that is not auto-closing become
 * one-shot connect tasks. Tasks can also be pushed by broadcast or by manualConnect, and a forever
 * task with an address stays at the head and is resent each cycle. A connect-success broadcast
 * clears the queue, and an unregister broadcast removes tasks by address. The task list and scan
 * state are shared between the loop thread and the receiver's handlers.
 */
package com.syveno.animaldetection.app.utils.bluetooth2.connect;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.app.utils.bluetooth2.scan.BluetoothScanAndRegister;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.bll.bluetooth.BluetoothScanDevice;
import com.syveno.animaldetection.dal.DalEquipment;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.EquipmentInfo;
import com.syveno.utils.domain.ExceptionOccursBeen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 描述: 一直尝试连接这些设备，如果正在连接状态，则不执行操作
 */
public class BluetoothAutoConnectThread extends Thread {

    private final String TAG = getClass().getName();
    /**
     * Counts scans requested by doRun; while it is 0, a scan is requested even when no saved
     * equipment exists.
     */
    private int scanTimes = 0;//扫描次数

    /**
     * Pause between loop cycles in milliseconds, 4 * 1000 = 4000; a forever task is resent at this
     * pace while no device is connected.
     */
    private long sleep=4 * 1000;//间隔4秒

    /**
     * Serializable so it can travel as a broadcast extra, both into this thread and out with the
     * connect request; this class reads only the address and the forever flag, and the other two
     * flags go along inside the same object.
     */
    public static class AutoConnectTask implements Serializable {
        /**
         * 在无连接执行任务时，是否派发连接失败事件
         */
        private boolean dispathFailEvent = false;



        /**
         * 是否是自动任务，
         * <pre>
         *     自动任务 除连接事件外的，其他连接事件将不会发送。
         * </pre>
         */

        private boolean autoTask = true;

        public boolean isDispathFailEvent() {
            return dispathFailEvent;
        }

        public void setDispathFailEvent(boolean dispathFailEvent) {
            this.dispathFailEvent = dispathFailEvent;
        }

        public boolean isAutoTask() {
            return autoTask;
        }

        public void setAutoTask(boolean autoTask) {
            this.autoTask = autoTask;
        }

        private String bluetoothAddress;

        private String bluetoothName;

        public String getBluetoothAddress() {
            return bluetoothAddress;
        }

        public void setBluetoothAddress(String bluetoothAddress) {
            this.bluetoothAddress = bluetoothAddress;
        }

        public String getBluetoothName() {
            return bluetoothName;
        }

        public void setBluetoothName(String bluetoothName) {
            this.bluetoothName = bluetoothName;
        }

        /**
         * 不间断尝试连接，直到连接成功，或被取消
         */
        private boolean forever = false;

        public boolean isForever() {
            return forever;
        }

        public void setForever(boolean forever) {
            this.forever = forever;
        }
    }

    /**
     * Sent by onScanEnd, at most once per instance, when a finished scan found no saved equipment
     * to connect to.
     */
    public static final String ACTION_OPEN_AUTO_CONNECT_CONFIRM_DIALOG = "ACTION_OPEN_AUTO_CONNECT_CONFIRM_DIALOG";

    /**
     * Queue of pending connect tasks, shared by the loop thread and the receiver; index 0 is the
     * next one doConnect sends and the one getConnectingBluetoothAddress reports, scan results
     * append to the end, and pushed or manual tasks go to the front.
     */
    private List<AutoConnectTask> tasks = new ArrayList<>();

    /**
     * Devices found in the current scan, unique by address ignoring case; it is cleared when a
     * scan starts, and getScanDevices returns this same live list.
     */
    private List<BluetoothScanDevice> scanDevices = new ArrayList<>();

    /**
     * Saved equipment that is not auto-closing, refreshed by doRun only on cycles with an empty
     * queue; scan data and scan end match addresses against it.
     */
    private volatile List<EquipmentInfo> equipmentInfos = new ArrayList<>();

    private Application application;

    /**
     * When false, the loop keeps sleeping but skips doRun, so no scans or connects are requested
     * until continueRun.
     */
    private boolean continueExecute = true;

    public void pauseRun() {
        continueExecute = false;
    }


    public void continueRun() {
        continueExecute = true;
    }

    /**
     * Returns the head task's address, or an empty string when the queue is empty; a head task
     * with no address yields null.
     */
    public String getConnectingBluetoothAddress() {
        AutoConnectTask autoConnectTask = tasks.isEmpty() ? null : tasks.get(0);
        return autoConnectTask == null ? "" : autoConnectTask.getBluetoothAddress();

    }

    public List<BluetoothScanDevice> getScanDevices() {
        return scanDevices;
    }

    /**
     * Set by scan start or any scan data, cleared by scan end or error; after the first scan,
     * doRun starts no new scan while it is true.
     */
    private boolean isScanning = false;

    private BluetoothUtils bluetoothUtils;

    private DalEquipment dalEquipment;

    /**
     * Set once the prompt broadcast is sent; nothing in this class resets it.
     */
    private boolean openConenctAlert = false;

    private Long lastScanTime;

    /**
     * The receiver is registered here, before the thread is started, so pushed tasks and scan
     * events can arrive before run begins.
     */
    public BluetoothAutoConnectThread(Application application) {
        this.application = application;
        bluetoothUtils = BluetoothUtils.build(application);
        dalEquipment = new DalEquipment();

        bluetoothUtils.registerBroadcastReceiver(bluetoothScanReceiver,
                "BLUETOOTH2_SCAN__RESP_SCAN_START",
                "BLUETOOTH2_SCAN__RESP_SCAN_DATA",
                "BLUETOOTH2_SCAN__RESP_SCAN_END",
                "BLUETOOTH2_SCAN__RESP_SCAN_ERROR",
                BluetoothAutoConnectAction.BLUETOOTH2_AUTOCONNECT__REQ_SEND_TASK,
                BluetoothConnectAction.BLUETOOTH2_CONNECT__RESP_CONNECT_SUCCESS,
                BluetoothConnectAction.BLUETOOTH2_CONNECT_UNREGISTER_DEVICE
        );
    }

    /**
     * 手动连接特定设备，注意：手动连接将清空交给自动连接的任务
     *
     * @param bluetoothAddress
     */
    public void manualConnect(String bluetoothAddress) {
        // Dropping the queue first leaves this forever task alone at the head, so doConnect
        // resends it every cycle until a connection succeeds or its address is unregistered.
        tasks.clear();
        AutoConnectTask autoConnectTask = new AutoConnectTask();
        autoConnectTask.setBluetoothAddress(bluetoothAddress);
        autoConnectTask.setForever(true);
        tasks.add(0, autoConnectTask);
    }


    @Override
    public void run() {
        // The loop never exits: each cycle runs doRun unless paused, then sleeps.
        while (true) {
            try {
                //循环
                //1.查询 扫描列表，
                //2.如果 扫描列表有设备，做一个判断，从设备列表中找到自己本地保存的 ，保存成任务，
                //2. 执行任务，
                //3.等待一段时间，循环，如果此时扫描列表为空，则再次开启扫描。如果不为空 则循环1

                if (continueExecute) {
                    doRun();
                }
                // Sleeping inside the try means an interrupt is caught and recorded like any other
                // exception, and the loop continues.
                Thread.sleep(sleep);


            } catch (Exception ex) {
                // Failures are recorded through UploadExceptionSingle with the exception text and
                // this class name instead of ending the thread.
                ExceptionOccursBeen occursBeen = new ExceptionOccursBeen(
                        ex.toString(),
                        this.getClass().getName()
                );

                UploadExceptionSingle.getInstance().saveException(occursBeen);
            }
        }
    }

    private void doRun() {

        //1.判断 当前是否有设备连接，如果连接，跳过执行步骤
        if (BluetoothConnectUtils.getDeviceConnectStatus()) {
            return;
        }

        //2.判断  是否有设备连接，1.当前任务  2.设备已 保存
        // --如果有任务，则执行任务
        List<EquipmentInfo> equipments = dalEquipment.queryEquipment();
        if (!tasks.isEmpty()) {
            doConnect();
            return;
        }
        List<EquipmentInfo> usableInfos = new ArrayList<>();

        if (equipments != null && !equipments.isEmpty()) {
            for (EquipmentInfo equipmentInfo : equipments) {
                // Auto-closing equipment is logged and left out, so scan results never turn it
                // into a task.
                if (!equipmentInfo.isAutoClosing()) {
                    usableInfos.add(equipmentInfo);
                } else {
                    Log.i("不能连接", "doRun: " + equipmentInfo.getBluetoothNumber() + "--" + equipmentInfo.getEquipmentId());
                }
            }
        }
        equipmentInfos = usableInfos;
        // The first cycle that reaches here requests a scan because scanTimes is 0; later cycles
        // scan only when usable equipment exists and no scan is running. Example: with no saved
        // equipment a scan is requested once and never again, while with one usable device a new
        // scan starts on the first cycle after the previous one ended.
        boolean startScan = (scanTimes < 1) || (!equipmentInfos.isEmpty() && !isScanning);

        if (startScan) {
            //重启扫描
            scanTimes++;
            bluetoothUtils.sendBroadcast("BLUETOOTH2_SCAN__REQ_START_SCAN");

        }
    }


    private void doConnect() {
        if (tasks.isEmpty()) {
            return;
        }
        final AutoConnectTask task = tasks.get(0);

        //注意，有蓝牙地址且 forever 为 true 的任务不会从等待列表删除
        boolean isDelTask = true;

        // A forever task with a non-blank address stays at the head and is resent each cycle; a
        // forever task with a blank address, or any non-forever task, is sent once and removed.
        if (!StringUtils.isBlank(task.getBluetoothAddress()) && task.isForever()) {
            isDelTask = false;
        }

        bluetoothUtils.sendBroadcast(BluetoothConnectAction.BLUETOOTH2_CONNECT__REQ_START_CONNECT,
                new HashMap<String, Serializable>() {{
                    // The whole task object is the extra, so its two event flags reach the
                    // connection side along with the address.
                    put(BluetoothConnectAction.BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_OBJECT, task);
                }}
        );

        if (isDelTask) {
            tasks.remove(0);
        }

        Log.d(TAG, "doConnect:" + task.getBluetoothAddress());
    }


    private void  onScanStart() {
        // Clearing here makes duplicate checks per scan, so a device found in an earlier scan can
        // enqueue a task again.
        scanDevices.clear();
        isScanning = true;
    }

    private void onScanEnd() {
        isScanning = false;

        //判断是否需要提示用户连接设备
        boolean oneEquipmentNoConnect = equipmentInfos.isEmpty();
        // The flag ends true when there is no usable equipment, or when devices were found but
        // none matches saved equipment; with equipment but an empty scan it ends false. Example:
        // saved A and found B, C gives true; saved A and found a lower-case a gives false.
        if (!oneEquipmentNoConnect) {
            oneEquipmentNoConnect = !scanDevices.isEmpty();
            for (BluetoothScanDevice scanDevice : scanDevices) {
                for (EquipmentInfo equipmentInfo : equipmentInfos
                ) {
                    if (scanDevice.getAddress().equalsIgnoreCase(equipmentInfo.getBluetoothNumber())) {
                        oneEquipmentNoConnect = false;
                        // This break leaves only the inner loop; the outer loop continues, but the
                        // flag cannot turn true again.
                        break;
                    }
                }
            }
        }
        // The prompt also needs no connected device and BluetoothScanAndRegister.isOpen to be
        // false.
        if (!openConenctAlert
                && oneEquipmentNoConnect
                && !BluetoothConnectUtils.getDeviceConnectStatus()
                && !BluetoothScanAndRegister.isOpen
        ) {
            //禁止多次打开
            bluetoothUtils.sendBroadcast(ACTION_OPEN_AUTO_CONNECT_CONFIRM_DIALOG);
            openConenctAlert = true;
        }
    }

    private void onScanError() {
        // An error only ends the scanning state, so the next cycle may start a new scan if usable
        // equipment exists.
        isScanning = false;
    }

    private void onScanData(BluetoothScanDevice bluetoothScanDevice) {
        // Data also marks a scan as running, even if its start broadcast was missed.
        isScanning = true;

        String address = bluetoothScanDevice.getAddress();

        //过滤设备
        boolean filter = false;
        for (BluetoothScanDevice scanDevice : scanDevices
        ) {
            // Addresses are compared ignoring case, and a repeat within one scan is dropped before
            // it can enqueue a second task.
            if (address.equalsIgnoreCase(scanDevice.getAddress())) {
                filter = true;
                break;
            }
        }
        if (filter) {
            return;
        }
        //存储设备
        scanDevices.add(bluetoothScanDevice);

        //检验是否是保存设备，并生产任务

        for (EquipmentInfo equipmentInfo : equipmentInfos
        ) {
            // Each new matching device appends one non-forever task behind any pushed tasks, and
            // doConnect removes it once it is sent.
            if (bluetoothScanDevice.getAddress().equalsIgnoreCase(equipmentInfo.getBluetoothNumber())) {
                AutoConnectTask autoConnectTask = new AutoConnectTask();
                autoConnectTask.setBluetoothAddress(bluetoothScanDevice.getAddress());
                autoConnectTask.setForever(false);
                tasks.add(autoConnectTask);
                break;
            }

        }

    }

    /**
     * Removes every queued task whose address matches ignoring case, including a forever head
     * task; a blank address does nothing.
     */
    private void unRegisterDevice(String bluetoothAddress) {
        if (StringUtils.isBlank(bluetoothAddress) || tasks == null) {
            return;
        }
        Iterator<AutoConnectTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            AutoConnectTask task = iterator.next();
            if (bluetoothAddress.equalsIgnoreCase(task.getBluetoothAddress())) {
                iterator.remove();
            }
        }

    }

    private String logTag = "监听";


    /**
     * These handlers edit the same queue and scan state that the loop thread reads in doRun.
     */
    private BroadcastReceiver bluetoothScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "BLUETOOTH2_SCAN__RESP_SCAN_START":
                    onScanStart();
                    Log.i(logTag, "蓝牙扫描：开始");
                    break;
                case "BLUETOOTH2_SCAN__RESP_SCAN_DATA":
                    onScanData(
                            (BluetoothScanDevice) intent.getSerializableExtra("BLUETOOTH2_SCAN__EXTRA_SCAN_DATA")
                    );
                    Log.i(logTag, "蓝牙扫描：收到数据");
                    break;
                case "BLUETOOTH2_SCAN__RESP_SCAN_END":
                    onScanEnd();
                    Log.i(logTag, "蓝牙扫描：结束");
                    break;
                case "BLUETOOTH2_SCAN__RESP_SCAN_ERROR":
                    onScanError();
                    Log.i(logTag, "蓝牙扫描：错误");
                    break;
                case BluetoothAutoConnectAction.BLUETOOTH2_AUTOCONNECT__REQ_SEND_TASK:
                    AutoConnectTask task = (AutoConnectTask) intent.getSerializableExtra(BluetoothAutoConnectAction.BLUETOOTH2_AUTOCONNECT__EXTRA_BLUETOOTH_DATA_OBJECT);
                    if (task != null) {
                        synchronized (tasks) {
                            // A forever task replaces the whole queue; any other task goes to the
                            // head, ahead of scan-found tasks, and a null extra is ignored.
                            if (task.isForever()) {
                                tasks.clear();
                            }
                            tasks.add(0, task);
                        }
                    }
                    Log.i(logTag, "请求连接设备");
                    break;

                case BluetoothConnectAction.BLUETOOTH2_CONNECT__RESP_CONNECT_SUCCESS:
                    // A successful connection drops every pending task, forever ones included, so
                    // nothing is resent once the link is up.
                    tasks.clear();
                    Log.i(logTag, "连接检测设备成功");
                    break;
                case BluetoothConnectAction.BLUETOOTH2_CONNECT_UNREGISTER_DEVICE:
                    // The address to drop is carried in the string extra.
                    String address = intent.getStringExtra(BluetoothConnectAction.BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_STRING);
                    unRegisterDevice(address);
                    Log.i(logTag, "取消注册设备");
                    break;
            }

        }
    };
}
