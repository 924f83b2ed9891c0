/*
 * Runs the equipment screen. It loads registered devices from DalEquipment into a ListView,
 * colours each visible row by scan signal strength, refreshes connection status once a second, and
 * lets the user connect, check, unregister or toggle auto-connect for a device. The
 * EXTRA_IS_CONNECT intent extra switches the page to connect mode, which hides the register button
 * and finishes the activity once a device connects. Registration runs a chain of checks: location
 * services, BLE support, Bluetooth enabled, then runtime permissions. Any step may open a system
 * screen, and the chain resumes through onActivityResult or onRequestPermissionsResult under the
 * request codes below. initWidget must run first, and onDestroy removes its receivers and cancels
 * its timer.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.device.AdapterConnectDevice;
import com.syveno.animaldetection.adapter.device.AdapterEquipment;
import com.syveno.animaldetection.app.utils.CommonUtils;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.app.utils.bluetooth.NewBleScanCallback;
import com.syveno.animaldetection.app.utils.bluetooth.profile.BleManager;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.dto.ConnectedDeviceDto;
import com.syveno.animaldetection.app.utils.bluetooth2.scan.BluetoothScanAndRegister;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.EquipmentManageUtils;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.bluetooth.BluetoothScanDevice;
import com.syveno.animaldetection.dal.DalAppConfig;
import com.syveno.animaldetection.dal.DalEquipment;
import com.syveno.animaldetection.dal.OnQueryListener;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.infrastructure.service.sync.syncTarget;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.AlertDialogHelper;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.rxjava.ObservableExecuteService;
import com.syveno.animaldetection.rxjava.RxJavaManager;
import com.syveno.animaldetection.view.activity.EquipCheckActivity;
import com.syveno.utils.DebugLogger;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.EquipmentInfo;
import com.syveno.utils.domain.ExceptionOccursBeen;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 设备管理类
 */

