/*
 * Shows a dialog that lists nearby Bluetooth devices found by scanning and connects to the one the
 * user taps. It talks to the scanner and connector only through broadcasts: reScan sends stop and
 * start scan requests, and the receiver registered in the constructor turns scan responses into
 * list and progress updates and connect responses into success or failure handling. Opening pauses
 * the auto-connect thread and sets the static isOpen flag, while close resumes it and clears the
 * flag. A tap stops scanning, shows a progress dialog, sends the connect request after one second
 * and arms a fifteen-second timeout.
 */
package com.syveno.animaldetection.app.utils.bluetooth2.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.device.AdapterConnectDevice;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothAutoConnectThread;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.bll.bluetooth.BluetoothScanDevice;
import com.syveno.animaldetection.dal.DalEquipment;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.EquipmentInfo;
import com.syveno.utils.domain.ExceptionOccursBeen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 向外部提供蓝牙扫描窗口界面以及扫描后的连接操作
 */

public class BluetoothScanAndRegister {
    private final String TAG = getClass().getName();

    private AdapterConnectDevice listAdapter;
    private Button rescanBtn;
    private LinearLayout closeLayout;
    private TextView textView;
    private ProgressBar progressBar;
    private ListView listView;
    private Dialog dialog;

    private Activity activity;
    private View layout;
    /**
     * Backing list shared with the adapter; it is changed in place (clear, add, remove), and
     * notifyDataSetChanged follows the clear and add calls so the ListView redraws.
     */
    private List<BluetoothScanDevice> devices = new ArrayList<>();
    private BluetoothUtils bluetoothUtils;
    private DalEquipment dalEquipment;
    /**
     * Progress dialog built anew on each tap; whether it is showing decides if a connect close or
     * DNA broadcast is treated as failure or success of that tap.
     */
    private AlertDialog progressDialog;
    private TextView progressText;
    private MessageDialog messageDialog;
    /**
     * Set when a tap must first close an existing connection, so the close response that follows
     * is swallowed once instead of failing the new attempt; volatile because the timer thread also
     * clears it.
     */
    private volatile boolean closingPreviousConnection = false;
    /**
     * Stored equipment loaded on the first scan data broadcast and reused for every later
     * broadcast while it stays non-null.
     */
    List<EquipmentInfo> eList;

    /**
     * Static, so it is shared by every instance; true from open until close.
     */
    public static boolean isOpen = false;

    public BluetoothScanAndRegister(Activity activity) {
        this.activity = activity;
        // Inflated once and reused by every open, which is why open detaches it from its previous
        // parent.
        this.layout = activity.getLayoutInflater().inflate(R.layout.layout_register_equip, null, false);
        this.dalEquipment = new DalEquipment();
        // 关闭按钮
        this.closeLayout = (LinearLayout) layout.findViewById(R.id.iconCloseEquipRegisterDialog);
        this.closeLayout.setOnClickListener(closeBtnListener);
        // 未连接到设备时信息文本
        this.textView = (TextView) layout.findViewById(R.id.notFoundDeviceMessage);
        // 进度
        this.progressBar = (ProgressBar) layout.findViewById(R.id.progressBarScanDevice);
        // 蓝牙设备列表
        this.listView = (ListView) layout.findViewById(R.id.listViewRegisterEquip);
        // 填充蓝牙数据
        this.listAdapter = new AdapterConnectDevice(activity, devices);
        // 设置列表填充器
        this.listView.setAdapter(listAdapter);
        // 设为可点击状态
        this.listView.setClickable(true);
        // 设置点击事件
        this.listView.setOnItemClickListener(listClickListener);
        // 重新扫描
        this.rescanBtn = (Button) layout.findViewById(R.id.btnScanRegisterEquip);
        this.rescanBtn.setOnClickListener(rescanBtnListener);
        // 工具类
        this.bluetoothUtils = BluetoothUtils.build(activity);
        // Listens for the four scan responses and three connect responses handled by
        // broadcastReceiver below.
        this.bluetoothUtils.registerBroadcastReceiver(
                broadcastReceiver,
                "BLUETOOTH2_SCAN__RESP_SCAN_START",
                "BLUETOOTH2_SCAN__RESP_SCAN_DATA",
                "BLUETOOTH2_SCAN__RESP_SCAN_END",
                "BLUETOOTH2_SCAN__RESP_SCAN_ERROR",
                "BLUETOOTH2_CONNECT__RESP_CONNECT_SUCCESS",
                "BLUETOOTH2_CONNECT__RESP_CONNECT_CLOSE",
                "BLUETOOTH2_CONNECT__RESP_RECEIVE_DNA");
    }

