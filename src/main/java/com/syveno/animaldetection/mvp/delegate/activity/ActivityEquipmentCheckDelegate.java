/*
 * Runs an equipment check screen: the user enters a serial number, the server is asked whether
 * that number is known, then a check command goes to the connected Bluetooth device. The bytes the
 * device returns are reassembled and posted back to the server with the equipment number. Two
 * local broadcast receivers feed incoming device packets into a BluetoothDataProcesser, whose
 * ReceiveDataListener callback stops the 15-second timeout and uploads the hex-encoded result.
 * isDetecting, DEVICE_VERSION and the timer are shared by click, network, timer and receiver
 * callbacks, which change the views only through the handler or checkProgressShowMsg. init
 * registers both receivers and onDestroy unregisters them.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.bluetooth.BinaryUtils;
import com.syveno.animaldetection.app.utils.bluetooth.BluetoothDataProcesser;
import com.syveno.animaldetection.app.utils.bluetooth.DetectCommand;
import com.syveno.animaldetection.app.utils.bluetooth.DetectCommandFactory;
import com.syveno.animaldetection.app.utils.bluetooth.manage.Utils;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.bluetooth.BllBluetoothDataListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoStandardCheckRequest;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.iservice.IDeviceService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.rxjava.ObservableExecuteService;
import com.syveno.animaldetection.rxjava.RxJavaManager;
import com.syveno.utils.NetUtil;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityEquipmentCheckDelegate extends AppDelegate {
    @Bind(R.id.txtTopTitle)
    TextView title;

    @Bind(R.id.txtCheckEquipName)
    TextView txtCheckEquipName;

    @Bind(R.id.txtCheckEquipNumber)
    TextView txtCheckEquipNumber;

    @Bind(R.id.txtCheckEquipResult)
    TextView txtCheckEquipResult;

    @Bind(R.id.editCheckEquipBZK)
    EditText editCheckEquipBZK;

    /**
     * The guards run in order and stop at the first failure, each writing a red message: empty
     * serial number, no network, device not connected, lid open. Only when all of them pass does
     * checkEquip start the server round trip. The back layout simply finishes the activity.
     */
    @OnClick({R.id.layoutTopBackCancel, R.id.btnCheckEquip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            case R.id.btnCheckEquip:
                if (TextUtils.isEmpty(editCheckEquipBZK.getText().toString().trim())) {
                    checkProgressShowMsg(getString(R.string.hint_check_equip_bzk), false);
                } else if (!NetUtil.isConnected(MainApplication.getContext())) {
                    checkProgressShowMsg(getString(R.string.no_internet), false);
                } else if (!BluetoothConnectUtils.getDeviceConnectStatus()) {
                    checkProgressShowMsg(getString(R.string.equip_not_connect), false);
                } else if (BluetoothConnectUtils.getDeviceCoverStatus()) {
                    checkProgressShowMsg(getString(R.string.cap_opened), false);
                } else {
                    checkEquip();
                }
                break;
        }
    }

    private IDeviceService iDeviceService;
    private BluetoothDataProcesser bluetoothDataProcesser;
    /**
     * Built once and reused for every check; supplies both the check command and the
     * package-receive-done acknowledgement byte arrays sent to the device.
     */
    private final DetectCommand command = DetectCommandFactory.buildTestCommand();
    /**
     * Set by startCheck or by a ready-to-send-result broadcast, cleared by overCheck; while it is
     * false, both receivers drop incoming device bytes.
     */
    private boolean isDetecting = false;
    /**
     * startCheckTimerTask replaces this with a fresh Timer each time, because a cancelled Timer
     * cannot schedule again; stopCheckTimerTask leaves it null.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask;
    private RxJavaManager rxJavaManager;
    private static final int CHECK_OVERTIME = 15 * 1000; // 检测超时15s
    private final int HANDLER_CHECK_OVERTIME = 1; // 发送检测结果超时
    private final int HANDLER_START_CHECK = 2; // 开始检测
    private final int HANDLER_CHECK_ENABLE = 3; // 启用检测按钮
    private final int HANDLER_CHECK_DISABLE = 4; // 禁用检测按钮
    private String equipName;
    private String equipNumber;
    public static final String EXTRA_EQUIP_NAME = "extraEquipName";
    public static final String EXTRA_EQUIP_NUMBER = "extraEquipNumber";

    private final int DEVICE_DEFAULT_VERSION = 2;
    /**
     * At 2, device packets go to the processor whole; a ready-to-send-result broadcast lowers it
     * to 1, where each packet starts with a counter byte that is stripped. startCheck and
     * checkDone put it back to 2.
     */
    private int DEVICE_VERSION = DEVICE_DEFAULT_VERSION;   // 设备适配版本

    final String TAG = "ActivityEquipmentCheck";

    @Bind(R.id.btnCheckEquip)
    Button btnCheckEquip;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_equip_check;
    }

    @Override
    public void initWidget() {
        rxJavaManager = new RxJavaManager();
        iDeviceService = ServiceFactory.createIDeviceService();
        // rxJavaManager is created before init registers the receivers, because any received
        // broadcast may call checkProgressShowMsg, which uses it.
        init();
    }

    private void init() {
        title.setText(R.string.check_equip);
        FontManager.setFontIcon(getActivity(), R.id.iconCheckEquipDes);
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));

        //注册广播
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, makeFilter());

        Intent intent = getActivity().getIntent();
        // Either extra may be absent; a null or empty value leaves that label at its layout text,
        // and a missing equipNumber is sent as null by sendCheckData.
        equipName = intent.getStringExtra(EXTRA_EQUIP_NAME);
        equipNumber = intent.getStringExtra(EXTRA_EQUIP_NUMBER);
        if (!TextUtils.isEmpty(equipName)) {
            txtCheckEquipName.setText(equipName);
        }
        if (!TextUtils.isEmpty(equipNumber)) {
            txtCheckEquipNumber.setText(equipNumber);
        }

        // Both receivers push bytes into this processor; its listener's receiveTestData is where a
        // finished device result turns into the upload.
        bluetoothDataListener = new ReceiveDataListener();
        bluetoothDataProcesser = new BluetoothDataProcesser();
        bluetoothDataProcesser.addListener(bluetoothDataListener);

        // The connect-status change and keypress actions in this filter have no case in
        // bluetoothBroadcastReceiver, so they reach it and are ignored.
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE");
        filter2.addAction("BLUETOOTH2_CONNECT__RESP_LID_STATUS");
        filter2.addAction("BLUETOOTH2_CONNECT__RESP_RECEIVE_KEYPRESS");
        filter2.addAction("BLUETOOTH2_CONNECT__RESP_RECEIVE_DATA_ORIGINAL");
        filter2.addAction("BLUETOOTH2_CONNECT__RESP_CARD_INSERT");
        filter2.addAction("BLUETOOTH2_CONNECT__RESP_CARD_INSERT_ERROR");
        filter2.addAction("BLUETOOTH2_CONNECT__RESP_VOLTAGE_WARNING");
        filter2.addAction("BLUETOOTH2_CONNECT__RESP_READY_SEND_RESULT");
        // The ready-to-send-result action handled in bluetoothBroadcastReceiver is added to
        // this filter, so that branch receives broadcasts through this registration.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(bluetoothBroadcastReceiver, filter2);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Unregisters both receivers registered in init and cancels any pending timeout, so the
     * 15-second task cannot fire after the screen is gone.
     */
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(bluetoothBroadcastReceiver);
        stopCheckTimerTask();
        System.gc();
    }

    /**
     * Actions for broadcastReceiver: a device-disconnected notice, and raw receive data carried in
     * the standard text extra.
     */
    private IntentFilter makeFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("device_disconnected");
        filter.addAction("com.syveno.animaldetection.app.utils.bluetooth.ACTION_RECEIVE");
        return filter;
    }

    /**
     * The first server call carries only the serial number. If the returned message, trimmed,
     * equals the localized not-exist text, it is shown through handler case 6 and the device is
     * never sent a command; any other reply starts the device check. A request failure goes to
     * case 5, which shows the failure and re-enables the button.
     */
    private void checkEquip() {
        DtoStandardCheckRequest data = new DtoStandardCheckRequest();
        data.serialNumber = editCheckEquipBZK.getText().toString().trim();
        ServerRequest2.doRequest(ServerApiUri.UriForHealth, data, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData data) throws Exception {
                if (data.resultMessage.trim().equals(getString(R.string.check_equip_not_exist_bzk).trim())) {
                    sendHandlerMessageAndObject(6, data);   // 显示服务端返回的提示信息
                } else {
                    startCheck();
                }
            }

            @Override
            public void onFail(Throwable error) {
                sendHandlerMessage(5);   // 提示检测失败
            }
        });
    }

    /**
     * Order matters here. isDetecting is set before the command goes out so the first reply
     * packets are not dropped. The version is reset to 2 so an earlier ready-to-send-result does
     * not leave byte stripping on. The button is then disabled through the handler and the timeout
     * is armed.
     */
    private void startCheck() {
        isDetecting = true;   // 开始检测
        DEVICE_VERSION = DEVICE_DEFAULT_VERSION;
        sendCommand(command.getCheck());
        sendHandlerMessage(HANDLER_START_CHECK);
        startCheckTimerTask();    // 启动定时器,等待每次检测超时的动作
    }

    /**
     * The second server call goes to the same URI, now with the equipment number, the hex device
     * data and the serial number. A success result code shows the server message in black through
     * case 7 and anything else in red through case 6. Both outcomes then end the check, and a
     * failed request goes to case 5.
     */
    private void sendCheckData(String originalDate) {
        DtoStandardCheckRequest data = new DtoStandardCheckRequest();
        data.equipmentNumber = equipNumber;
        data.originalData = originalDate;
        data.serialNumber = editCheckEquipBZK.getText().toString().trim();
        ServerRequest2.doRequest(ServerApiUri.UriForHealth, data, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData data) throws Exception {
                if (data.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessageAndObject(7, data);   // 显示检测成功信息
                } else
                    sendHandlerMessageAndObject(6, data);   // 显示服务端返回的提示信息
                checkDone();
            }

            @Override
            public void onFail(Throwable error) {
                sendHandlerMessage(5);   // 提示检测失败
            }
        });
    }

    /**
     * Called by the processor with a complete test result. The timeout is cancelled first so it
     * cannot end the check while the upload runs. The bytes are hex-encoded and sent, and a
     * progress message is shown in the meantime.
     */
    private class ReceiveDataListener extends BllBluetoothDataListener {
        @Override
        public void receiveTestData(byte[] data) {
            stopCheckTimerTask();
            String s = Utils.bytesToHexString(data);
            sendCheckData(s);
            checkProgressShowMsg(getString(R.string.check_equip_from_server), true);
        }
    }

    /**
     * 发送指令
     */
    private boolean sendCommand(byte[] command) {
        // The bytes are sent by broadcasting a send-command request with them as a Serializable
        // extra for the Bluetooth layer. When the device is not connected, it shows the
        // disconnected message and, if a check is running, ends it so the button comes back. The
        // return value tells whether the request was broadcast.
        if (BluetoothConnectUtils.getDeviceConnectStatus()) {
            final byte[] commandTmp = command;
            BluetoothUtils.build(getActivity()).sendBroadcast("BLUETOOTH2_CONNECT__REQ_SEND_COMMAND", new HashMap<String, Serializable>() {
                {
                    put("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY", commandTmp);
                }
            });
            return true;
        } else {
            checkProgressShowMsg(getString(R.string.disconnected_device), false);
            if (isDetecting) {
                checkDone();
            }
        }
        return false;
    }

    /**
     * Normal end of a check: re-enable the button through the handler, clear isDetecting, cancel
     * the timeout and restore the default device version. Calling it twice leaves the same state
     * as calling it once.
     */
    private void checkDone() {
        sendHandlerMessage(HANDLER_CHECK_ENABLE);   // 启用检测按钮
        overCheck();
        DEVICE_VERSION = DEVICE_DEFAULT_VERSION;
    }

    /**
     * Used on disconnect. It works like checkDone but leaves the button disabled and does not
     * reset DEVICE_VERSION.
     */
    private void disableCheck() {
        sendHandlerMessage(HANDLER_CHECK_DISABLE);   // 禁用检测按钮
        overCheck();
    }

    private void overCheck() {
        isDetecting = false;
        stopCheckTimerTask();
    }

    /**
     * Cancels any earlier timer first so only one timeout is pending. After 15000 ms the task runs
     * on the Timer thread and only posts HANDLER_CHECK_OVERTIME, so the view work happens on the
     * handler's thread.
     */
    private void startCheckTimerTask() {
        stopCheckTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                sendHandlerMessage(HANDLER_CHECK_OVERTIME);
            }
        };
        timer.schedule(timerTask, CHECK_OVERTIME);
    }

    /**
     * The null checks let this run when nothing is scheduled, as from onDestroy or from overCheck
     * after an earlier stop.
     */
    private void stopCheckTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this delegate; timer and network threads post here instead of touching views. Codes 5 to 7
     * are plain numbers used alongside the named constants 1 to 4.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_CHECK_OVERTIME:
                    // On timeout, end the check first, then write the failure directly, since this
                    // already runs on the handler thread.
                    checkDone();
                    setMsg(getString(R.string.check_equip_fail), false);
                    break;
                case 5: // 请求失败,提示检测失败
                    checkProgressShowMsg(getString(R.string.check_equip_fail), false);
                    checkDone();
                    break;
                // Shows the server text in red but does not end the check; callers that need that
                // call checkDone themselves.
                case 6: // 显示服务端返回的提示信息
                    DtoBaseResultData data = (DtoBaseResultData) msg.obj;
                    checkProgressShowMsg(data.resultMessage, false);
                    break;
                case HANDLER_START_CHECK:
                    btnCheckEquip.setEnabled(false);
                    checkProgressShowMsg(getString(R.string.start_check_equip), true);
                    break;
                case HANDLER_CHECK_ENABLE:
                    btnCheckEquip.setEnabled(true);
                    break;
                case HANDLER_CHECK_DISABLE:
                    btnCheckEquip.setEnabled(false);
                    break;
                case 7: // 显示检测成功信息
                    DtoBaseResultData data2 = (DtoBaseResultData) msg.obj;
                    checkProgressShowMsg(data2.resultMessage, true);
                    break;
            }
        }
    };

    /**
     * Hands setMsg to rxJavaManager.mainThreadExecute, so receivers, network callbacks and the
     * device listener all share one path to the result label. isNormal picks black over red.
     */
    private void checkProgressShowMsg(final String msg, final boolean isNormal){
        rxJavaManager.mainThreadExecute(new ObservableExecuteService() {
            @Override
            public void execute() {
                setMsg(msg, isNormal);
            }
        });
    }

    private void setMsg(String msg, boolean isNormal) {
        txtCheckEquipResult.setText(msg);
        Resources resources = MainApplication.getContext().getResources();
        // Black is used for progress and success; red is used for errors, refusals and failed
        // guards.
        ColorStateList colorStateList = isNormal ? resources.getColorStateList(R.color.black) : resources.getColorStateList(R.color.red);
        txtCheckEquipResult.setTextColor(colorStateList);
    }

    /**
     * Each call builds a new Message; sendHandlerMessageAndObject also attaches the result DTO,
     * which cases 6 and 7 cast back.
     */
    private void sendHandlerMessage(int msgWhat) {
        Message msg = new Message();
        msg.what = msgWhat;
        handler.sendMessage(msg);
    }

    private void sendHandlerMessageAndObject(int msgWhat, Object object) {
        Message msg = new Message();
        msg.what = msgWhat;
        msg.obj = object;
        handler.sendMessage(msg);
    }

    private ReceiveDataListener bluetoothDataListener;

    /**
     * Handles a disconnect by disabling the button, and handles raw packets arriving on the older
     * receive action.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case "device_disconnected": {
                    checkProgressShowMsg(getString(R.string.disconnected_device), false);
                    disableCheck(); // 禁用检测按钮
                    break;
                }
                case "com.syveno.animaldetection.app.utils.bluetooth.ACTION_RECEIVE":
                    final byte[] dataOld = intent
                            .getByteArrayExtra("android.intent.extra.TEXT");
                    // A missing or empty payload is ignored, and so is any packet that arrives
                    // while no check is running.
                    if (dataOld != null && dataOld.length != 0) {
                        String hexdata = Utils.bytesToHexString(dataOld);
                        if (isDetecting) {
                            // In version 1 packets the first byte is a counter. Its bit string is
                            // parsed as base 2. A value of at least 7 that is divisible by 7, such
                            // as 7, 14 or 21, triggers an acknowledgement to the device; 0 or 13
                            // do not. The counter byte is then removed and only the rest goes to
                            // the processor.
                            if (DEVICE_VERSION < 2) {
                                String binarystring = BinaryUtils.byte2bits(dataOld[0]);  // 取第一个字节
                                BigInteger binaryint = new BigInteger(binarystring, 2);   // 转成Int
                                if (binaryint.intValue() >= 7 && binaryint.intValue() % 7 == 0)   // 首字节为7的倍数时回复接收完成
                                    sendCommand(command.getPackageReceiveDone());
                                byte[] datanew = BinaryUtils.deleteAt(dataOld, 0);  // 删除第一个字节
                                bluetoothDataProcesser.addData(datanew);  // 数据处理类判断
                            } else {
                                bluetoothDataProcesser.addData(dataOld);  // 数据处理类判断
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Handles the Bluetooth service actions. Card insertion only reports progress. A card error,
     * any lid-status event and a voltage warning each show a message and end the check.
     */
    private BroadcastReceiver bluetoothBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "BLUETOOTH2_CONNECT__RESP_CARD_INSERT":
                    checkProgressShowMsg(getString(R.string.card_insert), true);
                    break;
                case "BLUETOOTH2_CONNECT__RESP_CARD_INSERT_ERROR":
                    checkProgressShowMsg(getString(R.string.card_insert_error), false);
                    checkDone();
                    break;
                case "BLUETOOTH2_CONNECT__RESP_LID_STATUS":
                    // An open lid is shown in red, and a closed lid shows the not-checked message
                    // in black. In both cases the check ends, so a lid event during a check
                    // cancels it.
                    if (BluetoothConnectUtils.getDeviceCoverStatus()) {
                        checkProgressShowMsg(getString(R.string.cap_opened), false);
                    } else {
                        checkProgressShowMsg(getString(R.string.check_equip_result_not_check), true);
                    }
                    checkDone();
                    break;
                case "BLUETOOTH2_CONNECT__RESP_RECEIVE_DATA_ORIGINAL":
                    // Same version-dependent handling as the older receive action, but the payload
                    // is read from the Bluetooth service's byte-array extra.
                    final byte[] dataOld = intent.getByteArrayExtra("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY");
                    if (dataOld != null && dataOld.length > 0) {
                        if (isDetecting) {
                            if (DEVICE_VERSION < 2) {
                                String binarystring = BinaryUtils.byte2bits(dataOld[0]);  // 取第一个字节
                                BigInteger binaryint = new BigInteger(binarystring, 2);   // 转成Int
                                if (binaryint.intValue() >= 7 && binaryint.intValue() % 7 == 0)   // 首字节为7的倍数时回复接收完成
                                    sendCommand(command.getPackageReceiveDone());
                                byte[] datanew = BinaryUtils.deleteAt(dataOld, 0);  // 删除第一个字节
                                bluetoothDataProcesser.addData(datanew);  // 数据处理类判断
                            } else {
                                bluetoothDataProcesser.addData(dataOld);  // 数据处理类判断
                            }
                        }
                    }
                    break;
                case "BLUETOOTH2_CONNECT__RESP_READY_SEND_RESULT":
                    // The device reports a result is ready. This switches to counter-prefixed
                    // packets, marks the screen as detecting so those packets are accepted even if
                    // startCheck did not run, and acknowledges with package-receive-done.
                    DEVICE_VERSION = 1;
                    isDetecting = true;
                    sendCommand(command.getPackageReceiveDone());
                    break;
                case "BLUETOOTH2_CONNECT__RESP_VOLTAGE_WARNING":
                    checkProgressShowMsg(getString(R.string.device_voltage_warning), false);
                    checkDone();
                    break;
            }
        }
    };
}