public class ActivityEquipmentManageDelegate extends AppDelegate {
    final String TAG = "ActivityEquipment";
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.equipment_tv)
    TextView EquipmentNull;
    DalEquipment dalEquipment;
    @Bind(R.id.lv_equipment)
    ListView listViewEquipment;
    @Bind(R.id.btnRegisterEquip)
    ImageView btnRegisterEquip;
    /**
     * Rows shown by adapterEquipment. queryDevices replaces the whole list, and the connect and
     * unregister row actions reorder or shrink it in place, so adapter positions index straight
     * into it.
     */
    List<EquipmentInfo> equipmentInfoList;
    AdapterEquipment adapterEquipment = null;
    private DalAppConfig dalAppConfig;
    /******************************* page params *********************************/
    private Dialog dialogRegisterEquip;
    private NewBleScanCallback nougatCallback;
    private BluetoothAdapter bluetoothAdapter;
    /******************bluetooth scan*******************/

    //device register page
    private List<BluetoothScanDevice> listFindDevice = new ArrayList<>();
    private ListView deviceListView;
    private AdapterConnectDevice adapterConnectDevice;
    private Button btnRescanRegisterDevice;
    private ProgressBar progressBarScanDevice;
    private RxJavaManager rxJavaManager;
    /**
     * True while a device chosen in the register flow is being connected. It decides whether the
     * progress dialog is shown, whether a failure raises a toast, and whether a successful connect
     * reloads the list.
     */
    private boolean isRegistering = false;

    //connect device params
    private boolean isPageConnect = false;
    /**
     * Drives the once-a-second HANDLER_REFRESH_DEVICE post; cancelled in onDestroy.
     */
    private Timer equipmentStatusTimer;

    /**
     * Values of Message.what that handler acts on; a message carrying any other value is ignored.
     */
    private final int HANDLER_START_CONNECT = 1;//开始连接
    private final int HANDLER_STOP_CONNECTING = 2;//设备连接完成
    private final int HANDLER_CONNECTING = 3;//正在连接
    private final int HANDLER_START_OR_STOP_SCAN = 4;//开启或关闭扫描
    private final int HANDLER_VALIDATE_DEVICE_EXIST = 5;//验证设备存在超时
    private final int HANDLER_REGISTER_DEVICE = 6;//注册手环时，选择后连接
    private final int HANDLER_REFRESH_DEVICE = 7;//刷新设备连接状态
    /**
     * Bundle key under which a HANDLER_CONNECTING message carries the device address.
     */
    private static final String HANDLER_CONNECTING_ADDRESS = "handler_connecting_address";

    private TimerTask timerTaskValidateDeviceExist;
    private Timer timerValidateDeviceExist;
    /**
     * Address being looked for before a connect. It is non-empty only between
     * connectStartValidateDeviceExist and stopValidateDeviceExistTimer, and while it is non-empty
     * every scan result is compared against it.
     */
    private String validateDeviceExistAddress;
    private boolean isCancelRegister = false;
    private boolean isStartScan = false;


    private AlertDialog progressRegisterDialog;
    private TextView textProgressRegisterDevice;
    private String registeringAddress;

    /**
     * Codes 1, 4, 6 and 8 return through onActivityResult; 2, 3 and 7 are permission request codes
     * and return through onRequestPermissionsResult.
     */
    private static final int REGISTER_REQUEST_OPEN_BLUETOOTH = 1;
    private static final int REGISTER_REQUEST_OPEN_BLUETOOTH_PERMISSION = 2;
    private static final int CONNECT_REQUEST_OPEN_BLUETOOTH_PERMISSION = 3;
    private static final int CONNECT_REQUEST_OPEN_BLUETOOTH = 4;
    private static final int REQUEST_OPEN_PAGE_OPEN_LOCATION = 6;
    private static final int REQUEST_OPEN_PAGE_OPEN_BLUETOOTH_PERMISSION = 7;
    private static final int REQUEST_REGISTER_OPEN_LOCATION = 8;

    /**
     * Holds the unregister confirmation dialog so its confirm callback can dismiss it.
     */
    private AlertDialog cancelRegisterDialog;
    private MessageDialog messageDialog;
    /**
     * Boolean intent extra: true opens the page in connect mode, absent or false in management
     * mode.
     */
    public static final String EXTRA_IS_CONNECT = "isConnectDevice";

    /**
     * Order matters. init binds the list and queries devices, initScanBluetooth creates
     * bluetoothUtils, which onResume and onDestroy use, and initTimer starts the status refresh.
     */
    @Override
    public void initWidget() {
        init();
        initScanBluetooth();
        initTimer();
    }

    /**
     * Registers bluetoothScanReceiver for nine actions. Only the scan-data and receive-DNA actions
     * have a case in that receiver; the others arrive and are ignored.
     */
    private void initScanBluetooth() {
        bluetoothUtils = BluetoothUtils.build(getActivity());
        bluetoothUtils.registerBroadcastReceiver(bluetoothScanReceiver,
                "BLUETOOTH2_SCAN__RESP_SCAN_START",
                "BLUETOOTH2_SCAN__RESP_SCAN_DATA",
                "BLUETOOTH2_SCAN__RESP_SCAN_END",
                "BLUETOOTH2_SCAN__RESP_SCAN_ERROR",
                "BLUETOOTH2_CONNECT__RESP_RECEIVE_DNA",
                "BLUETOOTH2_CONNECT__RESP_CONNECT_SUCCESS",
                "BLUETOOTH2_CONNECT__RESP_CONNECT_CLOSE",
                "BLUETOOTH2_CONNECT__RESP_LID_STATUS",
                "BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE"
        );
    }

    /**
     * The task first runs after 1000 ms and then every 1000 ms on the Timer's own thread. It only
     * posts HANDLER_REFRESH_DEVICE, so refreshConnectStatus runs on handler's thread, and it keeps
     * firing until onDestroy cancels the timer.
     */
    private void initTimer() {
        equipmentStatusTimer = new Timer();
        equipmentStatusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendHandlerMessage(HANDLER_REFRESH_DEVICE, "");
            }
        }, 1000, 1000);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_equip_manage;
    }

    /**
     * Both targets are wired by the binder. Back runs onDestroy before finish, so setResult is
     * applied before the activity closes and the caller receives it.
     */
    @OnClick({R.id.layoutTopBackCancel, R.id.btnRegisterEquip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutTopBackCancel:
                onDestroy();
                getActivity().finish();
                break;
            case R.id.btnRegisterEquip:
                registerEquip();
                break;
        }
    }

    /**
     * 按下了返回按钮
     */
    public void onBackKeyPress() {
        // Tears down as the title-bar back does, but does not call finish.
        onDestroy();
    }

    /**
     * Resumes a flow after a system screen returns. After the register enable prompt, the dialog
     * opens only if the adapter is now enabled, so a refusal ends the flow with no message. The
     * connect enable prompt calls startScan whatever the result code. Both location cases run the
     * next check in their chain, and other codes do nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REGISTER_REQUEST_OPEN_BLUETOOTH:
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showRegisterDialog();
                        }
                    });
                }
                break;
            case CONNECT_REQUEST_OPEN_BLUETOOTH:
                startScan();
                break;
            case REQUEST_OPEN_PAGE_OPEN_LOCATION:
                openPageValidateBle();
                break;
            case REQUEST_REGISTER_OPEN_LOCATION:
                // The register chain moves from the location step to the BLE step; a permission
                // request started here comes back as REGISTER_REQUEST_OPEN_BLUETOOTH_PERMISSION.
                if (validateBle(true, true, REGISTER_REQUEST_OPEN_BLUETOOTH_PERMISSION)) {
                    showRegisterDialog();
                }
                break;
        }
    }

    /**
     * The connect case checks again through validateBle instead of reading grantResults. The
     * register case first requires the first entry to be PERMISSION_GRANTED: an empty array or
     * {PERMISSION_DENIED, ...} shows the deny toast. Code 7, from the page-open check, has no
     * case.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CONNECT_REQUEST_OPEN_BLUETOOTH_PERMISSION:
                if (validateBle(true, false, CONNECT_REQUEST_OPEN_BLUETOOTH_PERMISSION)) {
                    startScan();
                }
                break;
            case REGISTER_REQUEST_OPEN_BLUETOOTH_PERMISSION:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Checks again with no toast and no enable prompt; requestCode 0 matches no
                    // case here if permissions are requested again.
                    if (validateBle(false, false, 0)) {
                        showRegisterDialog();
                    }
                } else {
                    showToast(R.string.permission_bluetooth_deny);
                }
                break;
        }
    }

    /**
     * Reached from the title-bar back and from onBackKeyPress. The result code is set first so it
     * is in place before any finish.
     */
    public void onDestroy() {
        // MENU_NOTIFICATION_REFRESH is the result code the caller receives every time this page
        // closes, whether by back key or by the title-bar button.
        getActivity().setResult(ServerApiUri.MENU_NOTIFICATION_REFRESH, new Intent());
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        // stopScan runs now and once more from a Runnable posted to this thread's looper, so the
        // second call comes after the messages already queued there.
        stopScan();
        try {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    stopScan();
                }
            });
        } catch (Exception ex) {
            UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(ex.toString(), getClass().getName()));
        }

        // bluetoothUtils is created in initScanBluetooth, so onDestroy depends on initWidget
        // having run.
        bluetoothUtils.unRegisterBroadcastReceiver(bluetoothScanReceiver);
        // Cancelling stops further HANDLER_REFRESH_DEVICE posts; purge drops the cancelled task
        // from the timer's queue.
        if (equipmentStatusTimer != null) {
            equipmentStatusTimer.cancel();
            equipmentStatusTimer.purge();
        }
        System.gc();
    }

    public void onStop() {
        stopScan();
    }

    /**
     * Decides scanning again from the current list, clears stale connected flags when
     * BluetoothConnectUtils reports no connection, then asks the bluetooth2 scanner by broadcast
     * to start.
     */
    public void onResume() {
        Log.d(TAG, "onResume: startOrStopScan..");
        startOrStopScan();
        //清除连接设备信息
        if (!BluetoothConnectUtils.getDeviceConnectStatus()) {
            clearConnectItem();
        }
        bluetoothUtils.sendBroadcast("BLUETOOTH2_SCAN__REQ_START_SCAN");
    }

    /**
     * 初始化界面
     */
    private void init() {
        // A true extra retitles the page and hides registration; the default is management mode.
        isPageConnect = getActivity().getIntent().getBooleanExtra(EXTRA_IS_CONNECT, false);
        if (isPageConnect) {
            title.setText(R.string.connect_device);
            btnRegisterEquip.setVisibility(View.GONE);
        } else {
            title.setText(R.string.equip_manage);
            btnRegisterEquip.setVisibility(View.VISIBLE);
        }
        Typeface font = FontManager.getTypeface("fonts/fontback.ttf");
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, font);
        rxJavaManager = new RxJavaManager();
        // The adapter is built while equipmentInfoList is still null; rows come later from
        // queryDevices through setDataList.
        adapterEquipment = new AdapterEquipment(getActivity(), equipmentInfoList, equipmentOperateService);
        adapterEquipment.notifyDataSetChanged();
        listViewEquipment.setAdapter(adapterEquipment);//设置adapter
        // equipmentInfoList is set to an empty list right after this, so the scan and refresh code
        // can iterate it before the query returns.
        dalEquipment = new DalEquipment();
        //设置当前以注册设备信息隐藏
        equipmentInfoList = new ArrayList<>();
        // The empty text stays hidden until the query answers. The first query passes isFirst
        // true, which may start the location and Bluetooth checks.
        EquipmentNull.setVisibility(View.GONE);
        //获取设备列表
        queryDevices(true);
        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, makeFilter());
        messageDialog = new MessageDialog(getActivity());
    }

    /**
     * A non-empty result replaces equipmentInfoList, resets connect flags through the bluetooth2
     * EquipmentManageUtils and rebinds the adapter. A null or empty result, or a failure, hides
     * the list and shows text in EquipmentNull. Only the empty and failure branches switch to the
     * main thread through mainThreadExecute.
     */
    private void queryDevices(boolean isFirst) {
        //获取设备列表
        dalEquipment.getEquipent(new OnQueryListener() {
            @Override
            public void onCompleted(Object object) {
                List<EquipmentInfo> result = (List<EquipmentInfo>) object;
                if (result != null && !result.isEmpty()) {
                    EquipmentNull.setVisibility(View.GONE);
                    listViewEquipment.setVisibility(View.VISIBLE);
                    equipmentInfoList = result;
                    EquipmentManageUtils.reInitDeviceConnectStatus(equipmentInfoList);
                    adapterEquipment.setDataList(equipmentInfoList);
                    adapterEquipment.notifyDataSetChanged();
                    // On first load the checks are skipped only when exactly one device is
                    // registered and it is already connected. For example, two devices with one
                    // connected still call openPageValidateLocation.
                    if (isFirst) {
                        if (!(equipmentInfoList.size() == 1 && equipmentInfoList.get(0).isConnected())) {
                            openPageValidateLocation();
                        }
                    }
                } else {
                    rxJavaManager.mainThreadExecute(new ObservableExecuteService() {
                        @Override
                        public void execute() {
                            EquipmentNull.setVisibility(View.VISIBLE);
                            listViewEquipment.setVisibility(View.GONE);
                            // Connect mode prompts the user to register, while management mode
                            // only reports that there are no devices.
                            EquipmentNull
                                    .setText(isPageConnect ? R.string.device_null_to_register : R.string.device_null);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable t) {
                rxJavaManager.mainThreadExecute(new ObservableExecuteService() {
                    @Override
                    public void execute() {
                        EquipmentNull.setVisibility(View.VISIBLE);
                        listViewEquipment.setVisibility(View.GONE);
                        EquipmentNull.setText(R.string.device_list_get_fail);
                    }
                });
            }
        });
    }

    /**
     * If location is off, locationOpened opens the settings screen and this chain resumes from
     * onActivityResult under REQUEST_OPEN_PAGE_OPEN_LOCATION.
     */
    private void openPageValidateLocation() {
        if (locationOpened(REQUEST_OPEN_PAGE_OPEN_LOCATION)) {
            openPageValidateBle();
        }
    }

    /**
     * 开始验证蓝牙
     */
    private void openPageValidateBle() {
        // Toasts are off. A disabled adapter triggers the enable prompt under
        // CONNECT_REQUEST_OPEN_BLUETOOTH, because this code is not the register permission code.
        validateBle(false, true, REQUEST_OPEN_PAGE_OPEN_BLUETOOTH_PERMISSION);
    }

    /**
     * 设置蓝牙自动连接设备的mac
     *
     * @param deviceAddress
     */
    private void setAutoConnectDevice(String deviceAddress) {
        Log.e(TAG, "修改自动连接配置:" + deviceAddress);
        dalAppConfig.addOrUpdateConfig("lastConnectDevice", deviceAddress);//设置蓝牙地址
    }

    /**
     * 设备连接失败
     */
    private void connectDeviceFail() {
        // Closes any connect progress dialog. A toast appears only when the failure happened
        // during registration, and isRegistering is cleared then. Scanning resumes through
        // toStartScan in both cases.
        if (progressRegisterDialog != null && progressRegisterDialog.isShowing()) {
            progressRegisterDialog.dismiss();
        }
        if (isRegistering) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.connect_device_fail);
                }
            });
            isRegistering = false;
        }
        toStartScan();
    }

    /**
     * 设备连接成功
     */
    private void deviceConnectSuccess() {
        // In connect mode a successful connect finishes the page. In management mode the list
        // reloads, unless a registration is in progress.
        if (isPageConnect) {
            getActivity().finish();
        } else {
            //判断是否注册完成关闭连接
            if (!isRegistering) {
                Log.d(TAG, "deviceConnectSuccess: 设备连接成功，重新加载列表！");
                connectDoneReload();
            }
        }

    }

    private void registerEquip() {
        // Each step returns early once it has started a system screen or a permission request. The
        // flow resumes in onActivityResult (REQUEST_REGISTER_OPEN_LOCATION,
        // REGISTER_REQUEST_OPEN_BLUETOOTH) or in onRequestPermissionsResult
        // (REGISTER_REQUEST_OPEN_BLUETOOTH_PERMISSION).
        if (!locationOpened(REQUEST_REGISTER_OPEN_LOCATION)) {
            return;
        }
        if (!validateBle(true, true, REGISTER_REQUEST_OPEN_BLUETOOTH_PERMISSION)) {
            return;
        }
        showRegisterDialog();
    }

    /**
     * @param showToast         是否弹出提示
     * @param showOpenBluetooth 是否显示开启蓝牙弹窗
     * @param requestCode       申请权限的返回接口
     * @return 是否有蓝牙权限，且蓝牙开启
     */
    private boolean validateBle(boolean showToast, boolean showOpenBluetooth, int requestCode) {
        // 检查设备上是否支持蓝牙
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // A true result requires, in order: BLE hardware, a BluetoothManager with a non-null
            // adapter, the adapter enabled, and all three permissions granted. Every other path
            // returns false, sometimes after starting the enable prompt or a permission request. A
            // null BluetoothManager returns false with no toast.
            if (showToast) {
                showToast(R.string.disabled_ble);
            }
            return false;
        }
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                if (showToast) {
                    showToast(R.string.disabled_ble);
                }
                return false;
            } else {
                // A disabled adapter returns false even when the prompt is shown. The prompt's
                // code follows the caller's flow: the register permission code maps to
                // REGISTER_REQUEST_OPEN_BLUETOOTH, and any other code to
                // CONNECT_REQUEST_OPEN_BLUETOOTH.
                if (!bluetoothAdapter.isEnabled()) {
                    if (showOpenBluetooth) {
                        //蓝牙未打开
                        if (requestCode == REGISTER_REQUEST_OPEN_BLUETOOTH_PERMISSION) {
                            openBluetoothRequest(REGISTER_REQUEST_OPEN_BLUETOOTH);
                        } else {
                            openBluetoothRequest(CONNECT_REQUEST_OPEN_BLUETOOTH);
                        }
                    }
                } else if (isOpenBlePermission()) {
                    return true;
                } else {
                    // Runtime permission requests start at API 23. Below that, missing permissions
                    // are only reported, and only when showToast is set. A request's answer comes
                    // back under the caller's requestCode.
                    if (Build.VERSION.SDK_INT >= 23) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.BLUETOOTH,
                                        Manifest.permission.BLUETOOTH_ADMIN,
                                        Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
                    } else if (showToast) {
                        showToast(R.string.permission_bluetooth_deny);
                    }
                }
            }
        }
        return false;
    }

    /**
     * 显示注册手环对话框
     */
    private void showRegisterDialog() {
        // Hands registration to a new BluetoothScanAndRegister; dialogRegisterEquip is not
        // assigned here.
        new BluetoothScanAndRegister(getActivity()).open();
    }

    /**
     * 是否是已开蓝牙权限
     */
    private boolean isOpenBlePermission() {
        // True only when BLUETOOTH, BLUETOOTH_ADMIN and ACCESS_COARSE_LOCATION are all granted,
        // the same three that validateBle requests together.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_ADMIN)
                        == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 开启蓝牙
     */
    private void openBluetoothRequest(int requestCode) {
        // Shows the system prompt to enable Bluetooth; its outcome arrives in onActivityResult
        // under requestCode.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        getActivity().startActivityForResult(enableBtIntent, requestCode);
    }

    /**
     * 连接选择的设备。是否需要连接前检验设备存在
     */
    private void connectDevice(String address, boolean enableValidate) {
        // HANDLER_START_CONNECT is queued first; it closes open dialogs and shows progress during
        // registration. With validation, the connect waits until scanedDevice sees the address or
        // the 10 s timer reports it missing. Without validation, doConnectDevice runs at once.
        DebugLogger.d(TAG, "Connect device:" + address);
        sendHandlerMessage(HANDLER_START_CONNECT);
        //触发设备验证
        if (enableValidate) {//触发连接前，是否需要验证设备存在
            validateDeviceExistAddress = "";
            connectStartValidateDeviceExist(address);
        } else {
            doConnectDevice(address, enableValidate);
        }
    }

    /**
     * 开始连接设备
     *
     * @param address
     */
    private void doConnectDevice(String address, boolean enableValidate) {
        // Turns on BleManager.autoReConnect and listens for bluetooth_reconnect, so the progress
        // text can switch to the reconnecting message.
        stopScan();//停止扫描
        Log.d(TAG, "开始连接设备：" + address);
        BleManager.autoReConnect = true;
        registerBleConnectBroadcast();
    }

    /**
     * 连接设备超时
     */
    private void equipmentConnectOverTime() {
        // Turns reconnecting off first. A registration timeout clears the registering state and
        // raises a toast; a timeout on a list connect goes to changeToAutoConnect. Both then close
        // the progress dialog, grey every visible row (rssi 0) and resume scanning.
        BleManager.autoReConnect = false;
        if (isRegistering) {//注册手环超时
            isRegistering = false;
            Log.d(TAG, "equipmentConnectOverTime: isRegistering = false");
            registeringAddress = "";

            rxJavaManager.mainThreadExecute(new ObservableExecuteService() {
                @Override
                public void execute() {
                    showToast(R.string.connect_device_fail);
                }
            });
        } else {//设备连接超时，开启自动连接模式
            Log.d(TAG, "列表项连接connectOverTime: 启动自动连接.");
            changeToAutoConnect();
        }
        if (progressRegisterDialog != null && progressRegisterDialog.isShowing()) {
            progressRegisterDialog.dismiss();
        }
        System.gc();
        resetEquipItemRssi();
        toStartScan();
    }

    /**
     * 关闭注册手环对话框
     */
    private void closeRegisterEquipDialog() {
        // Setting the field to null after dismiss makes scanedDevice and startOrStopScan treat the
        // dialog as closed.
        if (dialogRegisterEquip != null && dialogRegisterEquip.isShowing()) {
            dialogRegisterEquip.dismiss();
        }
        dialogRegisterEquip = null;
    }

    /**
     * 新版扫描回调
     */
    private void initNougatCallback() {
        //Android 7.0+使用
        if (Build.VERSION.SDK_INT > 23) {
            // Built only above API 23, that is Android 7.0 and later. Each result hides the scan
            // spinner on the UI thread, then passes the device and its raw rssi to scanedDevice on
            // the callback's thread.
            nougatCallback = new NewBleScanCallback() {
                @Override
                public void onScanResult(int callbackType, final ScanResult result) {
                    super.onScanResult(callbackType, result);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBarScanDevice != null) {
                                progressBarScanDevice.setVisibility(View.GONE);
                            }
                        }
                    });
                    if (Build.VERSION.SDK_INT > 23) {
                        scanedDevice(result.getDevice(), result.getRssi());
                    }
                }
            };

        }
    }

    /**
     * 扫描蓝牙回调
     */
    private BluetoothAdapter.LeScanCallback leScanCallBack = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            // The older scan path has the same handling: the spinner is hidden on the UI thread
            // and scanedDevice is called directly.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressBarScanDevice != null) {
                        progressBarScanDevice.setVisibility(View.GONE);
                    }
                }
            });
            Log.d(TAG, "onLeScan: " + device.getAddress());
            scanedDevice(device, rssi);
        }
    };

    /**
     * Each result does up to three jobs: it can complete a pending existence check, update a
     * registered row's signal, or add an unregistered named device to the register list. The
     * stored and displayed strength is rssi + 100, so -60 dBm becomes 40.
     */
    private void scanedDevice(BluetoothDevice device, int rssi) {
        //连接验证
        if (!TextUtils.isEmpty(validateDeviceExistAddress)) {
            DebugLogger.d(TAG, "validateDeviceExistAddress != null:" + validateDeviceExistAddress + "," + device.getAddress());
            // A match stops the 10 s timer, which also clears validateDeviceExistAddress, so later
            // results for the same address do not connect again.
            if (validateDeviceExistAddress.equals(device.getAddress())) {
                stopValidateDeviceExistTimer();
                doConnectDevice(device.getAddress(), true);
            }

        }
        //判断是否有名称
        if (TextUtils.isEmpty(device.getName())) {
            // Nameless devices are dropped only after the existence check, so a nameless device
            // can still satisfy that check.
            return;
        }
        //在列表设备中找到，更新列表rssi(rssi + 100 = 信号强度)
        boolean isFindInList = false;
        // Matches the trimmed bluetoothNumber with case-sensitive equals; the first match wins.
        for (int i = 0; i < equipmentInfoList.size(); i++) {
            EquipmentInfo equipmentInfo = equipmentInfoList.get(i);
            if (!TextUtils.isEmpty(equipmentInfo.getBluetoothNumber())
                    && equipmentInfo.getBluetoothNumber().trim().equals(device.getAddress())) {
                isFindInList = true;
                equipmentInfo.setRssi(rssi + 100);
                updateEquipItemRssi(rssi + 100, i);
                break;
            }
        }
        //不在已注册设备列表中
        if (!isFindInList) {
            boolean isFindDevice = false;
            //在弹出设备注册列表中找到，更新rssi
            if (dialogRegisterEquip != null && dialogRegisterEquip.isShowing()) {
                // Unregistered devices are tracked only while dialogRegisterEquip is showing.
                for (int i = 0; i < listFindDevice.size(); i++) {
                    BluetoothScanDevice scanDevice = listFindDevice.get(i);
                    if (scanDevice.getAddress().equals(device.getAddress())) {
                        isFindDevice = true;
                        scanDevice.setRssi(rssi + 100);
                        updateRegisterDeviceItemRssi(rssi + 100, i);
                        break;
                    }
                }
                //设备列表中不存在,添加至列表
                if (!isFindDevice) {
                    // New devices go to handlerListView with the raw rssi, and
                    // addRegisterItemByScan adds them there.
                    Bundle bundle = new Bundle();
                    Message message = new Message();
                    bundle.putString(lescan_name, device.getName());
                    bundle.putString(lescan_address, device.getAddress());
                    bundle.putInt(lescan_rssi, rssi);
                    message.obj = bundle;
                    handlerListView.sendMessage(message);
                }
            }
        }
    }

    /**
     * 调用设备验证
     */
    private void connectStartValidateDeviceExist(String deviceAddress) {
        // stopValidateDeviceExistTimer clears validateDeviceExistAddress, so it must run before
        // the new address is set. The one-shot task fires after 10000 ms unless a matching scan
        // result stops it first. Scanning starts here if isStartScan is false.
        stopValidateDeviceExistTimer();
        validateDeviceExistAddress = deviceAddress;
        DebugLogger.d(TAG, "设置validateDeviceExistAddress：" + deviceAddress);
        timerTaskValidateDeviceExist = new TimerTask() {
            @Override
            public void run() {
                DebugLogger.d(TAG, "设备验证超时，设备不存在！");
                sendHandlerMessage(HANDLER_VALIDATE_DEVICE_EXIST);
                stopValidateDeviceExistTimer();
            }
        };
        timerValidateDeviceExist = new Timer();
        timerValidateDeviceExist.schedule(timerTaskValidateDeviceExist, 10000);
        if (!isStartScan) {
            startScan();
        }
    }

    /**
     * 设备验证时计时器停止方法
     */
    private void stopValidateDeviceExistTimer() {
        // The null checks mean a repeated call only clears the address again. The timeout task
        // also calls this, on its own timer's thread.
        if (timerTaskValidateDeviceExist != null) {
            timerTaskValidateDeviceExist.cancel();
            timerTaskValidateDeviceExist = null;
        }
        if (timerValidateDeviceExist != null) {
            timerValidateDeviceExist.cancel();
            timerValidateDeviceExist = null;
        }
        validateDeviceExistAddress = "";
    }

    /**
     * 重置设备信号强
     */
    private void resetEquipItemRssi() {
        // rssi 0 paints visible rows lightgray; rows off screen are not touched.
        if (equipmentInfoList != null && equipmentInfoList.size() > 0) {
            for (int i = 0; i < equipmentInfoList.size(); i++) {
                updateEquipItemRssi(0, i);
            }
        }
    }

    /**
     * 修改设备rssi
     *
     * @param rssi 信号强度
     * @param pos  位置
     */
    private void updateEquipItemRssi(int rssi, int pos) {
        // Only rows on screen have views, and the child index counts from the first visible row:
        // first = 3 and pos = 5 gives child 2. Positions outside the window are skipped.
        int first = listViewEquipment.getFirstVisiblePosition();// 可以显示出来的第一项
        int last = listViewEquipment.getLastVisiblePosition();// 可以显示出来的最后一项
        if (pos >= first && pos <= last) {
            View view = listViewEquipment.getChildAt(pos - first);
            if (view.getTag() instanceof AdapterEquipment.EquipmentItemViewHolder) {
                AdapterEquipment.EquipmentItemViewHolder holder = (AdapterEquipment.EquipmentItemViewHolder) view.getTag();
                itemSetRssi(rssi, holder.DeviceRssi);
            }
        }
    }

    /**
     * 修改注册设备rssi
     *
     * @param rssi 信号强度
     * @param pos  位置
     */
    private void updateRegisterDeviceItemRssi(int rssi, int pos) {
        // Uses the same visible-window mapping as updateEquipItemRssi, applied to the register
        // dialog's deviceListView and its view holder.
        int first = deviceListView.getFirstVisiblePosition();// 可以显示出来的第一项
        int last = deviceListView.getLastVisiblePosition();// 可以显示出来的最后一项
        if (pos >= first && pos <= last) {
            View view = deviceListView.getChildAt(pos - first);
            if (view.getTag() instanceof AdapterConnectDevice.RegisterDeviceViewHolder) {
                AdapterConnectDevice.RegisterDeviceViewHolder holder = (AdapterConnectDevice.RegisterDeviceViewHolder) view.getTag();
                itemSetRssi(rssi, holder.BleDeviceRssi);
            }
        }
    }

    /**
     * 设置rssi颜色
     *
     * @param rssi 信号强度
     * @param view 显示控件
     */
    private void itemSetRssi(final int rssi, final TextView view) {
        // The change is applied through mainThreadExecute, so callers on scan threads can use
        // this. Colour bands on the offset strength: 0 lightgray, below 20 peachpuff, below 50
        // chartreuse, below 70 limegreen, otherwise mediumseagreen. For example, -60 dBm gives 40,
        // which is chartreuse.
        rxJavaManager.mainThreadExecute(new ObservableExecuteService() {
            @Override
            public void execute() {
                view.setVisibility(View.VISIBLE);
                ColorStateList color;
                Resources resource = MainApplication.getContext().getResources();
                if (rssi == 0) {
                    color = resource.getColorStateList(R.color.lightgray);
                } else if (rssi < 20) {
                    color = resource.getColorStateList(R.color.peachpuff);
                } else if (rssi < 50) {
                    color = resource.getColorStateList(R.color.chartreuse);
                } else if (rssi < 70) {
                    color = resource.getColorStateList(R.color.limegreen);
                } else {
                    color = resource.getColorStateList(R.color.mediumseagreen);
                }
                view.setTextColor(color);
            }
        });

    }

    /**
     * Adds scanned devices on the looper of the thread that constructed the delegate. The Bundle
     * in obj must carry all three lescan_* keys.
     */
    private Handler handlerListView = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = (Bundle) msg.obj;
            String name = bundle.getString(lescan_name);
            String address = bundle.getString(lescan_address);
            int rssi = (int) bundle.get(lescan_rssi);
            addRegisterItemByScan(name, address, rssi);
        }
    };
    /**
     * Bundle keys shared by scanedDevice and handlerListView.
     */
    private static final String lescan_name = "lescan_name";
    private static final String lescan_address = "lescan_address";
    private static final String lescan_rssi = "lescan_rssi";

    /**
     * Checks the address again because several messages for one address can be queued before the
     * first is added. Duplicates are dropped, and an existing entry's rssi is left unchanged.
     */
    private void addRegisterItemByScan(String name, String address, int rssi) {
        boolean isFind = false;
        for (int i = 0; i < listFindDevice.size(); i++) {
            BluetoothScanDevice scanDevice = listFindDevice.get(i);
            if (scanDevice.getAddress().equals(address)) {
                isFind = true;
                break;
            }
        }
        if (!isFind) {
            BluetoothScanDevice equipmentInfo = new BluetoothScanDevice();
            equipmentInfo.setAddress(address);
            equipmentInfo.setName(name);
            equipmentInfo.setRssi(rssi);
            listFindDevice.add(equipmentInfo);
            adapterConnectDevice.notifyDataSetChanged();
        }
    }

    /**
     * Only bluetooth_reconnect is handled; it switches the progress dialog's text to the
     * reconnecting message when that dialog is showing.
     */
    private BroadcastReceiver bleConnectBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "bluetooth_reconnect":
                    if (progressRegisterDialog != null
                            && progressRegisterDialog.isShowing() && textProgressRegisterDevice != null) {
                        textProgressRegisterDevice.setText(getString(R.string.reconnecting));
                    }
                    break;
            }
        }
    };

    /**
     * Any exception is swallowed.
     */
    private void unRegisterBleConnectBroadcast() {
        try {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            localBroadcastManager.unregisterReceiver(bleConnectBroadcastReceiver);
        } catch (Exception ex) {
        }
    }

    /**
     * Listens only for bluetooth_reconnect; exceptions are swallowed.
     */
    private void registerBleConnectBroadcast() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("bluetooth_reconnect");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            localBroadcastManager.registerReceiver(bleConnectBroadcastReceiver, filter);
        } catch (Exception ex) {
        }
    }

    /**
     * Receives the local actions from makeFilter. The bluetooth2 connect-success and connect-close
     * actions are in the filter but have no case, so they are ignored. A disconnect clears
     * connected flags and greys the rows. equipment_user_sync_success reloads the list without
     * running the permission checks again.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "device_connected":
                    deviceConnectSuccess();
                    break;
                case "device_open_cover":
                    updateDeviceCoverStatus(true);
                    break;
                case "device_close_cover":
                    updateDeviceCoverStatus(false);
                    break;
                case "device_disconnected":
                    clearConnectItem();
                    resetEquipItemRssi();
                    break;
                case "equipment_user_sync_success":
                    queryDevices(false);
                    break;
                case "BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE":
                    adapterEquipment.notifyDataSetChanged();
                    break;
                case "BLUETOOTH2_CONNECT__RESP_LID_STATUS":
                    adapterEquipment.notifyDataSetChanged();
                    break;
            }
        }
    };

    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("device_connected");
        intentFilter.addAction("device_disconnected");
        intentFilter.addAction("equipment_user_sync_success");
        intentFilter.addAction("device_open_cover");
        intentFilter.addAction("device_close_cover");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_CONNECT_SUCCESS");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_CONNECT_CLOSE");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_LID_STATUS");
        return intentFilter;
    }

    /**
     * 连接成功或断开重新开启自动连接的重新加载事件
     */
    private void connectDoneReload() {
        // Used after a list connect and when the bluetooth2 layer reports a received DNA. Starts
        // an EQUIPMENT sync, then reloads with isFirst false, so no permission checks run.
        if (progressRegisterDialog != null && progressRegisterDialog.isShowing()) {
            progressRegisterDialog.dismiss();
        }
        //发送同步广播
        ServiceFactory.createSyncService().sync(syncTarget.EQUIPMENT);
        queryDevices(false);
    }

    /**
     * 清除连接设备连接状态
     */
    private void clearConnectItem() {
        // Notifies the adapter only when at least one flag actually changed; with no connected
        // items nothing is redrawn. equipmentInfoList is non-null from init onward.
        boolean hasChange = false;
        for (EquipmentInfo i : equipmentInfoList) {
            if (i.isConnected()) {
                i.setConnected(false);
                if (!hasChange) {
                    hasChange = true;
                }
            }
        }
        if (hasChange) {
            adapterEquipment.notifyDataSetChanged();
        }

    }

    /**
     * Both overloads pass work to handler, so timer tasks never touch views themselves. The second
     * overload attaches obj, such as an address string for HANDLER_REGISTER_DEVICE.
     */
    private void sendHandlerMessage(int int_message) {
        Message message = new Message();
        message.what = int_message;
        handler.sendMessage(message);
    }

    private void sendHandlerMessage(int int_message, Object obj) {
        Message message = new Message();
        message.what = int_message;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * 判断定位服务是否开启
     *
     * @return true 表示开启
     */
    private boolean locationOpened(int requestCode) {
        // Asks LocationManager for the best enabled provider under fine-accuracy, low-power
        // criteria, and counts location as on only for the gps or network provider. When location
        // is off on API 23+, it opens location settings for a result under requestCode and returns
        // false; below API 23 it returns true. Any exception, including one from a null provider
        // name, also returns true.
        try {
            LocationManager locationManager = (LocationManager) MainApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            boolean hasAvailableLocationProvider = false;
            String enableProviderName = locationManager.getBestProvider(criteria, true);
            if (!enableProviderName.equals(LocationManager.GPS_PROVIDER) &&
                    !enableProviderName.equals(LocationManager.NETWORK_PROVIDER)) {
                hasAvailableLocationProvider = false;
            } else {
                hasAvailableLocationProvider = true;
            }

            if (!hasAvailableLocationProvider && Build.VERSION.SDK_INT >= 23) {
                getActivity().startActivityForResult(new Intent(android.provider
                        .Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {

        }
        return true;
    }


    private void noEquipItemConnecting() {
    }

    private void setEquipItemConnectingStatus(String address, boolean updateList) {
    }

    private void changeToAutoConnect() {
    }

    /**
     * Runs on the looper of the thread that constructed the delegate; the Timer tasks reach the
     * views only through this handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Dismisses any open register or progress dialog, then shows a new progress dialog
                // only during registration. Touching outside the dialog does not cancel it.
                case HANDLER_START_CONNECT:
                    if (dialogRegisterEquip != null && dialogRegisterEquip.isShowing()) {
                        dialogRegisterEquip.dismiss();
                    }
                    if (progressRegisterDialog != null && progressRegisterDialog.isShowing()) {
                        progressRegisterDialog.dismiss();
                    }
                    if (isRegistering) {
                        progressRegisterDialog = AlertDialogHelper.createDialog(getActivity());
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.connect_device_dialog, null);
                        progressRegisterDialog.setView(view);
                        textProgressRegisterDevice = (TextView) view.findViewById(R.id.tvLoad);
                        textProgressRegisterDevice.setText(getString(R.string.connecting));
                        progressRegisterDialog.setCanceledOnTouchOutside(false);
                        // Stop cancels the existence check and reconnecting and clears
                        // isRegistering. The dismiss then decides scanning again through the
                        // listener below.
                        view.findViewById(R.id.btnStopConnectDevice).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                stopValidateDeviceExistTimer();
                                BleManager.autoReConnect = false;
                                isRegistering = false;
                                progressRegisterDialog.dismiss();
                            }
                        });
                        progressRegisterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Log.d(TAG, "onDismiss: 注册进度框关闭，打开或关闭扫描.");
                                startOrStopScan();
                            }
                        });
                        progressRegisterDialog.show();
                    }
                    break;
                case HANDLER_STOP_CONNECTING:
                    noEquipItemConnecting();
                    break;
                case HANDLER_CONNECTING:
                    Bundle bundle = (Bundle) msg.obj;
                    if (bundle != null) {
                        String address = bundle.getString(HANDLER_CONNECTING_ADDRESS);
                        if (!TextUtils.isEmpty(address)) {
                            Log.d(TAG, "handleMessage: 设置设备正在连接：" + address);
                            setEquipItemConnectingStatus(address, true);
                        }
                    }
                    break;
                case HANDLER_VALIDATE_DEVICE_EXIST:
                    // Sent when the 10 s existence check expires: drops the progress dialog and
                    // tells the user the device was not found.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressRegisterDialog != null) {
                                progressRegisterDialog.dismiss();
                                progressRegisterDialog = null;
                            }
                            messageDialog.showMessage(getString(R.string.connect_device_not_exist));
                        }
                    });
                    break;
                case HANDLER_REGISTER_DEVICE:
                    // obj holds the address as a string. A null or empty address is ignored, and
                    // any exception is printed instead of thrown.
                    try {
                        String address = "";
                        if (msg.obj != null) {
                            address = msg.obj.toString();
                        }
                        if (!TextUtils.isEmpty(address)) {
                            connectDevice(address, true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case HANDLER_REFRESH_DEVICE:
                    refreshConnectStatus();
                    break;
            }
        }
    };

    /**
     * Runs every second from equipmentStatusTimer. Only rows in the visible window are refreshed,
     * and rows whose view or holder is missing are skipped. The call uses the EquipmentManageUtils
     * in the delegate.utils package, written out in full because the imported class of that name
     * is the bluetooth2 one.
     */
    private void refreshConnectStatus() {
        int count = equipmentInfoList == null ? 0 : equipmentInfoList.size();
        if (count > 0) {
            int first = listViewEquipment.getFirstVisiblePosition();// 可以显示出来的第一项
            int last = listViewEquipment.getLastVisiblePosition();// 可以显示出来的最后一项
            for (int i = 0; i < count; i++) {
                if (i >= first && i <= last) {
                    View view = listViewEquipment.getChildAt(i - first);
                    if (view != null) {
                        AdapterEquipment.EquipmentItemViewHolder viewHolder = (AdapterEquipment.EquipmentItemViewHolder) view.getTag();
                        if (viewHolder != null) {
                            com.syveno.animaldetection.mvp.delegate.utils.EquipmentManageUtils
                                    .refreshConnectStatus(viewHolder, equipmentInfoList.get(i));
                        }
                    }
                }
            }
        }
    }

    private boolean startScan() {
        return false;
    }

    private void toStartScan() {
    }

    private void stopScan() {
    }

    /**
     * 根据注册列表中是否有主要目标执行开启或关闭扫描
     */
    private void startOrStopScan() {
        // With registered devices, scanning stops only when the single registered device is
        // connected; any other count scans, so two devices that are both connected still scan.
        // With no devices, it scans only while dialogRegisterEquip is showing.
        if (equipmentInfoList != null && equipmentInfoList.size() > 0) {
            if (equipmentInfoList.size() == 1 && equipmentInfoList.get(0).isConnected()) {
                stopScan();
            } else {
                startScan();
            }
        } else if (dialogRegisterEquip != null && dialogRegisterEquip.isShowing()) {
            startScan();
        } else {
            stopScan();
        }
    }

    /**
     * Row actions that AdapterEquipment calls with the tapped position, which indexes
     * equipmentInfoList directly.
     */
    private AdapterEquipment.EquipmentOperateService equipmentOperateService =
            new AdapterEquipment.EquipmentOperateService() {
                @Override
                public void connect(int pos) {
                    BluetoothConnectUtils.getConnectedDeviceDto();
                    // The tapped device moves to the top before manualConnect, so [A, B, C] with
                    // pos 2 becomes [C, A, B].
                    EquipmentInfo equipmentInfo = equipmentInfoList.get(pos);
                    equipmentInfoList.remove(pos);
                    equipmentInfoList.add(0, equipmentInfo);
                    BluetoothConnectUtils.manualConnect(equipmentInfo.getBluetoothNumber());
                    adapterEquipment.notifyDataSetChanged();
                }

                @Override
                public void check(int pos) {
                    // Opens EquipCheckActivity only for the device that is currently connected,
                    // comparing addresses case-insensitively, and passes that device's name and
                    // DNA. Otherwise a toast is shown.
                    EquipmentInfo equipmentInfo = equipmentInfoList.get(pos);
                    ConnectedDeviceDto connectedDeviceDto = BluetoothConnectUtils.getConnectedDeviceDto();
                    if (connectedDeviceDto != null && connectedDeviceDto.getBluetoothAddress().equalsIgnoreCase(equipmentInfo.getBluetoothNumber())) {
                        Intent intent = new Intent(getActivity(), EquipCheckActivity.class);
                        intent.putExtra("extraEquipName", connectedDeviceDto.getBluetoothName());
                        intent.putExtra("extraEquipNumber", connectedDeviceDto.getDeviceDNA());
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        showToast(R.string.equip_not_connect);
                    }
                }

                @Override
                public void unregister(final int pos) {
                    // pos and the device are captured when the dialog opens. Confirm removes that
                    // index, unregisters the device in the DAL, closes the connection if this
                    // address is the connected one, broadcasts the unregister, syncs and reloads.
                    final EquipmentInfo equipmentInfo = equipmentInfoList.get(pos);
                    MessageDialog dialog = new MessageDialog(getActivity());
                    ActivityEquipmentManageDelegate.this.cancelRegisterDialog = dialog
                            .showConfirmMsg(getString(R.string.device_unregister_confirm), new OnDialogConfirmCancelListener() {
                                @Override
                                public void confirm(Object content) {
                                    equipmentInfoList.remove(pos);
                                    dalEquipment.unregisterEquipment(equipmentInfo);
                                    if (BluetoothConnectUtils.getDeviceConnectStatus() && BluetoothConnectUtils.getConnectedDeviceDto().getBluetoothAddress().equalsIgnoreCase(equipmentInfo.getBluetoothNumber())) {
                                        BluetoothUtils.build(getActivity()).sendBroadcast("BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT");
                                    }
                                    if (cancelRegisterDialog != null)
                                        cancelRegisterDialog.dismiss();
                                    BluetoothUtils.build(MainApplication.getContext())
                                            .sendBroadcast("BLUETOOTH2_CONNECT_UNREGISTER_DEVICE",
                                                    CommonUtils.buildMap("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_STRING", equipmentInfo.getBluetoothNumber()));
                                    showToast(R.string.device_unregister_success);
                                    ServiceFactory.createSyncService().sync(syncTarget.EQUIPMENT);
                                    queryDevices(false);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                    ActivityEquipmentManageDelegate.this.cancelRegisterDialog
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                }

                @Override
                public void automaticConnection(int pos, boolean on) {
                    // The stored flag is the inverse of the switch: on saves autoClosing false,
                    // off saves true, and EquipmentInfo.save persists it.
                    EquipmentInfo equipmentInfo = equipmentInfoList.get(pos);
                    if (on) {
                        equipmentInfo.setAutoClosing(false);
                    } else {
                        equipmentInfo.setAutoClosing(true);
                    }
                    EquipmentInfo.save(equipmentInfo);
                }
            };

    /***************************** 新蓝牙设备更新 *****************************/
    private BluetoothUtils bluetoothUtils;
    /**
     * Scan data from the bluetooth2 scanner updates row signals; a received DNA reloads the list
     * as a connect does.
     */
    private BroadcastReceiver bluetoothScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "BLUETOOTH2_SCAN__RESP_SCAN_DATA":
                    BluetoothScanDevice bluetoothScanDevice = (BluetoothScanDevice) intent.getSerializableExtra("BLUETOOTH2_SCAN__EXTRA_SCAN_DATA");
                    refreshBluetoothRss(bluetoothScanDevice, false);
                    break;
                case "BLUETOOTH2_CONNECT__RESP_RECEIVE_DNA":
                    connectDoneReload();
                    break;

            }
        }
    };

    private void updateDeviceCoverStatus(boolean isOpen) {
    }

    /**
     * Paints each visible row whose bluetoothNumber matches the scanned address, ignoring case,
     * with the device's rssi as given. When isClearPreviousDevRss is set, each row is first greyed
     * with 0. A null equipmentInfoList returns at once.
     */
    private void refreshBluetoothRss(BluetoothScanDevice bluetoothScanDevice, boolean isClearPreviousDevRss) {
        if (equipmentInfoList == null) return;
        if (bluetoothScanDevice != null) {
            StringUtils.trim(bluetoothScanDevice.getAddress());
        }
        for (int i = 0; i < equipmentInfoList.size(); i++) {
            EquipmentInfo equipmentInfo = equipmentInfoList.get(i);
            if (isClearPreviousDevRss)
                updateEquipItemRssi(0, i);
            if (bluetoothScanDevice.getAddress().equalsIgnoreCase(equipmentInfo.getBluetoothNumber()))
                updateEquipItemRssi(bluetoothScanDevice.getRssi(), i);
        }
    }
}