    public void open() {
        open(null);
    }

    public void open(List<BluetoothScanDevice> devices) {
        // 关闭之前的dialog
        close();
        // A view can have only one parent, so the layout is removed from the old dialog before it
        // is set into the new one.
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        this.dialog = new AlertDialog.Builder(this.activity).setView(layout).show();
        // Any dismissal, including back key or outside touch, goes through close so auto-connect
        // resumes and isOpen is cleared.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                close();
            }
        });
        // 暂停自动连接
        pauseAutoConnectDevice();
        isOpen = true;
        // A preset non-empty list skips scanning: each device is filtered against stored
        // equipment, then onScanStop updates the not-found text; null or empty starts a fresh
        // scan.
        if (devices != null && !devices.isEmpty()) {
            List<EquipmentInfo> eList = dalEquipment.queryEquipment();
            for (BluetoothScanDevice device : devices) {
                onScanData(false, device, eList);
            }
            onScanStop();
        } else {
            reScan();
        }
    }

    /**
     * Same flow as open(List), but it returns without a dialog when the activity is finishing, and
     * passes external true so stored devices are listed too.
     */
    public void openExtendsRegister(List<BluetoothScanDevice> devices) {
        // 关闭之前的dialog
        close();
        if (activity.isFinishing()) {
            return;
        }

        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        this.dialog = new AlertDialog.Builder(this.activity).setView(layout).show();
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                close();
            }
        });
        // 暂停自动连接
        pauseAutoConnectDevice();
        isOpen = true;
        if (devices != null && !devices.isEmpty()) {
            List<EquipmentInfo> eList = dalEquipment.queryEquipment();
            for (BluetoothScanDevice device : devices) {
                onScanData(true, device, eList);
            }
            onScanStop();
        } else {
            reScan();
        }
    }

    /**
     * Resumes auto-connect on every call; dismissing fires the dismiss listener, which calls close
     * again, but the dialog is then no longer showing so the second call ends there.
     */
    public void close() {
        // 继续自动连接
        isOpen = false;
        continueAutoConnectDevice();
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * 重新扫描
     */
    private void reScan() {
        // The stop request yields an end response and the start request a start response, which
        // clears the list, so each rescan begins from an empty list.
        bluetoothUtils.sendBroadcast("BLUETOOTH2_SCAN__REQ_STOP_SCAN");
        bluetoothUtils.sendBroadcast("BLUETOOTH2_SCAN__REQ_START_SCAN");
    }

    /**
     * 关闭按钮, 关闭扫描蓝牙界面
     */
    private View.OnClickListener closeBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            close();
        }
    };

    /**
     * 重新扫描按钮
     */
    private View.OnClickListener rescanBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reScan();
        }
    };

    /**
     * Clearing here is what resets the list for each new scan.
     */
    private void onScanStart() {
        this.devices.clear();
        this.listAdapter.notifyDataSetChanged();
        showScaning(true);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "BLUETOOTH2_SCAN__RESP_SCAN_START": {
                    // Looks up progressBarOfScanning, a different bar from the progressBar field.
                    ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progressBarOfScanning);
                    progressBar.setVisibility(View.VISIBLE);
                    onScanStart();
                    break;
                }
                case "BLUETOOTH2_SCAN__RESP_SCAN_DATA": {
                    BluetoothScanDevice device = (BluetoothScanDevice) intent.getSerializableExtra("BLUETOOTH2_SCAN__EXTRA_SCAN_DATA");
                    // Loaded on first use so the stored-equipment query is not repeated for every
                    // reported device.
                    if (eList == null) {
                        eList = dalEquipment.queryEquipment();
                    }
                    onScanData(false, device, eList);
                    break;
                }
                case "BLUETOOTH2_SCAN__RESP_SCAN_END":
                    onScanStop();
                    break;
                case "BLUETOOTH2_SCAN__RESP_SCAN_ERROR":
                    onScanError();
                    break;
                case "BLUETOOTH2_CONNECT__RESP_CONNECT_SUCCESS": {
                    if (progressText != null) {
                        progressText.setText(MainApplication.getContext().getString(R.string.connect_add_device));
                    }
                    break;
                }
                case "BLUETOOTH2_CONNECT__RESP_CONNECT_CLOSE":
                    // This close came from the request sent in startConnect, not from the new
                    // connection, so it is ignored once.
                    if (closingPreviousConnection) {
                        closingPreviousConnection = false;
                        break;
                    }
                    // A close counts as failure only while a tap's progress dialog is up, so
                    // closes during auto-connect are ignored.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        connectFail();
                    }
                    break;
                case "BLUETOOTH2_CONNECT__RESP_RECEIVE_DNA":
                    // Success is judged by receiving DNA data; a connect success response only
                    // changes the progress text.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        connectSuccess();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adds a device unless its address matches, case-insensitively, a listed device or, when
     * external is false and eList is non-null, a stored Bluetooth number; for example a device
     * reported three times in one scan yields one row.
     */
    private void onScanData(Boolean external, BluetoothScanDevice device, List<EquipmentInfo> eList) {
        String address = device.getAddress();
        // 去掉重复的数据
        for (BluetoothScanDevice scanDevice : this.devices) {
            if (address.equalsIgnoreCase(scanDevice.getAddress())) {
                return;
            }
        }
        // 指定外部接口不给于过滤
        if (external == false && eList != null) {
            // 去掉已登记的数据
            for (EquipmentInfo e : eList) {
                if (address.equalsIgnoreCase(e.getBluetoothNumber())) {
                    return;
                }
            }
        }
        // 未登记的数据
        this.devices.add(device);
        this.listAdapter.notifyDataSetChanged();
        showScaning(false);
    }

    private void onScanStop() {
        showScaning(false);
        ((ProgressBar) layout.findViewById(R.id.progressBarOfScanning)).setVisibility(View.GONE);
        TextView notFoundView = (TextView) layout.findViewById(R.id.notFoundDeviceMessage);
        // The not-found text is decided only at scan end, so an empty list shows nothing until
        // then.
        if (this.devices.size() < 1) {
            notFoundView.setVisibility(View.VISIBLE);
        } else {
            notFoundView.setVisibility(View.GONE);
        }
    }

    private void onScanError() {
        showScaning(false);
        ((ProgressBar) layout.findViewById(R.id.progressBarOfScanning)).setVisibility(View.GONE);
    }

    /**
     * The text always ends hidden; with false the progress bar always ends hidden because the
     * second check undoes the first, and with true it stays visible only when the list is hidden
     * and the bar already was visible.
     */
    private void showScaning(boolean scanning) {
        if (scanning) {
            if (listView.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
            this.textView.setVisibility(View.GONE);
            if (this.progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            this.textView.setVisibility(View.GONE);
        } else {
            if (listView.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            this.textView.setVisibility(View.GONE);
            if (this.progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
            this.textView.setVisibility(View.GONE);
        }
    }

    /**
     * 连接按钮
     */
    private AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // 停止扫描
            bluetoothUtils.sendBroadcast("BLUETOOTH2_SCAN__REQ_STOP_SCAN");
            // 显示弹出框
            View dialog_view = LayoutInflater.from(activity).inflate(R.layout.connect_device_dialog, null);
            // Replaces any earlier progress dialog reference, so later broadcasts and timeouts see
            // only the latest tap's dialog.
            progressDialog = new AlertDialog.Builder(activity).setView(dialog_view).show();
            progressText = (TextView) dialog_view.findViewById(R.id.tvLoad);
            progressText.setText(activity.getString(R.string.connecting));
            // 运行连接
            startConnect(position);
            // 停止连接按钮事件
            dialog_view.findViewById(R.id.btnStopConnectDevice).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling is handled like a failure: the progress dialog closes, a new scan
                    // starts and a failure toast shows.
                    connectFail();
                }
            });
        }
    };

    /**
     * 开始连接
     *
     * @param position 位置
     */
    private void startConnect(final int position) {
        // Returns early when checkListSize rejects the position.
        if (!BluetoothUtils.checkListSize(devices, position)) {
            return;
        }
        EquipmentInfo equipmentInfo = new EquipmentInfo();
        // Compares the tapped address with the Bluetooth number of a freshly created EquipmentInfo
        // and removes the entry on a match, so the size check below decides whether the position
        // is still usable.
        if (devices.get(position).getAddress().equals(equipmentInfo.getBluetoothNumber())) {
            devices.remove(position);
        }
        if (position < devices.size()) {

            // An existing connection is asked to close first, and the flag makes its close
            // response count as expected.
            if (BluetoothConnectUtils.getDeviceConnectStatus()) {
                closingPreviousConnection = true;
                bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT");
            }

            // The connect request waits one second after the close request; the task then clears
            // the flag, so a close response arriving later is handled as a failure.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    closingPreviousConnection = false;
                    // Checked again because the list can change during that second, for example
                    // when a rescan clears it.
                    if (!BluetoothUtils.checkListSize(devices, position)) {
                        return;
                    }
                    // 获取设备对象
                    BluetoothScanDevice d = devices.get(position);
                    // 连接设备
                    final BluetoothAutoConnectThread.AutoConnectTask tasks = new BluetoothAutoConnectThread.AutoConnectTask();
                    tasks.setBluetoothAddress(d.getAddress());
                    // 指定这个数据，是前台请求连接的，不是自动运行的
                    tasks.setAutoTask(false);
                    // 启动请求
                    bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__REQ_START_CONNECT",
                            new HashMap<String, Serializable>() {{
                                // The task object goes to the connector as a serializable extra
                                // under this key.
                                put("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_OBJECT", tasks);
                            }});
                }
            }, 1000);

            // 启动连接超时处理
            TimerTask timertask = new TimerTask() {
                @Override
                public void run() {
                    // Timeout check: if the tap's progress dialog is still showing, a timed-out
                    // toast is posted to the UI thread and the dialog is dismissed.
                    if (progressDialog == null) {
                        return;
                    }
                    // 如果进度框打开，执行关闭
                    if (progressDialog.isShowing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(activity.getString(R.string.connection_timed_out));
                            }
                        });
                        // 关闭进度框
                        progressDialog.dismiss();
                    }
                }
            };
            // Example: a tap at 0 s sends the connect request at 1 s, and with no DNA response the
            // progress dialog is closed at 15 s.
            new Timer().schedule(timertask, 15000);
        }
    }

    /**
     * 连接成功
     */
    private void connectSuccess() {
        // Dismissing the main dialog fires its dismiss listener, so a successful connect also
        // resumes auto-connect; exceptions are saved through UploadExceptionSingle and the success
        // toast still shows.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), getClass().getName()));
        }
        ToastUtils.showShort(activity.getString(R.string.connection_succeeded));
    }

    /**
     * 显示连接失败
     */
    private void connectFail() {
        // Exceptions from dismiss are ignored so the rescan and failure toast always happen.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        reScan();
        ToastUtils.showShort(activity.getString(R.string.connection_failed));
    }

    /**
     * 停止自动连接
     */
    private void pauseAutoConnectDevice() {
        // Paired with continueAutoConnectDevice in close, so auto-connect stays paused only while
        // the dialog is open.
        BluetoothAutoConnectThread thread = BluetoothConnectUtils.getBluetoothAutoConnectThread();
        thread.pauseRun();
    }

    /**
     * 启动自动连接
     */
    private void continueAutoConnectDevice() {
        BluetoothAutoConnectThread thread = BluetoothConnectUtils.getBluetoothAutoConnectThread();
        thread.continueRun();
    }

}
