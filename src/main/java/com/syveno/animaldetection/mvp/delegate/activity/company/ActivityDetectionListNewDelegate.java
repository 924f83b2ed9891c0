/*
 * Runs sample detection over Bluetooth for one sample or task: it shows a paged list of past
 * results from the server, lets the user pick a detection sequence and a sample number, and runs a
 * detection on the connected device. detect() sends the check command and starts a 2 s resend
 * timer and an 18 s timeout. Device events arrive as local broadcasts, and raw packets pass
 * through BluetoothDataProcesser until a complete data set reaches receivedDetectData, which
 * builds a QyJcDetectionResultDto and uploads it through onLineDetection. Network callbacks and
 * Timer threads report back through numeric codes to a main-looper handler, which updates the list
 * and the sample number. isDetecting, both timers and the log buffer sb are shared by these paths,
 * and detectDone() resets them and saves the log.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.AdapterSampleDetection;
import com.syveno.animaldetection.adapter.sequence.OnSequenceItemClickListener;
import com.syveno.animaldetection.app.utils.CommonUtils;
import com.syveno.animaldetection.app.utils.DeviceUtil;
import com.syveno.animaldetection.app.utils.bluetooth.BinaryUtils;
import com.syveno.animaldetection.app.utils.bluetooth.BluetoothDataProcesser;
import com.syveno.animaldetection.app.utils.bluetooth.DetectCommand;
import com.syveno.animaldetection.app.utils.bluetooth.DetectCommandFactory;
import com.syveno.animaldetection.app.utils.bluetooth.manage.Utils;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.dto.ConnectedDeviceDto;
import com.syveno.animaldetection.app.utils.bluetooth2.scan.BluetoothScanAndRegister;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.MyActivityManager;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.bluetooth.BllBluetoothDataListener;
import com.syveno.animaldetection.bll.bluetooth.BllEquipmentStatus;
import com.syveno.animaldetection.bll.detection.BllMedia;
import com.syveno.animaldetection.broadcast.BroadcastActions;
import com.syveno.animaldetection.dal.DalDetectionResult;
import com.syveno.animaldetection.dal.DalEquipment;
import com.syveno.animaldetection.dal.DalSequenceUser;
import com.syveno.animaldetection.factoryAgentMvp.been.ListSamplesBeen;
import com.syveno.animaldetection.factoryAgentMvp.view.example.SampleOperationActivity;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.sync.QyJcDetectionDto;
import com.syveno.animaldetection.infrastructure.dto.sync.QyJcDetectionResultDto;
import com.syveno.animaldetection.infrastructure.dto.sync.SampleTestResults;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestGetLoginConfig;
import com.syveno.animaldetection.infrastructure.dto.user.SampleIndividualRequset;
import com.syveno.animaldetection.infrastructure.dto.user.TestingTasksBean;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.animaldetection.view.activity.SelectSequenceActivity;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.DetectionResultNet;
import com.syveno.utils.domain.DetectionResultNetList;
import com.syveno.utils.domain.EquipmentInfo;
import com.syveno.utils.domain.LogDebugMongodb;
import com.syveno.utils.domain.SequenceInfo;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Its view fields are filled by the generated binder. initWidget must run before anything else,
 * because it creates the processor, media player, log buffer, DAL objects and adapter that the
 * handler, the receiver and the detection methods rely on.
 */
public class ActivityDetectionListNewDelegate extends AppDelegate {
    @Bind(R.id.iconTopBackCancel)
    TextView iconTopBackCancel;
    @Bind(R.id.layoutTopBackCancel)
    LinearLayout layoutTopBackCancel;
    @Bind(R.id.txtTopTitle)
    TextView txtTopTitle;
    @Bind(R.id.iconDeviceStatus)
    ImageView iconDeviceStatus;
    @Bind(R.id.layoutDetectDeviceStatus)
    RelativeLayout layoutDetectDeviceStatus;
    @Bind(R.id.topBackLayout)
    RelativeLayout topBackLayout;
    @Bind(R.id.listViewDetection)
    XListView listViewDetection;
    @Bind(R.id.null_detection_1)
    TextView nullDetection1;
    @Bind(R.id.btnDetection)
    Button btnDetection;
    @Bind(R.id.layoutDetect)
    RelativeLayout layoutDetect;
    @Bind(R.id.txtDetectionProject)
    TextView txtDetectionProject;
    @Bind(R.id.iconSelectDetectionProject)
    TextView iconSelectDetectionProject;
    @Bind(R.id.layoutDetectSelectProject)
    LinearLayout layoutDetectSelectProject;

    @Bind(R.id.editDetectSampleOrderNumber)
    EditText editDetectSampleOrderNumber;
    @Bind(R.id.checkBoxDetectSampleOrderNumberIncrease)
    CheckBox checkBoxDetectSampleOrderNumberIncrease;
    @Bind(R.id.ll_detectsamplename)
    LinearLayout llDetectsamplename;
    /**
     * Adapter over detectionList. The handler and the delete path change that list and then call
     * notifyDataSetChanged on this adapter.
     */
    private AdapterSampleDetection adapterSampleDetection;
    /**
     * Sample individuals the user can choose from. initTop fills it from the task's sample group,
     * or message 200 replaces it with the server's list. postion indexes into it.
     */
    private List<SampleIndividualRequset.EntityListBean> entityList = new ArrayList<>();//弹出选择个体数据
    /**
     * True from startRepeatDetectTimer until the first raw packet arrives or the resend fires. The
     * check command is resent only while this is still true, so each run gets at most one resend.
     */
    private boolean isRepeat = false;

    @Bind(R.id.layout_dao)
    LinearLayout layoutDao;
    @Bind(R.id.layout_datecation)
    LinearLayout layoutDatecation;
    @Bind(R.id.btn_chose)
    Button btnChose;
    private BluetoothUtils bluetoothUtils;
    private InputMethodManager imm;
    private final static int REQUEST_SELECT_SEQUENCE = 1;
    /**
     * Timeout for a whole run, in milliseconds (18 s). If no complete data set arrives in time,
     * HANDLER_CHECK_OVERTIME ends the run as failed.
     */
    static final private int DETECT_OVERTIME = 18 * 1000;//检测超时
    /**
     * Delay in milliseconds (2 s) before the check command is resent once when the device has sent
     * no raw data.
     */
    private static final int DETECT_REPEAT_OVERTIME = 2000;
    /**
     * True while a run is in progress. It gates raw-data handling, key-press starts and repeated
     * detect calls. detectDone and receivedDetectData clear it.
     */
    private boolean isDetecting;
    private ReceiveDataListener bluetoothDataListener;
    /**
     * The sequence used for detection. validateDetect rejects a run without one, and
     * caculateResult reads its id.
     */
    private SequenceInfo currentSequenceInfo;
    private BluetoothDataProcesser bluetoothDataProcesser;
    private SequenceInfo SampleNumberSequenceInfo;

