/*
 * Scanned barcodes and QR codes are turned into sequence lookups, offline sequence imports, sample
 * pages or Bluetooth connections. The constructor registers a local broadcast receiver and then
 * asks for a Bluetooth scan, so scan results gather as unique addresses in newList. A device QR
 * code is later matched against that list to send a connect request, under a non-cancelable dialog
 * with a 15 second timeout. Sequence numbers are fetched online through ISyncService and are
 * either saved locally and handed to MainActivity or opened in AddKitInfoActivity. Lookup failures
 * are posted to a Handler, which shows a message and broadcasts "ACTION_CHANGE_MESSAGE".
 */
package com.syveno.animaldetection.bll.sequence;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.IsChineseOrNot;
import com.syveno.animaldetection.app.utils.PermissionUtil;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothAutoConnectThread;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.app.utils.qrcode.QRcodeInfo;
import com.syveno.animaldetection.app.utils.qrcode.QRcodeUtils;
import com.syveno.animaldetection.bll.bluetooth.BluetoothScanDevice;
import com.syveno.animaldetection.bll.sharedPreference.BllGuideViewSharedPreference;
import com.syveno.animaldetection.bll.sync.BllSync;
import com.syveno.animaldetection.dal.DalAddResultCategory;
import com.syveno.animaldetection.dal.DalSequence;
import com.syveno.animaldetection.dal.OnAddListener;
import com.syveno.animaldetection.factoryAgentMvp.view.example.CaptureZxingActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.SampleOperationActivity;
import com.syveno.animaldetection.infrastructure.OnNetRequestListener;
import com.syveno.animaldetection.infrastructure.RequestNoHandleListener;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.iservice.ISyncService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.dialog.GotItDialog;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.view.activity.AddKitInfoActivity;
import com.syveno.animaldetection.view.activity.MainActivity;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.SequenceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each instance is bound to the Activity passed to the constructor. The handler field is built
 * with new Handler(), so construction must happen on a thread that has a Looper, normally that
 * Activity's UI thread.
 */
public class BllSweep {

    private  BllSequence bllSequence;
    private ISyncService iSyncService;
    private Activity activity;
    /**
     * Progress dialog for online lookups, replaced on each handleGlobalSweep or handleSequence
     * call. The empty-result and failure paths of onlineGetSequence dismiss whatever this field
     * holds at that moment.
     */
    private  Dialog progressDialog;
    private  GotItDialog gotItDialog;

    /**
     * Last device received in a scan broadcast; read only to show its name and address when a
     * device is already connected.
     */
    private BluetoothScanDevice result;
    private BluetoothUtils bluetoothUtils;
    /**
     * The "connecting" dialog; the connect-success broadcast, the stop button (through
     * connectFail) and the timeout runnable close it.
     */
    private AlertDialog progressDialog1;
    private View inflate;
    /**
     * Every scanned address in arrival order, repeats included; newList keeps each address once,
     * and set records which addresses newList already holds.
     */
    private List<String> devices;
    private List<String> newList;
    private Set<String> set;
    private BllGuideViewSharedPreference bllSharedPreference;


    /**
     * Message codes shared by the handler and connectFail; NODEVICES messages carry a Throwable in
     * msg.obj.
     */
    private final int NODEVICES = 0x001;
    private final int CONNECTFAIL = 0x002;
    private final int CONNECTOUTTIME = 0x003;
    private TextView progressText;
    /**
     * Milliseconds between opening the connecting dialog and the timeout runnable running.
     */
    private final int TIME = 15000;

    public BllSweep(Activity activity) {
        // this.activity is still null at this point
        bluetoothUtils = BluetoothUtils.build(activity);
        devices = new ArrayList<>();
        newList = new ArrayList<>();
        set = new HashSet<>();
        this.activity = activity;
        gotItDialog = new GotItDialog(activity);
        bllSequence = new BllSequence();
        iSyncService=ServiceFactory.createSyncService();
        bllSharedPreference=new BllGuideViewSharedPreference();

        // The receiver is registered before the scan request on the next line, so replies to that
        // request find it registered. It stays registered until unregisterReceiver is called.
        LocalBroadcastManager.getInstance(MainApplication.getContext()).registerReceiver(scanBroadCastReceiver, ScanIntentFilter());
        bluetoothUtils.sendBroadcast("BLUETOOTH2_SCAN__REQ_START_SCAN");
    }

    /**
     * 注销扫描广播接收器: the screen that made this BllSweep calls it when it is destroyed.
     */
    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(MainApplication.getContext()).unregisterReceiver(scanBroadCastReceiver);
    }

    /**
     * 根据返回的条码做对应的处理
     */
    public String checkTraceSweep(String barcode, int codeRequest) {
        if (TextUtils.isEmpty(barcode)) {
            gotItDialog.showMsg(activity.getString(R.string.sequence_barcode_illegal), "");
            return "";
        }
        // Codes of 24 or more characters are decoded first and then accepted in two shapes. One to
        // four comma-separated fields whose first 24 characters pass IsChineseOrNot.isNumeric are
        // cut to those 24 characters. Exactly five fields whose first field is 24 characters long
        // and passes the same check are returned whole. Anything else shows the illegal-barcode
        // message and yields "".
        if ((barcode.length() >= 24)) {
            barcode = getbarcodeDecode(barcode);
            // ASCII commas become full-width commas so that one split handles both separators; for
            // example "A,B，C" gives three fields.
            String barcodeEn = barcode.replace(",", "，");
            String[] barcodeEns = barcodeEn.split("，");
            if (barcodeEns.length > 0 && barcodeEns.length < 5 && IsChineseOrNot.isNumeric(barcode.substring(0, 24))) {
                barcode = barcode.substring(0, 24);
            } else if (barcodeEns.length == 5 && barcodeEns[0].length() == 24 && IsChineseOrNot.isNumeric(barcodeEns[0])) {
                barcode = barcode;
            } else {
                gotItDialog.showMsg(activity.getString(R.string.sequence_barcode_illegal), "");
                return "";
            }
        } else {
            // Codes shorter than 24 characters are treated as a sequence number and looked up
            // online at once. The caller gets "", and the outcome shows only through
            // handleSequence's dialogs and the MainActivity callback.
            handleSequence(barcode, codeRequest);
            return "";
        }
        return barcode;
    }

    /**
     * 解决部分字节乱码
     * @param barcode
     * @return
     */
    public String getbarcodeDecode(String barcode) {
        // A string that already holds a full-width comma is returned unchanged, because it is
        // taken as correctly decoded.
        if(!TextUtils.isEmpty(barcode))
            if (barcode.contains("，"))
                return barcode;
        try {
            // Each char is turned back into one byte through ISO-8859-1, and the bytes are read
            // again as UTF-8. A null barcode throws here and falls through to return null.
            String str = new String(barcode.getBytes("ISO-8859-1"), "UTF-8");
            Boolean b = IsChineseOrNot.isChineseCharacter(str);
            Boolean b2 = IsChineseOrNot.isSpecialCharacter(str);
            // A result that passes isSpecialCharacter is kept as UTF-8. If it fails both checks,
            // the same bytes are decoded as GB2312. Otherwise the UTF-8 text is returned.
            if (b2) {
                return str;
            } else if (!b) {
                str = new String(barcode.getBytes("ISO-8859-1"), "GB2312");
                return str;
            }
            return str;
        } catch (Exception exception) {
        }
        return barcode;
    }

    /**
     * 扫描条码
     */
    public void sweep(int permission2, int codeRequest) {
        // Nothing happens unless PermissionUtil.validateCamera passes. The scan result reaches the
        // Activity's onActivityResult under codeRequest.
        if (PermissionUtil.validateCamera(activity, permission2)) {
            if (!bllSharedPreference.getShowStatus("Show_Sweep_Sequence_Example_Status")&&!"".equals("5")) {
                new BllSweepExample(activity, new OnSweepExampleDialogListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(activity, CaptureZxingActivity.class);
                        activity.startActivityForResult(intent, codeRequest);
                    }
                }).showExample(1);
                // The flag is stored as soon as the example is shown, not when it is confirmed. So
                // the example appears once whether or not onConfirm runs.
                bllSharedPreference.setGuideViewSP("Show_Sweep_Sequence_Example_Status", true);
            } else {
                Intent intent = new Intent(activity, CaptureZxingActivity.class);
                activity.startActivityForResult(intent, codeRequest);
            }
        }
    }

    public void handleGlobalSweep(String barcode, int scanRequestCode) {
        barcode = getSweepOnlineNumber(barcode, true);
        if (!TextUtils.isEmpty(barcode)) {
            progressDialog = ProgressDialog.createProgressDialog(activity, activity.getString(R.string.sequence_getting));
            progressDialog.show();
            QRcodeInfo codeInfo = new QRcodeUtils().qRcodeInfo(barcode);
            // Type 1 opens AddKitInfoActivity without saving, type 2 connects to a Bluetooth
            // address, type 3 imports an offline serialized sequence and type 4 opens a sample
            // page. Types 1 and 4 leave the dialog for the called method to close. Types 2 and 3
            // close it here because their paths show their own UI. Types 3 and 4 use fixed request
            // codes 3 and 4 instead of scanRequestCode.
            switch (codeInfo.getType()) {
                case 1:
                    onlineGetSequence(codeInfo.getInfo(), scanRequestCode, progressDialog, false);
                    break;
                case 2:
                    progressDialog.dismiss();
                    onlineGetBluetoothAdress(codeInfo);
                    Log.i("设备二维码 连接地址:", codeInfo.getInfo() + "");
                    break;
                case 3:
                    progressDialog.dismiss();
                    handleSweepOfflineCode(codeInfo.getInfo(), 3);
                    break;
                case 4:
                    jumpSample(codeInfo.getInfo(), 4);
                    break;

            }
        }
    }

    //跳转样本
    private void jumpSample(String serialnumber,int requestCode) {
        try {
            // Closes the progress dialog that handleGlobalSweep opened before choosing type 4.
            if (progressDialog!=null&&progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The serial number is sent with ServerApiUri.UriBarShape and a fixed title. An empty
            // serial, or any exception while starting the page, shows the not-found message.
            if (!TextUtils.isEmpty(serialnumber)) {
                Intent intent = new Intent(activity, SampleOperationActivity.class);
                intent.putExtra("url", ServerApiUri.UriBarShape);
                intent.putExtra("title", "查看样本");
                intent.putExtra("serialnumber", serialnumber);
                activity.startActivityForResult(intent, requestCode);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }else {
                gotItDialog.showMsg(activity.getString(R.string.sequence_get_none),"");
            }
        } catch (Exception e) {
            gotItDialog.showMsg(activity.getString(R.string.sequence_get_none),"");
            e.printStackTrace();
        }

    }

    /**
     * 在线提取流向单并数据处理
     */
    public void handleSequence(String barcode, int scanRequestCode) {
        if (!TextUtils.isEmpty(barcode)) {
            progressDialog = ProgressDialog.createProgressDialog(activity, activity.getString(R.string.sequence_getting));
            progressDialog.show();
            // The barcode is wrapped as a type-1 code only to be read back. Passing isHandle true
            // makes onlineGetSequence save the result and return it to MainActivity instead of
            // opening a page.
            QRcodeInfo codeInfo = new QRcodeInfo();
            codeInfo.setInfo(barcode);
            codeInfo.setType(1);
            onlineGetSequence(codeInfo.getInfo(), scanRequestCode, progressDialog, true);
        }
    }

    /**
     * 目前直接返回原条码，flag 暂未使用
     *
     * @param barcode
     * @param flag
     */
    public String getSweepOnlineNumber(String barcode, boolean flag) {
        if (TextUtils.isEmpty(barcode)) {
            return barcode;
        }
        return barcode;
    }

    /**
     * 扫描界面扫到离线二维码  handle to scanOffLineCode
     *
     * @param barcode
     * @param scanRequestCode
     */
    public void handleSweepOfflineCode(String barcode, int scanRequestCode) {
        if (TextUtils.isEmpty(barcode)) {
            return;
        }
        try {
            // bllSequence.unSerial turns the scanned text into one SequenceInfo. A null result and
            // any thrown exception both lead to the not-found message.
            SequenceInfo sequenceInfo = bllSequence.unSerial(barcode);
            if (sequenceInfo != null) {
                Intent intent = new Intent(activity, AddKitInfoActivity.class);
                // The single item goes into a list because AddKitInfoActivity is started with the
                // same "sequenceList" extra that onlineGetSequence fills with a list.
                List<SequenceInfo> sequenceList = new ArrayList<>();
                sequenceList.add(sequenceInfo);
                intent.putExtra("sequenceList", (Serializable) sequenceList);
                activity.startActivityForResult(intent, scanRequestCode);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                gotItDialog.showMsg(activity.getString(R.string.sequence_get_none), "");
            }
        } catch (Exception e) {
            gotItDialog.showMsg(activity.getString(R.string.sequence_get_none), "");
            if (e != null)
                e.printStackTrace();
        }
    }


    /**
     * 通过扫描到的代理商流向单 在线获取流向单信息
     *
     * @param sequenceNumber
     * @param requestSequenceInfo
     */
    public void onlineGetSequence(String sequenceNumber, int requestSequenceInfo, Dialog onlineGetSequenceDialog, boolean isHandle) {
        // The lookup result is handled in the callbacks below, so this method returns before any
        // dialog is dismissed.
        iSyncService.getBySequenceNumber(sequenceNumber, new RequestNoHandleListener() {
            @Override
            public boolean onSuccess(Object obj) throws Exception {
                List<SequenceInfo> sequencelist = (List<SequenceInfo>) obj;
                if (sequencelist != null && sequencelist.size() > 0) {
                    // With isHandle, the whole list is stored through DalSequence, and
                    // BllSync().syncSequence() runs whether or not the add succeeded. On Success,
                    // and only when the Activity is a MainActivity, the first item is delivered by
                    // calling its onActivityResult directly. requestSequenceInfo is passed there
                    // as both the request code and the result code.
                    if (isHandle) {
                        DalSequence dalSequence = new DalSequence();
                        // Only this first element, read before the asynchronous add, is handed
                        // back, even when the server returned several.
                        SequenceInfo sequenceInfo = sequencelist.get(0);
                        dalSequence.addSequence(sequencelist, new OnAddListener() {
                            @Override
                            public void onCompleted(DalAddResultCategory resultCategory) {
                                new BllSync().syncSequence();
                                if (resultCategory.equals(DalAddResultCategory.Success)) {
                                    if (activity instanceof MainActivity) {
                                        Intent intent = new Intent();
                                        intent.putExtra("SequenceInfo", sequenceInfo);
                                        ((MainActivity) activity).onActivityResult(requestSequenceInfo, requestSequenceInfo, intent);
                                    }
                                }
                                if (onlineGetSequenceDialog != null) {
                                    onlineGetSequenceDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {

                                gotItDialog.showMsg(activity.getString(R.string.sequence_add_fail), "");

                                if (onlineGetSequenceDialog != null) {
                                    onlineGetSequenceDialog.dismiss();
                                }
                            }
                        });
                    } else {
                        // Without isHandle, the full list is shown in AddKitInfoActivity with
                        // showSequenceList set to false, and nothing is saved here.
                        Intent intent = new Intent(activity, AddKitInfoActivity.class);
                        intent.putExtra("sequenceList", (Serializable) sequencelist);
                        intent.putExtra("showSequenceList", false);
                        activity.startActivityForResult(intent, requestSequenceInfo);
                        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        if (onlineGetSequenceDialog != null) {
                            onlineGetSequenceDialog.dismiss();
                        }
                    }
                } else {
                    // A null or empty list is treated as not found. CONNECTFAIL makes the handler
                    // show sequence_get_none and send the change broadcast.
                    if(progressDialog!=null)
                        progressDialog.dismiss();
                    sendHandlerMessage(CONNECTFAIL);
                }
                return true;
            }

            @Override
            public void onFailure(Throwable throwable) {
                if(progressDialog!=null)
                    progressDialog.dismiss();
                // The throwable goes to the handler, which shows its message as a toast.
                sendHandlerMessageAndObject(NODEVICES, throwable);
            }
        });
    }

    /**
     * 通过流向单号在线获取流向单信息，结果交给调用方处理
     */
    public void onLineGetSequence(String sequenceNumber, OnNetRequestListener listener) {
        // Lower-level variant with no dialog, no saving and no navigation; the listener receives
        // the raw result.
        iSyncService.getBySequenceNumber(sequenceNumber, listener);
    }


    //连接蓝牙

    private void onlineGetBluetoothAdress(QRcodeInfo codeInfo) {
        // When a device is already connected, this uses the last scan result, if any, for the
        // name and address.
        if (BluetoothConnectUtils.getDeviceConnectStatus()) {
            String scanbluetoothaddress = result != null ? result.getAddress() : "";
            String name = result != null ? result.getName() : "";
            gotItDialog.showMsg("当前设备已连接：" + name + "\r" + scanbluetoothaddress, "提示");
        } else {
            // The dialog cannot be cancelled, so only the stop button, the success broadcast or
            // the timeout closes it.
            inflate = LayoutInflater.from(activity).inflate(R.layout.connect_device_dialog, null);
            progressDialog1 = new AlertDialog.Builder(activity).setView(inflate).show();
            progressDialog1.setCancelable(false);
            progressText = inflate.findViewById(R.id.tvLoad);
            progressText.setText(MainApplication.getContext().getString(R.string.connecting));
            inflate.findViewById(R.id.btnStopConnectDevice).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    connectFail(CONNECTFAIL);
                }
            });
            // This delayed runnable is not removed on success or stop. Its isShowing check is what
            // stops a timeout toast after the dialog has already closed.
            handler.postDelayed(runnable, TIME);
            if (newList != null) {
                // The code's text must equal an address already collected from scan broadcasts. If
                // nothing matches, no connect request is sent and the dialog waits for stop or
                // timeout.
                for (int i = 0; i < newList.size(); i++) {
                    if (newList.get(i).equals(codeInfo.getInfo())) {
                        int finalI = i;
                        // The connect request goes out 1000 ms later on a Timer thread. It is a
                        // local broadcast carrying a non-auto AutoConnectTask for the matched
                        // address.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                BluetoothAutoConnectThread.AutoConnectTask tasks = new BluetoothAutoConnectThread.AutoConnectTask();
                                tasks.setAutoTask(false);
                                tasks.setBluetoothAddress(newList.get(finalI));
                                bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__REQ_START_CONNECT", new HashMap<String, Serializable>() {
                                    {
                                        put("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_OBJECT", tasks);
                                    }
                                });
                            }
                        }, 1000);
                        break;
                    }
                }
            } else {
                connectFail(NODEVICES);
            }
        }
    }

    private BroadcastReceiver scanBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // RECEIVE_DNA is taken as the end of a successful connection. CONNECT_SUCCESS only
            // changes the dialog text to the adding-device message. Other registered actions reach
            // this switch and are ignored.
            switch (intent.getAction()) {
                case "BLUETOOTH2_CONNECT__RESP_RECEIVE_DNA":
                    connectSuccess();
                    break;
                case "BLUETOOTH2_CONNECT__RESP_CONNECT_SUCCESS":
                    if (progressText != null)
                        progressText.setText(MainApplication.getContext().getString(R.string.connect_add_device));
                    break;
                case "BLUETOOTH2_SCAN__RESP_SCAN_DATA":
                    Bundle extras = intent.getExtras();
                    result = (BluetoothScanDevice) extras.getSerializable("BLUETOOTH2_SCAN__EXTRA_SCAN_DATA");
                    String address = result.getAddress();
                    // The whole devices list is walked again after each arrival, and set.add
                    // rejects addresses already seen. For arrivals A, B, A, devices becomes [A, B,
                    // A] while newList stays [A, B].
                    devices.add(address);
                    for (String str : devices) {
                        if (set.add(str)) {
                            newList.add(str);
                            Log.i("wyh", str);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Messages are handled on the Looper of the thread that built this object. Both cases end by
     * broadcasting ACTION_CHANGE_MESSAGE.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NODEVICES:
                    // Expects msg.obj to be the Throwable put there by
                    // sendHandlerMessageAndObject.
                    ToastUtils.showShort("" + ((Throwable) msg.obj).getMessage());
                    sendBroadCast();
                    break;
                case CONNECTFAIL:
                    gotItDialog.showMsg(activity.getString(R.string.sequence_get_none), "");
                    sendBroadCast();
                    break;
            }
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Only an open connecting dialog counts as a timeout, which avoids a second
                // message after success or stop.
                if (progressDialog1 != null&&progressDialog1.isShowing()) {
                    progressDialog1.dismiss();
                    ToastUtils.showShort(activity.getString(R.string.connection_timed_out));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 连接失败对话框操作
     */
    private void connectFail(int msg) {
        // The stop button passes CONNECTFAIL and shows connection_failed. NODEVICES shows
        // device_not_exist. Any other code only closes the dialog.
        if (progressDialog1 != null) {
            progressDialog1.dismiss();
        }
        if (msg == CONNECTFAIL) {
            ToastUtils.showShort(activity.getString(R.string.connection_failed));
        } else if (msg == NODEVICES) {
            ToastUtils.showShort(activity.getString(R.string.device_not_exist));
        }
    }

    /**
     * 广播过滤器操作
     */
    private IntentFilter ScanIntentFilter() {
        // Only RESP_SCAN_DATA, RESP_CONNECT_SUCCESS and RESP_RECEIVE_DNA have branches in
        // onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BLUETOOTH2_SCAN__RESP_SCAN_DATA");
        intentFilter.addAction("BLUETOOTH2_SCAN__EXTRA_SCAN_DATA");
        intentFilter.addAction("BLUETOOTH2_SCAN__REQ_START_SCAN");
        intentFilter.addAction("BLUETOOTH2_CONNECT__REQ_START_CONNECT");
        intentFilter.addAction("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_OBJECT");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_CONNECT_SUCCESS");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_CONNECT_CLOSE");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_RECEIVE_DNA");
        intentFilter.addAction("BLUETOOTH2_SCAN__RESP_SCAN_END");

        return intentFilter;
    }

    /**
     * 蓝牙连接成功处理逻辑
     */
    private void connectSuccess() {
        // Called for the RECEIVE_DNA broadcast. It closes the connecting dialog but leaves the
        // timeout runnable queued.
        if (progressDialog1 != null) {
            progressDialog1.dismiss();
        }
        ToastUtils.showShort(activity.getString(R.string.connection_succeeded));

    }

    /**
     * 发送handler消息
     */
    private void sendHandlerMessage(int what) {
        // Sends the code through the handler so the dialog or toast runs on the handler's thread.
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    private void sendHandlerMessageAndObject(int what, Object object) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = object;
        handler.sendMessage(msg);
    }

    /**
     * 发送广播
     */
    private void sendBroadCast() {
        // A bare local broadcast with no extras, so it reaches only receivers in this app process
        // that listen for ACTION_CHANGE_MESSAGE.
        Intent intent = new Intent();
        intent.setAction("ACTION_CHANGE_MESSAGE");
        LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
    }
}