    private DalSequenceUser dalSequenceUser;
    /**
     * Small codes posted by timers and the key-press path. Codes 200 to 502 report network
     * results, and the handler tells the two groups apart by value.
     */
    private final int HANDLER_CHECK_OVERTIME = 1;
    private final int HANDLER_LID_STATUS = 2;
    private final int HANDLER_CARD_INSERT = 3;
    private final int HANDLER_CARD_INSERT_ERROR = 4;
    private final int HANDLER_VOLTAGE_WARING = 6;
    private final int HANDLER_PRESS_DETECT = 7;
    private final int HANDLER_REPEAT_OVERTIME = 8;

    private String dna;
    //算法提供的状态码
    private final int DEVICE_DEFAULT_VERSION = 2;
    /**
     * Protocol of the current run. detect() sets it to 2, and the READY_SEND_RESULT broadcast
     * lowers it to 1. At 1, each raw packet loses its first byte before processing. detectDone
     * restores 2.
     */
    private int DEVICE_VERSION = DEVICE_DEFAULT_VERSION;
    private BllMedia bllMedia;
    private BllEquipmentStatus bllEquipmentStatus;
    private Dialog progressDetectDialog;
    private Timer timer;
    private TimerTask timerTask;
    private LogDebugMongodb logDebugMongodb;
    /**
     * Log text for the current run, appended by the receiver and the handler. detectDone or
     * receivedDetectData saves it as a LogDebugMongodb record and then empties it.
     */
    private StringBuffer sb;
    private DalDetectionResult dalDetectionResult;


    private Dialog coverOpenDialog = null;
    private Dialog deviceVoltageWarningDialog = null;
    /**
     * Built once and shared by all runs. getCheck starts a measurement, and getPackageReceiveDone
     * acknowledges received data.
     */
    final DetectCommand command = DetectCommandFactory.buildTestCommand();
    private Dialog progressDialog;
    private ListSamplesBeen.EntityListBean entityListBean;
    /**
     * Index in entityList of the individual whose number is in the edit box. It stays -1 until the
     * picker or autoFill sets it, and successFuladdition moves it forward after each successful
     * upload.
     */
    private int postion = -1;
    private String needTask;
    /**
     * When true, the uploaded result carries the task id and the screen closes after the first
     * successful upload.
     */
    private boolean taskMark;
    private TestingTasksBean tasksBean;
    private List<DetectionResultNetList.EntityListBean> detectionList = new ArrayList<>();
    /**
     * PageCount is the total number of pages reported by the server, and page is the last page
     * received. Loading more asks for page + 1 only while page < PageCount.
     */
    private int PageCount;
    private int page = 1;
    /**
     * Comes from the intent extra "type" (default 4). It is sent with both the list query and each
     * uploaded result.
     */
    private int sourceType;
    /**
     * Runs on the main looper, so results from network callbacks and Timer threads can update
     * views. Each case is keyed by a code from sendHandlerMessage or sendHandlerMessageAndObject,
     * and msg.obj is cast according to that code.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    // Replaces the whole individual list with the server's list, then autoFill
                    // puts the first individual's number in the box.
                    entityList = (List<SampleIndividualRequset.EntityListBean>) msg.obj;
                    autoFill();
                    break;
                case 201:
                    ToastUtils.showShort(((SampleIndividualRequset) msg.obj).getResultMessage() + "");
                    break;
                case 202:
                    ToastUtils.showShort("请求列表异常");
                    break;
                case 300:
                    DetectionResultNetList netList = (DetectionResultNetList) msg.obj;
                    PageCount = netList.getTotalPages();
                    // Zero pages shows the empty label. Fewer than two pages turns pull-to-load
                    // off, since nothing exists past page 1.
                    if (PageCount == 0) {
                        nullDetection1.setVisibility(View.VISIBLE);
                        nullDetection1.setText("~~~没有数据~~~");
                    }
                    if (PageCount < 2) {
                        listViewDetection.setPullLoadEnable(false);
                    }
                    // page is taken from the response rather than the request, so onLoadMore asks
                    // for the page after the one actually received.
                    page = netList.getPage();
                    // Page 1 comes from a refresh and replaces the list; later pages are appended
                    // to it.
                    if (netList.getPage() == 1) {
                        detectionList.clear();
                        detectionList.addAll(netList.getEntityList());
                        adapterSampleDetection.notifyDataSetChanged();
                    } else {
                        detectionList.addAll(netList.getEntityList());
                        adapterSampleDetection.notifyDataSetChanged();
                    }
                    closeProgressDialog();
                    break;
                case 301:
                    netList = (DetectionResultNetList) msg.obj;
                    showToast(netList.getResultMessage());
                    listViewDetection.setPullLoadEnable(false);
                    closeProgressDialog();
                    break;
                case 302:
                    showToast("网络异常请重试..");
                    closeProgressDialog();
                    break;
                case 400://    0：成功
                    // The sample number advances before the entity is checked, so the next run
                    // uses the next number even when the response has no entity.
                    successFuladdition();
                    bllMedia.playSuccess();
                    DetectionResultNet detectionResult = (DetectionResultNet) msg.obj;
                    if (nullDetection1.getVisibility() == View.VISIBLE) {
                        nullDetection1.setVisibility(View.GONE);
                    }
                    // With no entity the handler returns here. The list is left unchanged, and a
                    // task screen stays open.
                    if (detectionResult.getEntity() == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(detectionResult.getEntity().getMessage())) {
                        showToast(detectionResult.getEntity().getMessage() + "");
                    }
                    // The newest result is inserted at index 0, so it shows at the top.
                    detectionList.add(0, detectionResult.getEntity());
                    adapterSampleDetection.notifyDataSetChanged();
                    // In task mode, one successful detection completes the task and the activity
                    // finishes.
                    if (taskMark) {
                        ToastUtils.showCenterShort("检测完毕");
                        getActivity().finish();
                    }
                    break;
                case 401://    1：添加失败
                    detectionResult = (DetectionResultNet) msg.obj;
                    showToast(detectionResult.getResultMessage());
                    break;
                case 402:
                    showToast("网络异常请重试..");
                    break;
                case 500:
                    showToast(getString(R.string.delete_success));
                    adapterSampleDetection.notifyDataSetChanged();
                    break;
                case 501:
                    DtoBaseResultData baseResult = (DtoBaseResultData) msg.obj;
                    showToast(baseResult.resultMessage);
                    break;
                case 502:
                    showToast(getString(R.string.delete_fail));
                    break;
                //检测超时
                case HANDLER_CHECK_OVERTIME: {
                    // Fires 18 s after the last startCheckTimerTask call. It plays a warning, logs
                    // the failure, ends the run and shows a failure toast.
                    bllMedia.playWarning();
                    sb.append("--检测超时失败");
                    detectDone();
                    showToast(R.string.detect_fail);
                }
                break;
                case HANDLER_PRESS_DETECT: {
                    detect(true);
                    // The log buffer is cleared after detect returns, so this run's log begins
                    // with the key-press entry.
                    sb.setLength(0);
                    sb.append("设备按键发起样本检测请求");
                }
                break;
                case HANDLER_REPEAT_OVERTIME:
                    stopRepeatTimerTask();
                    sb.append("--检测指令发送反馈超时，重发");
                    // The command is resent only if no raw packet has arrived since detect,
                    // because the raw-data broadcast clears isRepeat. Clearing it here keeps the
                    // resend to one.
                    if (isRepeat)
                        sendCommand(command.getCheck());
                    isRepeat = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends a message that carries only a code. Timer threads and network callbacks can call it,
     * because the handler processes the message on the main looper.
     */
    private void sendHandlerMessage(int what) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    /**
     * Same as sendHandlerMessage, but with a payload in msg.obj that the handler casts according
     * to the code.
     */
    private void sendHandlerMessageAndObject(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Asks the server for the individuals of the given sample id. Success posts the entity list as
     * 200, a server-side error posts the whole dto as 201 so its message can be shown, and a
     * failed request posts 202.
     */
    private void sampleSonQuery(final String id) {
        DtoRequestGetLoginConfig getLoginFor = new DtoRequestGetLoginConfig();
        getLoginFor.setId(id);
        ServerRequest2.doRequest(ServerApiUri.UriSampleselectById, getLoginFor, new BllListener<SampleIndividualRequset>() {
            @Override
            public void onFinish(SampleIndividualRequset dto) throws Exception {
                if (dto.getResultCode().equals(ResultCode.success)) {
                    sendHandlerMessageAndObject(200, dto.getEntityList());
                } else {
                    sendHandlerMessageAndObject(201, dto);
                }
            }

            @Override
            public void onFail(Throwable cause) {
                sendHandlerMessage(202);
            }
        });
    }

    /**
     * 样本载体的检测结果
     *
     * @param page
     */
    private void SampleResults(final int page) {
        // Requests one page of 10 results. The id comes from the sample when the screen was opened
        // with one, otherwise from the task, so one of entityListBean or tasksBean must be set.
        SampleTestResults testResults = new SampleTestResults();
        testResults.setPage(page);
        testResults.setLimit(10);
        if (entityListBean != null) {
            testResults.setId(entityListBean.getId());
        } else {
            testResults.setId(tasksBean.getId());
        }
        testResults.setSourceType(sourceType);
        ServerRequest2.doRequest(ServerApiUri.UriForTaskResultList, testResults, new BllListener<DetectionResultNetList>() {
            @Override
            public void onFinish(DetectionResultNetList dto) throws Exception {
                // The pull indicator for this page is stopped before the result is dispatched, in
                // both the success and the failure callback.
                hindeRefresh(page);
                if (dto.getResultCode().equals(ResultCode.success)) {
                    sendHandlerMessageAndObject(300, dto);
                } else {
                    sendHandlerMessageAndObject(301, dto);
                }
            }

            @Override
            public void onFail(Throwable cause) {
                sendHandlerMessage(302);
                hindeRefresh(page);
            }
        });
    }

    /**
     * Uploads a computed result for server-side calculation. The detection button is re-enabled at
     * once on the main thread, while the detection dialog shows the calculating text until the
     * callback closes it and posts 400, 401 or 402.
     */
    private void onLineDetection(final QyJcDetectionResultDto detectionDto) {
        QyJcDetectionDto qyJcDetection = new QyJcDetectionDto();
        if (taskMark) {
            detectionDto.setTaskid(tasksBean.getTaskid());
        }
        qyJcDetection.setEntity(detectionDto);
        progressShowMsg("正在计算...");
        handler.post(new Runnable() {
            @Override
            public void run() {
                btnDetection.setEnabled(true);
            }
        });
        ServerRequest2.doRequest(ServerApiUri.UriResultDetect, qyJcDetection, new BllListener<DetectionResultNet>() {
            @Override
            public void onFinish(DetectionResultNet dto) throws Exception {
                closeDetectProgress();
                if (dto.getResultCode().equals(ResultCode.success)) {
                    sendHandlerMessageAndObject(400, dto);
                } else {
                    sendHandlerMessageAndObject(401, dto);
                }
            }

            @Override
            public void onFail(Throwable cause) {
                closeDetectProgress();
                sendHandlerMessage(402);
            }
        });
    }

    /**
     * Deletes on the server the result at index postion of detectionList, which is the adapter
     * position passed to onDelete. The local entry is removed only on success, and message 500
     * then refreshes the adapter.
     */
    private void SampleResultsDelete(final int postion) {
        DtoRequestGetLoginConfig getusername = new DtoRequestGetLoginConfig();
        getusername.setId(detectionList.get(postion).getId());
        progressShowMsg(getString(R.string.deleting));
        ServerRequest2.doRequest(ServerApiUri.UriResultdelete, getusername, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData dto) throws Exception {
                closeDetectProgress();
                if (dto.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessageAndObject(500, dto);
                    detectionList.remove(postion);
                } else {
                    sendHandlerMessageAndObject(501, dto);
                }
            }

            @Override
            public void onFail(Throwable cause) {
                closeDetectProgress();
                sendHandlerMessage(502);
            }
        });
    }


    /**
     * Opens the detail page of a tapped result. Row 0 is ignored, and row n maps to detectionList
     * index n - 1, because the list's rows are offset by one from the data.
     */
    private AdapterView.OnItemClickListener mMessageClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if ((detectionList == null) || (detectionList.size() <= 0) || (position <= 0)) {
                return;
            }
            Intent intent = new Intent(getActivity(), SampleOperationActivity.class);
            intent.putExtra("id", detectionList.get(position - 1).getId());
            intent.putExtra("url", "qy/admin/jc/detectionResult/view.do");
            intent.putExtra("title", getString(R.string.company_detection_info));
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    };
    /**
     * Handles device events that the Bluetooth layer sends as local broadcasts. Each case updates
     * the run state, the device icon or the log buffer, and some of them end the run through
     * detectDone.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // Older devices announce their data this way. The run switches to protocol 1, the
                // timeout restarts from this moment, and receipt is acknowledged.
                case "BLUETOOTH2_CONNECT__RESP_READY_SEND_RESULT":
                    DEVICE_VERSION = 1;
                    isDetecting = true;
                    sb.append("--准备接收数据(老版)");
                    startCheckTimerTask();
                    sendCommand(command.getPackageReceiveDone());
                    break;
                //receive原始数据
                case "BLUETOOTH2_CONNECT__RESP_RECEIVE_DATA_ORIGINAL":
                    // Any raw packet cancels the pending resend.
                    isRepeat = false;
                    byte[] originalBuffer = intent.getByteArrayExtra("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY");
                    if (originalBuffer != null && originalBuffer.length > 0) {
                        if (isDetecting) {
                            // Protocol 1: the first byte is read as a binary number. When it is a
                            // nonzero multiple of 7 (7, 14, 21 ...) an acknowledgement is sent.
                            // That byte is then removed before the rest goes to the processor. For
                            // example, a first byte of 14 sends an acknowledgement and 5 does not.
                            if (DEVICE_VERSION < DEVICE_DEFAULT_VERSION) {
                                BigInteger bInteger = new BigInteger(BinaryUtils.byte2bits(originalBuffer[0]), 2);
                                if (bInteger.intValue() >= 7 && bInteger.intValue() % 7 == 0) {
                                    sendCommand(command.getPackageReceiveDone());
                                }
                                byte[] trimmedBuffer = BinaryUtils.deleteAt(originalBuffer, 0);
                                bluetoothDataProcesser.addData(trimmedBuffer);
                            } else {
                                bluetoothDataProcesser.addData(originalBuffer);
                            }
                            // The device-responded marker is logged only once per run. Each
                            // packet's uppercase hex is then appended to the log.
                            if (!sb.toString().contains("--收到原始数据（设备有响应）")) {
                                sb.append("--收到原始数据（设备有响应）");
                            }
                            String dataString = Utils.bytesToHexString(originalBuffer).toUpperCase();
                            sb.append(dataString);
                        }
                    }
                    break;
                case "BLUETOOTH2_CONNECT__RESP_RECEIVE_KEYPRESS":
                    // A key press on the device starts a run only when none is active. The run
                    // itself is started by the handler as HANDLER_PRESS_DETECT.
                    if (!isDetecting) {
                        sendHandlerMessage(HANDLER_PRESS_DETECT);
                        sb.setLength(0);
                        sb.append("样本检测收到设备按键事件开始检测");

                    }
                    break;
                case "BLUETOOTH2_CONNECT__RESP_VOLTAGE_WARNING":
                    bllMedia.playWarning();
                    // Any earlier voltage dialog is closed first, so only one is showing. The run
                    // then ends.
                    if (deviceVoltageWarningDialog != null && deviceVoltageWarningDialog.isShowing()) {
                        deviceVoltageWarningDialog.dismiss();
                        deviceVoltageWarningDialog = null;
                    }
                    deviceVoltageWarningDialog = gotItDialog.showMsg(getString(R.string.device_voltage), "");
                    sb.append("--电压不足");
                    detectDone();
                    break;
                case "BLUETOOTH2_CONNECT__RESP_LID_STATUS":
                    boolean status = BluetoothConnectUtils.getDeviceCoverStatus();
                    bllEquipmentStatus.loadDeviceCoverStatus(iconDeviceStatus, status);
                    sb.append("--设备盖子打开状态");
                    // A true status is treated as an opened cover. It fails an active run and
                    // shows a dialog, while an idle screen only updates the icon.
                    if (status) {
                        if (isDetecting) {
                            detectDone();
                            bllMedia.playWarning();
                            coverOpenDialog = gotItDialog.showMsg(getString(R.string.cap_opened_data_failed), "");
                        }
                    }
                    break;
                case "BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE":
                    boolean deviceConnectStatus = BluetoothConnectUtils.getDeviceConnectStatus();
                    bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, deviceConnectStatus);
                    sb.append("--设备连接状态改变");
                    // Losing the connection ends an active run. The icon shows the new state in
                    // either case.
                    if (deviceConnectStatus == false) {
                        if (isDetecting) {
                            detectDone();
                        }
                    }
                    break;
                case "BLUETOOTH2_CONNECT__RESP_CARD_INSERT":
                    // Changes the detection dialog text only when that dialog is showing; see
                    // progressShowMsg.
                    progressShowMsg(getString(R.string.card_insert));
                    sb.append("--卡插入成功");
                    break;
                case "BLUETOOTH2_CONNECT__RESP_CARD_INSERT_ERROR":
                    bllMedia.playWarning();
                    showToast(R.string.card_insert_error);
                    sb.append("--卡插入错误");
                    detectDone();
                    break;
            }
        }
    };

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_new_detection_list;
    }

    @Override
    public void initWidget() {
        // initTop runs first because it reads the intent extras for the sample, the task and the
        // mode, which the result queries and uploads depend on.
        initTop();
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        FontManager.setFontIcon(getRootView(), R.id.iconSelectDetectionProject);
        pleaseSelectItem();
        bluetoothDataListener = new ReceiveDataListener();
        bluetoothDataProcesser = new BluetoothDataProcesser();
        // The processor collects raw packets and hands each complete data set to
        // ReceiveDataListener, which calls receivedDetectData.
        bluetoothDataProcesser.addListener(bluetoothDataListener);
        registerBluetoothBroadcast();
        bllEquipmentStatus = new BllEquipmentStatus(getActivity());
        // The device icon shows the connection state, and also the cover state when a device is
        // connected.
        boolean deviceConnectStatus = BluetoothConnectUtils.getDeviceConnectStatus();
        bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, deviceConnectStatus);
        if (deviceConnectStatus) {
            bllEquipmentStatus.loadDeviceCoverStatus(iconDeviceStatus, BluetoothConnectUtils.getDeviceCoverStatus());
        }
        bllMedia = new BllMedia(getActivity());
        dalSequenceUser = new DalSequenceUser();
        bluetoothUtils = BluetoothUtils.build(getActivity());
        initAdpter();
        sb = new StringBuffer();
        dalDetectionResult = new DalDetectionResult();
    }

    /**
     * Sets up pull-to-refresh and load-more, the adapter with a confirmed delete action, and the
     * row click listener.
     */
    private void initAdpter() {
        listViewDetection.setPullLoadEnable(true);
        listViewDetection.setPullRefreshEnable(true);
        listViewDetection.noMoreLoad();
        listViewDetection.hideFooter();
        adapterSampleDetection = new AdapterSampleDetection(getActivity(), detectionList, new OnSequenceItemClickListener() {
            @Override
            public void onDelete(final int position) {
                //提示框确认
                new MessageDialog(getActivity()).showConfirmMsg(getString(R.string.delete_detection_confirm), new OnDialogConfirmCancelListener() {
                    @Override
                    public void confirm(Object obj) {
                        SampleResultsDelete(position);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }

            @Override
            public void onSelect(int position) {
            }
        });
        listViewDetection.setAdapter(adapterSampleDetection);
        listViewDetection.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always reloads page 1, which message 300 uses to clear and refill the
                // list.
                page = 1;
                SampleResults(page);
            }


            @Override
            public void onLoadMore() {
                // For example, with page 2 of 3 loaded this requests page 3. With page 3 of 3
                // loaded it stops the footer and tells the user there is no more data.
                if (page < PageCount) {
                    SampleResults(page + 1);
                    listViewDetection.showFooter();
                } else {
                    listViewDetection.stopLoadMore();
                    ToastUtils.showShort("没有更多数据了");
                }
            }

            @Override
            public void updateHeader() {

            }
        });
        listViewDetection.setOnItemClickListener(mMessageClickListener);

    }

    /**
     * One click handler for five views, dispatched by view id.
     */
    @OnClick({R.id.layoutTopBackCancel, R.id.layoutDetectDeviceStatus, R.id.btnDetection, R.id.layoutDetectSelectProject, R.id.btn_chose})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.layoutTopBackCancel:
                // onBackPressed also sets result code 8, so both ways back report the same result
                // to the caller.
                getActivity().setResult(8);
                getActivity().finish();
                break;
            case R.id.layoutDetectDeviceStatus:
                boolean deviceConnectStatus = BluetoothConnectUtils.getDeviceConnectStatus();
                // With a device connected and its DNA known, this offers to unregister the device.
                // Confirming removes the local equipment record, asks the Bluetooth layer to close
                // the connection and to unregister the device's address, then starts a sync. With
                // no device connected, it checks permission and GPS and then opens
                // scan-and-register.
                if (deviceConnectStatus) {
                    final ConnectedDeviceDto connectedDeviceDto = BluetoothConnectUtils.getConnectedDeviceDto();
                    if (connectedDeviceDto != null && !TextUtils.isEmpty(connectedDeviceDto.getDeviceDNA())) {
                        new MessageDialog(getActivity()).showConfirmConnectedDeviceMsg(getString(R.string.device_unregister_d), connectedDeviceDto, new OnDialogConfirmCancelListener() {
                            @Override
                            public void confirm(Object obj) {
                                DalEquipment dalEquipment = new DalEquipment();
                                EquipmentInfo device = new EquipmentInfo();
                                device.setDeviceNumber(connectedDeviceDto.getDeviceDNA());
                                dalEquipment.unregisterEquipment(device);
                                BluetoothUtils.build(getActivity()).sendBroadcast("BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT");
                                BluetoothUtils.build(MainApplication.getContext()).sendBroadcast("BLUETOOTH2_CONNECT_UNREGISTER_DEVICE", CommonUtils.buildMap("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_STRING", connectedDeviceDto.getBluetoothAddress()));
                                ToastUtils.showShort(R.string.device_unregister_success);
                                MainApplication.startSync();
                            }

                            @Override
                            public void cancel() {
                            }
                        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                    } else {
                        showToast("不存在注册设备");
                    }
                } else {
                    checkBluetoothPermission();
                }
                break;
            case R.id.btnDetection:
                // Starts a run from the phone. The log buffer is reset after detect, so the log
                // begins with this entry.
                detect(false);
                sb.setLength(0);
                sb.append("样本检测，手机端发起检测请求");
                break;
            case R.id.layoutDetectSelectProject:
                Intent intent = new Intent(getActivity(), SelectSequenceActivity.class);
                getActivity().startActivityForResult(intent, REQUEST_SELECT_SEQUENCE);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.btn_chose:
                // A null list opens nothing; onSinglePicker handles a list with zero or one entry
                // itself.
                if (entityList == null) {
                    return;
                }
                onSinglePicker();
                break;
        }
    }

    /**
     * Unregisters the receiver and drops every pending handler message and posted runnable, so a
     * late timeout, resend or network result does not reach the views after the screen is gone.
     * Media playback and both timers are stopped too, and any error is printed and ignored.
     */
    public void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
            handler.removeCallbacksAndMessages(null);
            bllMedia.stopMediaPlayer();
            stopRepeatTimerTask();
            stopCheckTimerTask();
            dalDetectionResult = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the result of the sequence picker and the return from location settings, which uses
     * request code 119.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SELECT_SEQUENCE:
                if (resultCode == getActivity().RESULT_OK) {
                    // The chosen sequence becomes the current one for detection. A null extra
                    // leaves the previous choice unchanged.
                    SequenceInfo sequenceInfo = (SequenceInfo) data.getExtras().getSerializable("selectSequence");
                    if (sequenceInfo != null) {
                        SampleNumberSequenceInfo = sequenceInfo;
                        showDetectItem(sequenceInfo);
                    }
                }
                break;
            case 119:
                // If GPS is still off, the settings screen opens again with the same code, so this
                // repeats until GPS is on or the user stops.
                if (checkGPSIsOpen()) {
                    new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).openExtendsRegister(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
                } else {
                    ToastUtils.showLong("请打开GPS定位不然该功能无法正常使用");
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 119);
                }
                break;
        }
    }

    /**
     * A null sequence brings back the red prompt and clears the current sequence, which makes
     * validateDetect reject the next run.
     */
    private void showDetectItem(SequenceInfo sequenceInfo) {
        if (sequenceInfo != null) {
            txtDetectionProject.setText(getProjectName(sequenceInfo));
            txtDetectionProject.setTextColor(getActivity().getResources().getColor(R.color.maincolor));
            currentSequenceInfo = sequenceInfo;
        } else {
            pleaseSelectItem();
            currentSequenceInfo = null;
        }
    }

    private void pleaseSelectItem() {
        txtDetectionProject.setText(getString(R.string.need_detect_project));
        txtDetectionProject.setTextColor(Color.RED);
        iconSelectDetectionProject.setVisibility(View.GONE);
    }

    /**
     * Reads the extras "sample", "taskObject", "taskMark" and "type" (default 4). A sample loads
     * its first page of results and its individuals from the server, while a task uses its own
     * sample group as entityList. When both are set, the task's name is shown as the title.
     */
    private void initTop() {
        Intent intent = getActivity().getIntent();
        entityListBean = (ListSamplesBeen.EntityListBean) intent.getSerializableExtra("sample");
        tasksBean = (TestingTasksBean) intent.getSerializableExtra("taskObject");
        taskMark = intent.getBooleanExtra("taskMark", false);
        sourceType = intent.getIntExtra("type", 4);
        checkBoxDetectSampleOrderNumberIncrease.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on auto-increment when there are no individuals starts the sample number
                // at "1".
                if (isChecked) {
                    if (entityList != null) {
                        if (entityList.size() == 0) {
                            editDetectSampleOrderNumber.setText("1");
                        }
                    }
                }
            }
        });
        String txtTaskName = "";
        if (entityListBean != null) {
            txtTaskName = entityListBean.getName();
            showProgressDialog();
            SampleResults(1);
            sampleSonQuery(entityListBean.getId());
        }

        if (tasksBean != null) {
            txtTaskName = tasksBean.getName();
            if (tasksBean.getQyJcSampleInfoGroup() != null && tasksBean.getQyJcSampleInfoGroup().size() > 0) {
                entityList.addAll(tasksBean.getQyJcSampleInfoGroup());
            }
        }
        if (!TextUtils.isEmpty(txtTaskName)) {
            txtTopTitle.setText(txtTaskName);
        }
    }

    private Timer repeatTimer;
    private TimerTask repeatTimerTask;

    /**
     * Starts a one-shot 2 s timer that posts HANDLER_REPEAT_OVERTIME. Any earlier timer is
     * cancelled first, so only one is ever pending.
     */
    private void startRepeatDetectTimer() {
        stopRepeatTimerTask();
        repeatTimer = new Timer();
        isRepeat = true;
        repeatTimerTask = new TimerTask() {
            @Override
            public void run() {
                sendHandlerMessage(HANDLER_REPEAT_OVERTIME);
            }
        };
        repeatTimer.schedule(repeatTimerTask, DETECT_REPEAT_OVERTIME);
    }

    //停止检测处理
    private void stopRepeatTimerTask() {
        // A cancelled java.util.Timer cannot schedule again, so it is also nulled and the next
        // start creates a new one.
        if (repeatTimer != null) {
            repeatTimer.cancel();
            repeatTimer.purge();
            repeatTimer = null;
        }
        if (repeatTimerTask != null) {
            repeatTimerTask.cancel();
            repeatTimerTask = null;
        }
    }

    /**
     * One-shot 18 s timeout. The previous timer is cancelled first, so each call restarts the
     * countdown from zero.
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
        timer.schedule(timerTask, DETECT_OVERTIME);
    }

    /**
     * Ends a run on every failure path. It clears isDetecting, restores protocol 2, stops the
     * timeout, closes the detection dialog and re-enables the button, then saves sb as a log
     * record with source "1" and empties it.
     */
    private void detectDone() {
        isDetecting = false;
        DEVICE_VERSION = DEVICE_DEFAULT_VERSION;
        stopCheckTimerTask();
        // Dialog and button changes go through runOnUiThread, so they happen on the UI thread
        // whichever caller ends the run.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
                        progressDetectDialog.dismiss();
                    }
                    btnDetection.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        logDebugMongodb = new LogDebugMongodb();
        logDebugMongodb.setLogInfo(sb.toString());
        logDebugMongodb.setLogTime(DeviceUtil.getStringDate());
        logDebugMongodb.setLogType("1");//日志来源手机
        logDebugMongodb.setLogDevice(DeviceUtil.getDeviceInformation());
        dalDetectionResult.saveOperationRecord(logDebugMongodb);
        sb.setLength(0);
    }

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
     * Joins project, target and sequence number with dashes; for example, project X, target Y and
     * number 3 give "X-Y-3".
     */
    private String getProjectName(SequenceInfo sequenceInfo) {
        return sequenceInfo.getTestProject() + "-" + sequenceInfo.getTestTarget() + "-" + sequenceInfo.getSequenceNumber();
    }

    //数据处理
    private class ReceiveDataListener extends BllBluetoothDataListener {

        @Override
        public void receiveTestData(byte[] dataBytes) {
            //算法
            receivedDetectData(dataBytes);
        }
    }

    /**
     * Called when the processor has assembled a full data set. When the sequence lacks its
     * calibration fields, the run is ended and a toast is shown, and nothing is uploaded.
     */
    private void receivedDetectData(final byte[] bluetoothBuffer) {
        // The timeout is stopped and isDetecting cleared first. Later raw packets are then
        // ignored, and no timeout fires while the upload is in progress.
        stopCheckTimerTask();
        isDetecting = false;
        sb.append("--收到蓝牙数据开始在线计算");
        if (currentSequenceInfo == null || currentSequenceInfo.getcStart() == null || currentSequenceInfo.getcEnd() == null || currentSequenceInfo.getCtWidth() == null) {
            detectDone();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.detect_fail_of_stand_not_complete);
                }
            });
            return;
        }
        //在线计算
        onLineDetection(caculateResult(bluetoothBuffer));
        logDebugMongodb = new LogDebugMongodb();
        logDebugMongodb.setLogInfo(sb.toString());
        logDebugMongodb.setLogTime(DeviceUtil.getStringDate());
        logDebugMongodb.setLogDevice(DeviceUtil.getDeviceInformation());
        logDebugMongodb.setLogType("1");//日志来源手机
        dalDetectionResult.saveOperationRecord(logDebugMongodb);
        sb.setLength(0);
    }


    //    刚进入页面选择样本个体一次循环递增
    public void onSinglePicker() {
        try {
            if ((entityList == null) || (entityList.size() <= 1)) {
                if (entityList.size() == 1) {
                    editDetectSampleOrderNumber.setText(entityList.get(0).getYbNumber());
                    ToastUtils.showCenterShort("只有一个样本个体以自动填上");
                } else {
                    ToastUtils.showShort("没有可选择的样本个体...");
                }
                return;
            }
            SinglePicker<SampleIndividualRequset.EntityListBean> picker = new SinglePicker(getActivity(), entityList);
            picker.setCanceledOnTouchOutside(false);
            picker.setSelectedIndex(0);
            picker.setCycleDisable(true);
            picker.setTextSize(16);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<SampleIndividualRequset.EntityListBean>() {
                @Override
                public void onItemPicked(int index, SampleIndividualRequset.EntityListBean item) {
                    editDetectSampleOrderNumber.setText(item.getYbNumber());
                    postion = index;
                }
            });
            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    剩下样本个体时自动填
    private void autoFill() {
        // Puts the first individual's number in the box, turns on auto-increment and sets postion
        // to 0. Because the list is not empty, checking the box does not reset the number to "1".
        if (entityList != null && entityList.size() > 0) {
            editDetectSampleOrderNumber.setText(entityList.get(0).getYbNumber());
            checkBoxDetectSampleOrderNumberIncrease.setChecked(true);//自动续接
            postion = 0;
        }
    }

    //在线数据计算
    private QyJcDetectionResultDto caculateResult(byte[] bluetoothBuffer) {
        // Builds the upload from the run's context. When both exist, the task's id overwrites the
        // sample's as the source id. The result also carries the sequence id, the sample number
        // from the box, the data as uppercase hex, the location when one is known, and the device
        // DNA.
        QyJcDetectionResultDto caculatedResultDto = new QyJcDetectionResultDto();
        caculatedResultDto.setSourceType(sourceType);
        if (entityListBean != null) {
            caculatedResultDto.setSourceId(entityListBean.getId());
        }
        if (tasksBean != null) {
            caculatedResultDto.setSourceId(tasksBean.getId());
        }
        //SequenceInfo 序列Id
        caculatedResultDto.setSequenceNumberId(currentSequenceInfo.getSequenceId());
        //样本编号
        caculatedResultDto.setDetection(editDetectSampleOrderNumber.getText().toString().trim());
        //检测结果
        caculatedResultDto.setData(Utils.bytesToHexString(bluetoothBuffer).toUpperCase());
        if (getActivity().getApplication() != null) {
            Location userLocation = ((MainApplication) getActivity().getApplication()).getUserLocation();
            if (userLocation != null) {
                // GPS is sent as "latitude,longitude"; the place name is sent alongside it.
                caculatedResultDto.setGps(userLocation.getLatitude() + "," + userLocation.getLongitude());//经纬度
                caculatedResultDto.setLocation(((MainApplication) getActivity().getApplication()).getUserLocationPlace());
            }
        }

        if (!TextUtils.isEmpty(dna)) {
            caculatedResultDto.setDna(dna);
        }

        // The DNA of the device connected now overrides the one saved when the run started. The
        // saved one is used only if the device has since disconnected.
        if (BluetoothConnectUtils.getDeviceConnectStatus()) {
            ConnectedDeviceDto connectedDeviceDto = BluetoothConnectUtils.getConnectedDeviceDto();
            caculatedResultDto.setDna(connectedDeviceDto.getDeviceDNA());
        }


        return caculatedResultDto;
    }


    /**
     * When a device is connected, sends the bytes to the Bluetooth layer as a broadcast and
     * returns true. Otherwise it shows a toast, closes the detection dialog, ends any active run
     * and returns false.
     */
    private boolean sendCommand(final byte[] commandData) {

        if (BluetoothConnectUtils.getDeviceConnectStatus()) {
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__REQ_SEND_COMMAND", new HashMap<String, Serializable>() {
                {
                    put("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY", commandData);
                }
            });
            return true;
        } else {
            showToast(R.string.disconnected_device);
            if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
                progressDetectDialog.dismiss();
            }
            if (isDetecting) {
                detectDone();
            }
        }
        return false;
    }

    /**
     * IsKeyboard is true when the device's key started the run, and validateDetect then forces
     * auto-increment on.
     */
    private void detect(boolean IsKeyboard) {
        try {
            // Leftover cover, voltage and progress dialogs are closed on every call, even when a
            // run is already active and the method returns on the next check.
            if (coverOpenDialog != null && coverOpenDialog.isShowing()) {
                coverOpenDialog.dismiss();
                coverOpenDialog = null;
            }
            if (deviceVoltageWarningDialog != null && deviceVoltageWarningDialog.isShowing()) {
                deviceVoltageWarningDialog.dismiss();
                deviceVoltageWarningDialog = null;
            }

            if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
                progressDetectDialog.dismiss();
                progressDetectDialog = null;
            }

            if (isDetecting)
                return;
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }

            // Validation may itself open the scan-and-register flow when no device is connected.
            if (!validateDetect(IsKeyboard)) {
                return;
            }

            if (BluetoothConnectUtils.getDeviceConnectStatus()) {
                ConnectedDeviceDto connectedDeviceDto = BluetoothConnectUtils.getConnectedDeviceDto();
                // The DNA is kept from the start of the run, so caculateResult still has one if
                // the device disconnects before the data arrives.
                dna = connectedDeviceDto.getDeviceDNA();
            }

            btnDetection.setEnabled(false);
            //显示提示测试中的窗口
            if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
                progressDetectDialog.dismiss();
            }
            progressDetectDialog = ProgressDialog.createProgressDialog(getActivity(), getString(R.string.start_detect));
            progressDetectDialog.show();
            progressDetectDialog.setCanceledOnTouchOutside(false);
            // The run state is set before the command is sent, so the first packets are accepted.
            // The protocol starts at 2 until the device announces otherwise.
            isDetecting = true;
            DEVICE_VERSION = DEVICE_DEFAULT_VERSION;
            sendCommand(command.getCheck());
            //update序列用次数
            if (currentSequenceInfo != null) {
                // Each started run counts as one use of the selected sequence.
                dalSequenceUser.updateUseTime(currentSequenceInfo.getSequenceId());
            }
            // Both timers start after the command is sent: the 2 s resend timer and the 18 s
            // timeout.
            startRepeatDetectTimer();
            startCheckTimerTask();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //首先得判断文本有没有，文本存在的话:----------------
//    1.再判断有没有选项框有没有勾选状态，有的话就累计递增
//    2.判断列表里面有没有样本个体累计参数，有的话就选择累计递增
    private void successFuladdition() {
        // Advances the sample number after a successful upload, but only when auto-increment is
        // checked. With individuals, it takes the next one's number while one remains and
        // otherwise increments the trailing number in the box; postion moves forward in both
        // cases. Without individuals, it always increments the box text.
        try {
            if (!checkBoxDetectSampleOrderNumberIncrease.isChecked()) {
                return;
            }
            //判断列表
            if (entityList.size() > 0) {
                if (postion + 1 < entityList.size()) {
                    editDetectSampleOrderNumber.setText(entityList.get(postion + 1).getYbNumber());
                } else {
                    if (isNumeric(editDetectSampleOrderNumber.getText().toString().trim()) != 0) {
                        String replaceFirst = editDetectSampleOrderNumber.getText().toString().trim();
                        int detection =isNumeric(editDetectSampleOrderNumber.getText().toString().trim());
                        // The parsed value's digit count is removed, plus one padding zero when the
                        // increment carries. For example "A007" parses to 7, the last
                        // 1 char is cut, and the result is "A008".
                        replaceFirst = replaceFirst.substring(0, replaceFirst.length() - trailingDigitsToCut(replaceFirst, detection));
                        // The right-hand side is evaluated as an int sum before it is appended, so
                        // 7 becomes "8", not "17".
                        replaceFirst += 1+ (detection);
                        editDetectSampleOrderNumber.setText(replaceFirst);
                    }else{
                        //判断最后有没有数字，没有的话数字为1
                        String replaceFirst = editDetectSampleOrderNumber.getText().toString().trim();
                        // When the text has no trailing number, the character "1" is appended, so
                        // "ABC" becomes "ABC1".
                        replaceFirst+=1;
                        editDetectSampleOrderNumber.setText(replaceFirst);
                    }
                }
                postion = (postion + 1);
            } else {
                if (isNumeric(editDetectSampleOrderNumber.getText().toString().trim()) != 0) {
                    String replaceFirst = editDetectSampleOrderNumber.getText().toString().trim();
                    int detection =isNumeric(editDetectSampleOrderNumber.getText().toString().trim());
                    replaceFirst = replaceFirst.substring(0, replaceFirst.length() - trailingDigitsToCut(replaceFirst, detection));
                    replaceFirst += 1+ (detection);
                    editDetectSampleOrderNumber.setText(replaceFirst);
                }else{
                    //判断最后有没有数字，没有的话数字为1
                    String replaceFirst = editDetectSampleOrderNumber.getText().toString().trim();
                    replaceFirst+=1;
                    editDetectSampleOrderNumber.setText(replaceFirst);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts how many trailing characters to replace with detection + 1. Normally that is the
     * digit count of detection, but when the increment gains a digit and a '0' sits where the
     * longer number would start, one more character is cut. For example, "B09" with 9: "10" has
     * two digits and index 1 holds '0', so 2 are cut, giving "B10". "B9" cuts only 1 and also
     * gives "B10".
     */
    private int trailingDigitsToCut(String text, int detection) {
        String current = detection + "";
        String next = (detection + 1) + "";
        int start = text.length() - next.length();
        if (next.length() > current.length() && start >= 0 && text.charAt(start) == '0') {
            return next.length();
        }
        return current.length();
    }

    /**
     * Returns the run of digits at the end of str as an int, or 0. The regex deletes everything up
     * to the last non-digit that is followed by digits, so "A1B23" leaves "23" and gives 23, and
     * "123" stays 123. Text ending in a non-digit, such as "12A", is unchanged, fails to parse and
     * gives 0; so do empty text and numbers too large for int.
     */
    private int isNumeric(String str) {
        try {
            if(!TextUtils.isEmpty(str)){
                String aa = str.replaceAll(".*[^\\d](?=(\\d+))", "");
                if (! TextUtils.isEmpty(aa)){
                    return  Integer.parseInt(aa);
                }else{
                    return 0;
                }
            }else{
                return 0;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Checks made before a run: a sequence must be selected, a device must be connected (otherwise
     * scan-and-register opens), and the sample number must not be blank.
     */
    private boolean validateDetect(boolean isKeyboard) {
        if (currentSequenceInfo == null) {
            showGotItToast(getActivity().getResources().getString(R.string.need_detect_project));
            return false;
        }
        if (isKeyboard) {
            if (!checkBoxDetectSampleOrderNumberIncrease.isChecked()) {
                //自动续接
                checkBoxDetectSampleOrderNumberIncrease.setChecked(true);
            }
        }
        if (!BluetoothConnectUtils.getDeviceConnectStatus()) {
            //wait connect
            new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).open(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
            return false;
        }
        //选个体
        String orderNumber = editDetectSampleOrderNumber.getText().toString().trim();
        try {
            if (TextUtils.isEmpty(orderNumber)) {
                showToast(getString(R.string.input_chose));
                return false;
            }
        } catch (Exception e) {
            showToast(getString(R.string.number_disable));
            return false;
        }
        if (TextUtils.isEmpty(orderNumber)) {
            //禁用续接
            checkBoxDetectSampleOrderNumberIncrease.setChecked(false);
        }
        return true;
    }

    private void registerBluetoothBroadcast() {
        // Registered with LocalBroadcastManager, so only broadcasts from this process arrive.
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, makeReceiveDataFilter());
    }

    /**
     * Adds extra actions to the base Bluetooth filter. onReceive acts only on the action names
     * listed in its switch.
     */
    public IntentFilter makeReceiveDataFilter() {
        final IntentFilter intentFilter = BroadcastActions.makeBluetoothReceiveDataFilter();
        intentFilter.addAction("detection_sync_success");
        intentFilter.addAction("detection_sync_done");
        intentFilter.addAction("device_connected");
        intentFilter.addAction("device_disconnected");
        intentFilter.addAction("device_open_cover");
        intentFilter.addAction("device_close_cover");
        intentFilter.addAction("device_press_key");
        intentFilter.addAction("detect_before_device_open_cover");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_LID_STATUS");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_RECEIVE_KEYPRESS");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_RECEIVE_DATA_ORIGINAL");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_CARD_INSERT");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_CARD_INSERT_ERROR");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_VOLTAGE_WARNING");

        return intentFilter;
    }

    private void checkBluetoothPermission() {
        try {
            // From API 23, coarse location must be granted before scanning. Request code 2018831
            // is answered in onRequestPermissionsResult. With the permission granted but GPS off,
            // location settings open with code 119, which onActivityResult handles.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2018831);
                } else {
                    if (checkGPSIsOpen()) {
                        new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).openExtendsRegister(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
                    } else {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 119);
                    }
                }
            } else {
                new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).openExtendsRegister(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isOpen;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2018831:
                try {
                    // An empty grantResults array throws an exception here, which is caught and
                    // printed.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (checkGPSIsOpen()) {
                            new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).openExtendsRegister(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
                        } else {
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 119);
                        }
                    } else {
                        ToastUtils.showShort("同意该权限后才能使用");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Stops the indicator that matches the request. Page 1 is a refresh, so the refresh stops and
     * loading is enabled again; other pages stop load-more and enable refresh again. This runs on
     * the UI thread because network callbacks call it.
     */
    private void hindeRefresh(final int page) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (page == 1) {
                    listViewDetection.stopRefresh();
                    listViewDetection.setPullLoadEnable(true);
                } else {
                    listViewDetection.stopLoadMore();
                    listViewDetection.setPullRefreshEnable(true);
                }
            }
        });
    }

    private void showProgressDialog() {
        try {
            // A dialog is created only when none exists. closeProgressDialog nulls it, so the next
            // call makes a new one.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.createProgressDialog(getActivity(), "加载中..");
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Changes the detection dialog's text on the UI thread, and does nothing when that dialog is
     * not showing. Delete messages are therefore shown only while a detection dialog is open.
     */
    private void progressShowMsg(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
                        ProgressDialog.setDialogMsg(progressDetectDialog, msg);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Closes the detection dialog on the UI thread without nulling it. detect() replaces it at the
     * next run.
     */
    private void closeDetectProgress() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
                        progressDetectDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Sets the same result code 8 as the on-screen back button.
     */
    public void onBackPressed() {
        getActivity().setResult(8);
    }
}
