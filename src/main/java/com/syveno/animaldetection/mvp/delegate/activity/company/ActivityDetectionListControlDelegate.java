/*
 * Shows a paged list of detection results for one sample taken from the launching intent, and runs
 * a new detection on a Bluetooth reader whose raw data is sent to a server for calculation, with
 * the result inserted at the top of the list. detect validates the input, sends the check command
 * as a local broadcast and starts a 2 s one-shot resend timer and an 18 s overtime timer. Device
 * replies arrive in broadcastReceiver; raw packets go into BluetoothDataProcesser, whose listener
 * calls receivedDetectData, then caculateResult, then onLineDetection. Timers and network
 * callbacks pass their results as message codes to the main-looper handler, which updates the
 * list, dialogs and sample number. isDetecting, DEVICE_VERSION and postion are shared across these
 * paths, and initWidget must run before any of them.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.Manifest;
import android.app.Activity;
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
import com.syveno.utils.domain.SequenceInfo;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 检测结果列表
 */
public class    ActivityDetectionListControlDelegate extends AppDelegate {
    @Bind(R.id.iconTopBackCancel)
    TextView iconTopBackCancel;
    @Bind(R.id.layoutTopBackCancel)
    LinearLayout layoutTopBackCancel;
    @Bind(R.id.txtTopTitle)
    TextView txtTopTitle;
    @Bind(R.id.iconDeviceStatus)
    ImageView iconDeviceStatus;//设备状态
    @Bind(R.id.layoutDetectDeviceStatus)
    RelativeLayout layoutDetectDeviceStatus;
    @Bind(R.id.topBackLayout)
    RelativeLayout topBackLayout;
    @Bind(R.id.listViewDetection)
    XListView listViewDetection;
    @Bind(R.id.null_detection_1)
    TextView nullDetection1;//空布局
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
    @Bind(R.id.layout_dao)
    LinearLayout layoutDao;
    @Bind(R.id.layout_datecation)
    LinearLayout layoutDatecation;
    @Bind(R.id.btn_chose)
    Button btnChose;
    /**
     * Collects the packets passed to addData and reports complete test data to
     * bluetoothDataListener, which is the only route into receivedDetectData.
     */
    private BluetoothDataProcesser bluetoothDataProcesser;
    private ReceiveDataListener bluetoothDataListener;
    /**
     * Set by startRepeatDetectTimer and cleared by any received raw packet; the check command is
     * resent only if it is still true when the repeat timer fires.
     */
    private boolean isRepeat = false;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Milliseconds after the check command (or the ready-to-send broadcast) before the handler
     * gives up, plays a warning and ends the detection.
     */
    private static final int DETECT_OVERTIME = 18000;//智检测超时
    /**
     * Milliseconds after the first check command before it is resent once, unless data arrived in
     * the meantime.
     */
    private static final int DETECT_REPEAT_OVERTIME = 2000;//检测指令重复时间
    /**
     * Message codes for the main-looper handler; these and the 200–502 codes further down share
     * one switch, so every value must stay distinct.
     */
    private final int HANDLER_CHECK_OVERTIME = 1;//超时
    private final int HANDLER_LID_STATUS = 2;//设置盖状态
    private final int HANDLER_CARD_INSERT = 3;
    private final int HANDLER_CARD_INSERT_ERROR = 4;//储存卡不存在或不可用
    private final int HANDLER_VOLTAGE_WARING = 6;//检测出错：设备电压过低，请充电
    private final int HANDLER_PRESS_DETECT = 7;//硬件按钮检测
    private final int HANDLER_REPEAT_OVERTIME = 8;//重复发送检测指令
    /**
     * Version 2 packets go to the processor unchanged. Version 1, set by the ready-to-send
     * broadcast, carries a counter byte that is acknowledged and stripped. detect and detectDone
     * reset the version to 2.
     */
    private final int DEVICE_DEFAULT_VERSION = 2;//设备默认版本
    private int DEVICE_VERSION = DEVICE_DEFAULT_VERSION;
    /**
     * True from a passed validation until detectDone or received data; detect returns early while
     * it is set, and raw packets are dropped while it is false.
     */
    private boolean isDetecting;//检测中
    private BluetoothUtils bluetoothUtils;
    private BllEquipmentStatus bllEquipmentStatus;//设备状态
    private SequenceInfo currentSequenceInfo;
    private Dialog deviceVoltageWarningDialog;//电压过低
    private DalSequenceUser dalSequenceUser;
    private Dialog progressDialog;
    private Dialog progressDetectDialog;//智检测对话框
    private InputMethodManager imm;
    private Timer   repeatTimer;
    private TimerTask repeatTimerTask;
    /**
     * Sample read from the "sample" intent extra in initTop; its id keys the result list query,
     * the individual query and each uploaded result, so it must be present before initWidget runs.
     */
    private ListSamplesBeen.EntityListBean entityListBean;
    /**
     * Read from the "type" intent extra, with 4 when the extra is absent; it is sent with the list
     * query and with every uploaded result.
     */
    private int sourceType;

    /**
     * Built once and reused: getCheck starts a test and getPackageReceiveDone is the
     * acknowledgement sent in the version 1 flow.
     */
    final DetectCommand command = DetectCommandFactory.buildTestCommand();
    /**
     * Total page count from the last successful list response; onLoadMore compares page against it
     * before asking for the next page.
     */
    private int PageCount  ;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than being replaced.
     */
    private List<DetectionResultNetList.EntityListBean> detectionList=new ArrayList<>();
    private AdapterSampleDetection adapterSampleDetection;

    /**
     * Last page the server returned, set from the response instead of from the request, so it only
     * advances when a page actually loads.
     */
    private int page = 1;

    private static final int REQUEST_SELECT_SEQUENCE = 1;
    private BllMedia bllMedia;
    /**
     * Last sequence picked in SelectSequenceActivity; showDetectItem copies it into
     * currentSequenceInfo, which is what detection reads.
     */
    private SequenceInfo SampleNumberSequenceInfo;

    /**
     * initTop runs first because it reads the sample from the intent and starts the list and
     * individual requests that later fill the views bound here.
     */
    @Override
    public void initWidget() {
        initTop();
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        FontManager.setFontIcon(getRootView(), R.id.iconSelectDetectionProject);
        pleaseSelectItem();
        // The data listener is attached to the processor before the receiver is registered, so raw
        // packets that arrive never find the processor without a consumer.
        bluetoothDataListener = new ReceiveDataListener();
        bluetoothDataProcesser = new BluetoothDataProcesser();
        bluetoothDataProcesser.addListener(bluetoothDataListener);

        // Registered with LocalBroadcastManager; onDestroy unregisters the same receiver.
        registerBluetoothBroadcast();

        bllEquipmentStatus = new BllEquipmentStatus(getActivity());
        // The cover status is only loaded when a device is connected, since it depends on a live
        // connection.
        boolean isConnected = BluetoothConnectUtils.getDeviceConnectStatus();
        bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, isConnected);
        if (isConnected) {
            bllEquipmentStatus.loadDeviceCoverStatus(iconDeviceStatus, BluetoothConnectUtils.getDeviceCoverStatus());
        }
        bllMedia = new BllMedia(getActivity());
        dalSequenceUser = new DalSequenceUser();
        bluetoothUtils = BluetoothUtils.build(getActivity());
        initAdpter();
    }

    private void initAdpter() {
        // Pull-to-load is turned on, but no-more-load is set and the footer hidden until a page
        // arrives; onLoadMore and hindeRefresh change these again later.
        listViewDetection.setPullLoadEnable(true);//是否可以加载
        listViewDetection.setPullRefreshEnable(true);//是否可以下拉刷新
        listViewDetection.noMoreLoad();//不可加载更多
        listViewDetection.hideFooter();//隐藏尾部
        adapterSampleDetection = new AdapterSampleDetection(getActivity(), detectionList, new OnSequenceItemClickListener() {
            @Override
            public void onDelete(final int entityList) {
                // The int passed in is used as an index into detectionList; deletion only starts
                // after the user confirms the dialog.
                new MessageDialog(getActivity()).showConfirmMsg(getString(R.string.delete_detection_confirm), new OnDialogConfirmCancelListener() {
                    @Override
                    public void confirm(Object arg) {
                        SampleResultsDelete(entityList);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }

            @Override
            public void onSelect(int entityList) {
            }
        });
        listViewDetection.setAdapter(adapterSampleDetection);

        listViewDetection.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler clear the list before adding rows,
                // so a refresh replaces the data instead of appending it.
                page = 1;
                SampleResults(page);
            }

            @Override
            public void onLoadMore() {
                // For example, with page 2 and PageCount 3 this asks for page 3; once page equals
                // PageCount, loading stops with a no-more-data toast.
                if (page < PageCount) {
                    SampleResults(page+1);
                    listViewDetection.showFooter();//显示尾部加载
                } else {
                    listViewDetection.stopLoadMore();
                    ToastUtils.showShort("没有更多数据了");
                }
            }
            @Override
            public void updateHeader() {
            }
        });
//列表点击
        listViewDetection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped and the other positions are shifted by one, so the row at
                // position 3 opens detectionList index 2.
                if (detectionList!=null&&detectionList.size()>0) {
                    if (position > 0) {
                        Intent intent = new Intent(getActivity(), SampleOperationActivity.class);
                        //检测结果id
                        intent.putExtra("id", detectionList.get(position-1).getId());
                        // The detail screen gets the result id, the view path to load and a title
                        // through these extras.
                        intent.putExtra("url", "yk/admin/jc/detectionResult/view.do");
                        //标题
                        intent.putExtra("title", getString(R.string.detection_result_detail));

                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                    }
                }
            }
        });
    }
    /**
     * Lets timer threads and network callbacks hand work to the main-looper handler, which is
     * where the views are touched.
     */
    private void sendHandlerMessage(int handlerId) {
        Message message = new Message();
        message.what = handlerId;
        handler.sendMessage(message);
    }

    /**
     * The handler casts obj according to the code: 200 carries a list, 201 a
     * SampleIndividualRequset, 300 and 301 a DetectionResultNetList, 400 and 401 a
     * DetectionResultNet, and 501 a DtoBaseResultData.
     */
    private void sendHandlerMessageAndObject(int handlerId, Object object) {
        Message message = new Message();
        message.what = handlerId;
        message.obj = object;
        handler.sendMessage(message);
    }
    private final int HANDLER_SAMPLE_SON_SUCCESS=200;//样本编号请求成功
    private final int HANDLER_SAMPLE_SON_FAIL=201;//样本编号失败
    private final int HANDLER_SAMPLE_SON_EXCEPTION=202;//样本编号异常

    private List<SampleIndividualRequset.EntityListBean> entityList;
    /**
     * Fetches the individuals of the sample by id; on success the handler stores them in
     * entityList and autoFill puts the first number into the edit box.
     */
    private void sampleSonQuery(String entityById){
        DtoRequestGetLoginConfig dto=new DtoRequestGetLoginConfig();
        dto.setId(entityById);
        ServerRequest2.doRequest("yk/api/api/jc/sample/selectById.do", dto, new BllListener<SampleIndividualRequset>() {

            @Override
            public void onFinish(SampleIndividualRequset StandardResult) throws Exception {
                if (StandardResult.getResultCode().equals(ResultCode.success)) {
                    sendHandlerMessageAndObject(HANDLER_SAMPLE_SON_SUCCESS,StandardResult.getEntityList());//请求成功
                } else {
                    sendHandlerMessageAndObject(HANDLER_SAMPLE_SON_FAIL,StandardResult);//请求失败
                }
            }

            @Override
            public void onFail(Throwable error) {
                sendHandlerMessage(HANDLER_SAMPLE_SON_EXCEPTION);//请求异常
            }
        });
    }
    private final int HANDLER_DETECTION_RESULT_SUCCESS=300;//检测结果请求成功
    private final int HANDLER_DETECTION_RESULT_FAIL=301;//检测结果请求失败
    private final int HANDLER_DETECTION_RESULT_EXCEPTION=302;//检测结果请求异常
    /**
     * Asks for one page of 10 results for this sample and source type. hindeRefresh runs before
     * dispatch in onFinish and after dispatch in onFail, so the pull indicators stop in both
     * cases.
     */
    private void SampleResults(final int page) {
        SampleTestResults resultQuery=new SampleTestResults();
        resultQuery.setPage(page);
        resultQuery.setLimit(10);
        resultQuery.setId(entityListBean.getId());
        resultQuery.setSourceType(sourceType);
        ServerRequest2.doRequest("yk/api/api/jc/detectionResult/list.do", resultQuery, new BllListener<DetectionResultNetList>() {

            @Override
            public void onFinish(DetectionResultNetList StandardResult) throws Exception {
                hindeRefresh(page);
                if (StandardResult.getResultCode().equals(ResultCode.success)) {
                    sendHandlerMessageAndObject(HANDLER_DETECTION_RESULT_SUCCESS,StandardResult);//请求成功
                } else {
                    sendHandlerMessageAndObject(HANDLER_DETECTION_RESULT_FAIL,StandardResult);//请求失败
                }
            }

            @Override
            public void onFail(Throwable error) {
                sendHandlerMessage(HANDLER_DETECTION_RESULT_EXCEPTION);//请求异常
                hindeRefresh(page);
            }
        });
    }
    private final int HANDLER_ONLINE_SUCCESS=400;//线上计算
    private final int HANDLER_ONLINE_FAIL=401;//线上计算
    private final int HANDLER_ONLINE_EXCEPTION=402;//线上计算
    /**
     * Uploads the payload built from device data for server-side calculation; the detect dialog
     * shows a calculating message and is closed on both success and failure.
     */
    private void onLineDetection(QyJcDetectionResultDto entity) {
        QyJcDetectionDto qyJcDetection = new QyJcDetectionDto();
        qyJcDetection.setEntity(entity);

        progressShowMsg("正在计算...");
        // Posted to the main-looper handler so the button is re-enabled on the main thread
        // whatever thread calls this; it happens before the request is sent, not when it ends.
        handler.post(new Runnable() {
            @Override
            public void run() {
                btnDetection.setEnabled(true);
            }
        });
        ServerRequest2.doRequest("yk/api/api/jc/detectionResult/detect.do", qyJcDetection, new BllListener<DetectionResultNet>() {
            @Override
            public void onFinish(DetectionResultNet StandardResult) throws Exception {
                closeDetectProgress();
                if (StandardResult.getResultCode().equals(ResultCode.success)) {
                    sendHandlerMessageAndObject(HANDLER_ONLINE_SUCCESS,StandardResult);
                } else {
                    sendHandlerMessageAndObject(HANDLER_ONLINE_FAIL,StandardResult);
                }
            }

            @Override
            public void onFail(Throwable error) {
                closeDetectProgress();
                sendHandlerMessage(HANDLER_ONLINE_EXCEPTION);//请求异常
            }
        });


    }
    private final int HANDLER_RESULT_DELETE_SUCCESS=500;//删除
    private final int HANDLER_RESULT_DELETE_FAIL=501;//失败
    private final int HANDLER_RESULT_DELETE_EXCEPTION=502;//异常
    //删除
    private void SampleResultsDelete( final int  postion) {
        // postion is an index into detectionList, read when the request is built; the
        // delete-success message then makes the handler refresh the adapter.
        DtoRequestGetLoginConfig resultQuery=new DtoRequestGetLoginConfig();
        resultQuery.setId(detectionList.get(postion).getId());

        progressShowMsg(getString(R.string.deleting));
        ServerRequest2.doRequest("yk/api/api/jc/detectionResult/delete.do", resultQuery, new BllListener<DtoBaseResultData>() {

            @Override
            public void onFinish(DtoBaseResultData StandardResult) throws Exception {
                closeDetectProgress();
                if (StandardResult.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessageAndObject(HANDLER_RESULT_DELETE_SUCCESS,StandardResult);//请求成功
                    // The row is removed from the shared list inside the callback, after the
                    // success message has been posted.
                    detectionList.remove(postion);
                } else {
                    sendHandlerMessageAndObject(HANDLER_RESULT_DELETE_FAIL,StandardResult);//请求失败
                }
            }

            @Override
            public void onFail(Throwable error) {
                closeDetectProgress();
                sendHandlerMessage(HANDLER_RESULT_DELETE_EXCEPTION);//请求异常
            }
        });
    }

    @OnClick({R.id.layoutTopBackCancel, R.id.layoutDetectSelectProject, R.id.layoutDetectDeviceStatus, R.id.btnDetection, R.id.btn_chose})
    public void onClick(View view) {
        // A single handler for the five clickable views bound by the view binder, chosen by view
        // id.
        switch (view.getId()) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            // When a device is connected and has a non-empty DNA, this offers to unregister it;
            // with no connection it goes through the permission and GPS checks to open
            // scan-and-register.
            case R.id.layoutDetectDeviceStatus: {
                boolean isConnected = BluetoothConnectUtils.getDeviceConnectStatus();
                if (isConnected) {
                    final ConnectedDeviceDto connectedDeviceDto = BluetoothConnectUtils.getConnectedDeviceDto();
                    if (connectedDeviceDto != null && !TextUtils.isEmpty(connectedDeviceDto.getDeviceDNA())) {
                        new MessageDialog(getActivity()).showConfirmConnectedDeviceMsg(getString(R.string.device_unregister_d), connectedDeviceDto, new OnDialogConfirmCancelListener() {
                            @Override
                            public void confirm(Object arg) {
                                // On confirm: unregister the device locally, ask the connection
                                // service to close, broadcast the unregister request with the
                                // Bluetooth address, then start a sync.
                                DalEquipment equipment = new DalEquipment();
                                EquipmentInfo info = new EquipmentInfo();
                                info.setDeviceNumber(connectedDeviceDto.getDeviceDNA());
                                equipment.unregisterEquipment(info);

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
            }
            break;
            case R.id.btnDetection:
                // false marks a button press; the hardware-key path calls detect(true), which also
                // forces auto-increment on.
                detect(false);
                break;
            case R.id.layoutDetectSelectProject:
                Intent intent = new Intent(getActivity(), SelectSequenceActivity.class);
                getActivity().startActivityForResult(intent, REQUEST_SELECT_SEQUENCE);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.btn_chose:
                // entityList is only set by a successful individual query, so the picker stays
                // unavailable until that request returns.
                if (entityList==null){
                    return;
                }
                onSinglePicker();
                break;
            default:
                break;
        }
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_new_detection_list;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles two request codes: the sequence picker, and 119, which is the code used when
        // opening the location settings screen.
        switch (requestCode) {
            //单一项目检测
            case REQUEST_SELECT_SEQUENCE:
                Activity activiry = getActivity();
                // The chosen sequence is only taken on RESULT_OK with a non-null extra, so backing
                // out keeps the earlier choice.
                if (resultCode == Activity.RESULT_OK) {
                    SequenceInfo sequenceInfo = (SequenceInfo) intent.getExtras().getSerializable("selectSequence");
                    if (sequenceInfo != null) {
                        SampleNumberSequenceInfo = sequenceInfo;
                        showDetectItem(SampleNumberSequenceInfo);
                    }
                }

                break;

            case 119: {
                // After returning from location settings the GPS check runs again; if GPS is still
                // off the settings screen opens again with the same code, so this repeats until
                // GPS is on or the user leaves.
                boolean isConnected = checkGPSIsOpen();
                if (isConnected) {
                    new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).openExtendsRegister(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
                } else {
                    ToastUtils.showLong("请打开GPS定位不然该功能无法正常使用");
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 119);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 显示选择检测项目
     */
    private void showDetectItem(SequenceInfo currentSequenceInfo) {
        // Sets currentSequenceInfo, which validateDetect requires and receivedDetectData checks
        // for cStart, cEnd and ctWidth; null puts back the red prompt and clears the selection.
        if (currentSequenceInfo != null) {
            txtDetectionProject.setText(getProjectName(currentSequenceInfo));
            txtDetectionProject.setTextColor(getActivity().getResources().getColor(R.color.maincolor));
            this.currentSequenceInfo = currentSequenceInfo;
        } else {
            pleaseSelectItem();
            this.currentSequenceInfo = null;
        }
    }

    /**
     * 提示选择检测项目
     */
    private void pleaseSelectItem() {
        // Shows the prompt in red and hides the selector icon; it runs at start, and whenever
        // showDetectItem gets null.
        txtDetectionProject.setText(getString(R.string.need_detect_project));
        txtDetectionProject.setTextColor(Color.RED);
        iconSelectDetectionProject.setVisibility(View.GONE);
    }




    private void initTop() {
        Intent  intent=getActivity().getIntent();
         // The intent must carry "sample"; entityListBean is read here and at once, so initTop
         // depends on that extra.
         entityListBean= (ListSamplesBeen.EntityListBean) intent.getSerializableExtra("sample");
        sourceType=intent.getIntExtra("type",4);

        String sampleName = entityListBean.getName();
        if (!TextUtils.isEmpty(sampleName)) {
            txtTopTitle.setText(sampleName);
        }
        // The loading dialog opened here is closed by the handler on any outcome of the page 1
        // request (codes 300, 301 and 302).
        showProgressDialog();
        SampleResults(1);
        sampleSonQuery(entityListBean.getId());
    }

    private void startRepeatDetectTimer() {
        // Stops any earlier repeat first, so only one resend can be pending.
        stopRepeatTimerTask();
        repeatTimer = new Timer();
        isRepeat = true;
        repeatTimerTask = new TimerTask() {
            @Override
            public void run() {
                sendHandlerMessage(HANDLER_REPEAT_OVERTIME);
            }
        };
        // One-shot: the task runs once on the Timer thread after 2000 ms and only posts a message,
        // leaving the resend to the handler.
        repeatTimer.schedule(repeatTimerTask, DETECT_REPEAT_OVERTIME);
    }
    private void stopRepeatTimerTask() {
        // Both the Timer and the task are cancelled and set to null, so this can be called when
        // nothing is scheduled.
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
     * 开始计时器
     */
    private void startCheckTimerTask() {
        // Replaces any running overtime timer; the one-shot task posts HANDLER_CHECK_OVERTIME
        // after 18000 ms unless stopCheckTimerTask runs first.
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
     * 结束检测
     */
    private void detectDone() {
        // Clears the detecting flag and the version at once on the calling thread, and leaves the
        // dialog and button to the UI thread, because it is reached from the receiver, the handler
        // and sendCommand.
        isDetecting = false;
        DEVICE_VERSION = DEVICE_DEFAULT_VERSION;
        stopCheckTimerTask();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
                        progressDetectDialog.dismiss();
                    }
                    btnDetection.setEnabled(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 停止计时器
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
     * 获取检测项目的名称
     */
    private String getProjectName(SequenceInfo currentSequenceInfo) {
        // Joins project, target and sequence number with dashes; for example project A, target B
        // and number 3 give "A-B-3".
        StringBuilder builder = new StringBuilder();
        builder.append(currentSequenceInfo.getTestProject());
        builder.append("-").append(currentSequenceInfo.getTestTarget());
        builder.append("-").append(currentSequenceInfo.getSequenceNumber());
        return builder.toString();
    }

    /**
     * 接收到检测数据
     */
    private void receivedDetectData(byte[] data) {
        // Stops the overtime timer before anything else, so an 18 s timeout cannot end a detection
        // whose data already arrived.
        stopCheckTimerTask();
        isDetecting = false;
        // The sequence must carry cStart, cEnd and ctWidth; if any is missing the run ends with a
        // toast and nothing is uploaded.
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
        // detectDone is not called on this path; the dialog is closed by onLineDetection's
        // callbacks, and isDetecting was already cleared above.
        onLineDetection(caculateResult(data));
    }

    /**
     * Runs on the main looper, so every message posted from Timer threads or network callbacks
     * updates views on the main thread; exceptions are caught per message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                switch (msg.what) {
                    case HANDLER_PRESS_DETECT:
                        // A hardware key press is handled here so that detect runs on the main
                        // thread; true forces auto-increment on.
                        detect(true);
                        break;
                    case HANDLER_CHECK_OVERTIME: {
                        // Timeout: warning sound, detection state reset, then a failure toast.
                        bllMedia.playWarning();

                        detectDone();
                        showToast(R.string.detect_fail);
                    }
                    break;
                    case HANDLER_REPEAT_OVERTIME: {
                        stopRepeatTimerTask();
                        // isRepeat is cleared when any raw packet arrives, so if the device has
                        // already answered the command is not resent.
                        if (isRepeat) sendCommand(command.getCheck());
                        isRepeat = false;
                    }
                    break;
                    case HANDLER_SAMPLE_SON_SUCCESS:{//样本接口成功

                        // Storing entityList here makes the choose button and successFuladdition
                        // usable.
                        entityList = (List<SampleIndividualRequset.EntityListBean>) msg.obj;
                        autoFill();
                    }
                    break;

                    case HANDLER_SAMPLE_SON_FAIL:{//样本失败
                        SampleIndividualRequset raciionList= (SampleIndividualRequset) msg.obj;
                        ToastUtils.showShort(""+raciionList.getResultMessage());
                    }
                    break;
                    case HANDLER_SAMPLE_SON_EXCEPTION:{//样本接口异常
                        ToastUtils.showShort("请求列表异常");
                    }
                    break;
                    case HANDLER_DETECTION_RESULT_SUCCESS:{//检测结果 成功

                        DetectionResultNetList  resultNetList= (DetectionResultNetList) msg.obj;


                         // For example, totalPages 1 turns pull-load off; a response for page 1
                         // replaces the rows, and any later page is appended.
                         PageCount=resultNetList.getTotalPages();
                        int pageCount=PageCount;
                        if (PageCount<2){
                            listViewDetection.setPullLoadEnable(false);//是否可以加载 false
                        }
                        page=resultNetList.getPage();
                        if (resultNetList.getPage()==1) {
                            detectionList.clear();
                            detectionList.addAll(resultNetList.getEntityList());
                            adapterSampleDetection.notifyDataSetChanged();
                        }else {
                            detectionList.addAll(resultNetList.getEntityList());
                            adapterSampleDetection.notifyDataSetChanged();
                        }
                        closeProgressDialog();
                    }
                    break;
                    case HANDLER_DETECTION_RESULT_FAIL:{//检测结果 失败

                        DetectionResultNetList  resultNetList= (DetectionResultNetList) msg.obj;
                        showToast(resultNetList.getResultMessage());
                        closeProgressDialog();
                        }
                    break;
                    case HANDLER_DETECTION_RESULT_EXCEPTION:{
                        showToast("网络异常请重试..");
                        closeProgressDialog();
                    }
                    break;
                    case HANDLER_ONLINE_SUCCESS:{

                        // The sample number moves on first, so the next run uses the next
                        // individual; the new result then goes to the top of the list.
                        successFuladdition();
                        bllMedia.playSuccess();

                        DetectionResultNet  resultNetList= (DetectionResultNet) msg.obj;

                        if (nullDetection1.getVisibility()==View.VISIBLE){
                            nullDetection1.setVisibility(View.GONE);
                        }
                        detectionList.add(0,resultNetList.getEntity());

                        adapterSampleDetection.notifyDataSetChanged();
                    }
                    break;
                    case HANDLER_ONLINE_FAIL:{

                        DetectionResultNet  resultNetList= (DetectionResultNet) msg.obj;
                        showToast(resultNetList.getResultMessage());
                    }
                    break;
                    case HANDLER_ONLINE_EXCEPTION:{
                        showToast("网络异常请重试..");
                    }
                    break;
                    case HANDLER_RESULT_DELETE_SUCCESS:{//删除 成功

                        showToast(getString(R.string.delete_success));
                        // The row was already taken out of detectionList in the delete callback;
                        // this only redraws the list.
                        adapterSampleDetection.notifyDataSetChanged();
                    }
                    break;
                    case HANDLER_RESULT_DELETE_FAIL:{//删除 失败

                        DtoBaseResultData  deleteReult=(DtoBaseResultData) msg.obj;

                        showToast(deleteReult.resultMessage);
                    }
                    break;
                    case HANDLER_RESULT_DELETE_EXCEPTION:{
                        showToast(getString(R.string.delete_fail));
                    }
                    break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };


    /**
     * With one individual its number is filled in directly. With more, a picker opens at index 0
     * and the picked index goes into postion, so auto-increment continues from the picked
     * individual.
     */
    public void onSinglePicker() {
        try {
            if (entityList==null || entityList.size()<=1) {
                if (entityList.size()==1){
                    editDetectSampleOrderNumber.setText(entityList.get(0).getYbNumber());
                    ToastUtils.showCenterShort("只有一个样本个体以自动填上");
                }else {
                    ToastUtils.showShort("没有可选择的样本个体...");
                }
                return;
            }

            SinglePicker<SampleIndividualRequset.EntityListBean> picker = new SinglePicker<>(getActivity(), entityList);
            picker.setCanceledOnTouchOutside(false);

            picker.setSelectedIndex(0);
            picker.setCycleDisable(true);//禁用循环滚动
            picker.setTextSize(16);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<SampleIndividualRequset.EntityListBean>() {
                @Override
                public void onItemPicked(int index, SampleIndividualRequset.EntityListBean item) {
                    editDetectSampleOrderNumber.setText(item.getYbNumber());
                    postion=index;
                }
            });

            picker.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *自动填上
     */
    private void autoFill(){
        // Fills in the first individual, ticks auto-increment and sets postion to 0, so each
        // successful result then moves on through the list in order.
        if (entityList!=null&&entityList.size()>0){
            editDetectSampleOrderNumber.setText(entityList.get(0).getYbNumber());
            checkBoxDetectSampleOrderNumberIncrease.setChecked(true);
            postion=0;
        }
    }

    /**
     * 计算结果
     */
    private QyJcDetectionResultDto caculateResult(byte[] data) {
        // Builds the upload: source type and id, sequence id, sample number, the raw bytes as
        // uppercase hex, GPS as "latitude,longitude" plus the place when a location is known, and
        // the device DNA when connected.
        QyJcDetectionResultDto qyJcDetectionResult = new QyJcDetectionResultDto();
        qyJcDetectionResult.setSourceType(sourceType);
        qyJcDetectionResult.setSourceId(entityListBean.getId());
        qyJcDetectionResult.setSequenceNumberId(currentSequenceInfo.getSequenceId());
        qyJcDetectionResult.setDetection(editDetectSampleOrderNumber.getText().toString().trim());
        qyJcDetectionResult.setData(Utils.bytesToHexString(data).toUpperCase());
        if (getActivity().getApplication() != null) {
            Location location = ((MainApplication) getActivity().getApplication()).getUserLocation();
            if (location != null) {
                // For example, latitude 30.5 and longitude 114.3 give "30.5,114.3".
                qyJcDetectionResult.setGps(location.getLatitude() + "," + location.getLongitude());
                qyJcDetectionResult.setLocation(((MainApplication) getActivity().getApplication()).getUserLocationPlace());
            }
        }
        if (BluetoothConnectUtils.getDeviceConnectStatus()) {
            qyJcDetectionResult.setDna(BluetoothConnectUtils.getConnectedDeviceDto().getDeviceDNA());
        }
        return qyJcDetectionResult;
    }

    /**
     * 显示进度
     */
    private void progressShowMsg(final String msg) {
        // Only changes the text of a detect dialog that is already showing; if none is showing,
        // nothing is created or shown.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
                        ProgressDialog.setDialogMsg(progressDetectDialog, msg);
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * 关闭进度
     */
    private void closeDetectProgress() {
        // Dismisses the detect dialog on the UI thread, because it is called from network
        // callbacks.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
                        progressDetectDialog.dismiss();
                    }
                } catch (Exception ex) {
                }
            }
        });

    }

    private boolean sendCommand(final byte[] command) {
        // When connected, the bytes go to the connection service as a local broadcast under the
        // data extra. When not, the user gets a toast, the dialog closes and a running detection
        // is ended, and the method returns false.
        boolean isConnected = BluetoothConnectUtils.getDeviceConnectStatus();
        if (isConnected) {
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__REQ_SEND_COMMAND", new HashMap<String, Serializable>() {{
                put("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY", command);
            }});
            return true;
        } else {
            showToast(R.string.disconnected_device);
            if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
                progressDetectDialog.dismiss();
            }
            if (isDetecting) detectDone();
            return false;
        }
    }

    private void detect(boolean withKey) {
        try {
            // Dialogs left over from the previous run are cleared before the re-entry check, so a
            // tap during a run also removes stale cover or voltage dialogs.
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

            // Ignores a second start while a run is active, whether it comes from the button or
            // the hardware key.
            if (isDetecting) {
                return;
            }
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
            // validateDetect shows its own message or scan dialog when it fails, so a false result
            // just returns.
            boolean needShowProgress = validateDetect(withKey);
            if (!needShowProgress) return;

            btnDetection.setEnabled(false);
            if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
                progressDetectDialog.dismiss();
            }
            progressDetectDialog = ProgressDialog.createProgressDialog(getActivity(), getString(R.string.start_detect));
            progressDetectDialog.show();
            progressDetectDialog.setCanceledOnTouchOutside(false);

            // The flag is set before the command is sent, because the receiver drops raw packets
            // while it is false.
            isDetecting = true;
            DEVICE_VERSION = DEVICE_DEFAULT_VERSION;
            sendCommand(command.getCheck());
            // Records when this sequence was last used, by its id.
            if (currentSequenceInfo != null) dalSequenceUser.updateUseTime(currentSequenceInfo.getSequenceId());

            // The resend is due at 2 s and the timeout at 18 s, both counted from this point.
            startRepeatDetectTimer();
            startCheckTimerTask();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Index in entityList of the individual whose number is in the edit box; -1 means the end was
     * reached, and advancing stays off until autoFill or the picker sets it again.
     */
    private int postion;
    /**
     * 判断加一标志
     */
    private void successFuladdition(){
        // Only acts when auto-increment is ticked. For example, with 3 individuals and postion 1
        // it fills index 2 and sets postion to 2; the next success sets postion to -1 and leaves
        // the text as it is.
        try {
            if (!checkBoxDetectSampleOrderNumberIncrease.isChecked()) {
                return;
            }
            if (postion != -1 && postion + 1 < entityList.size()) {
                editDetectSampleOrderNumber.setText(entityList.get(postion + 1).getYbNumber());
                postion = postion + 1;
            } else {
                postion = -1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * 验证检测参数
     */
    private boolean validateDetect(boolean withKey) {
        // Checks in this order: a sequence is chosen, the key path forces auto-increment on, a
        // device is connected (if not, the scan dialog opens), and the sample number is not blank;
        // true only when every check passes.
        if (currentSequenceInfo == null) {
            showGotItToast(getActivity().getResources().getString(R.string.need_detect_project));
            return false;
        }
        if (withKey && !checkBoxDetectSampleOrderNumberIncrease.isChecked()) {
            checkBoxDetectSampleOrderNumberIncrease.setChecked(true);
        }
        boolean isConnected = BluetoothConnectUtils.getDeviceConnectStatus();
        if (!isConnected) {
            new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).open(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
            return false;
        }
        String editNumber = editDetectSampleOrderNumber.getText().toString().trim();
        try {
            if (TextUtils.isEmpty(editNumber)) {
                showToast(getString(R.string.input_chose));
                return false;
            }
        } catch (Exception ex) {
            showToast(getString(R.string.number_disable));
            return false;
        }
        if (TextUtils.isEmpty(editNumber)) {
            checkBoxDetectSampleOrderNumberIncrease.setChecked(false);
        }
        return true;
    }


    /**
     * Unregisters the receiver and removes pending handler messages, so no late broadcast or
     * network result touches the views after destroy; media playback and the repeat timer are
     * stopped too.
     */
    public void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
            handler.removeCallbacksAndMessages(null);
            bllMedia.stopMediaPlayer();
            stopRepeatTimerTask();
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Links the processor to this delegate: each complete test payload it reports goes to
     * receivedDetectData.
     */
    private class ReceiveDataListener extends BllBluetoothDataListener {
        @Override
        public void receiveTestData(byte[] data) {
            receivedDetectData(data);
        }
    }

    private Dialog coverOpenDialog = null;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // Updates the status icon; losing the connection during a run ends it.
                case "BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE": {
                    boolean isConnected = BluetoothConnectUtils.getDeviceConnectStatus();
                    bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, isConnected);

                    if (!isConnected && isDetecting) {
                        detectDone();
                    }
                }
                break;
                case "BLUETOOTH2_CONNECT__RESP_LID_STATUS": {
                    boolean isOpen = BluetoothConnectUtils.getDeviceCoverStatus();
                    bllEquipmentStatus.loadDeviceCoverStatus(iconDeviceStatus, isOpen);
                    // Opening the lid during a run aborts it; the dialog is kept in
                    // coverOpenDialog so that the next detect dismisses it.
                    if (isOpen && isDetecting) {
                        detectDone();

                        bllMedia.playWarning();

                        coverOpenDialog = gotItDialog.showMsg(getString(R.string.cap_opened_data_failed), "");
                    }
                }
                break;
                case "BLUETOOTH2_CONNECT__RESP_RECEIVE_DATA_ORIGINAL": {
                    // Cleared before the checks below, so any packet, even one that is dropped,
                    // cancels the pending resend.
                    isRepeat = false;
                    byte[] data = intent.getByteArrayExtra("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY");
                    if (data == null || data.length <= 0 || !isDetecting) return;

                    // Version 1: the first byte is read as a binary number; at 7 or more and a
                    // multiple of 7 (for example 14) the received-package acknowledgement is sent,
                    // while 9 sends none. The byte is then removed before the data goes to the
                    // processor.
                    if (DEVICE_VERSION < 2) {
                        String binary = BinaryUtils.byte2bits(data[0]);
                        BigInteger bigInteger = new BigInteger(binary, 2);

                        if (bigInteger.intValue() >= 7) {
                            if (bigInteger.intValue() % 7 == 0) {
                                sendCommand(command.getPackageReceiveDone());
                            }
                        }

                        byte[] packageData = BinaryUtils.deleteAt(data, 0);
                        bluetoothDataProcesser.addData(packageData);
                    } else {
                        bluetoothDataProcesser.addData(data);
                    }
                }
                break;
                case "BLUETOOTH2_CONNECT__RESP_RECEIVE_KEYPRESS":
                    // Key presses during a run are ignored; otherwise detect is started through
                    // the handler on the main thread.
                    if (!isDetecting) sendHandlerMessage(HANDLER_PRESS_DETECT);
                    break;
                case "BLUETOOTH2_CONNECT__RESP_READY_SEND_RESULT":
                    // Switches to the version 1 packet format, marks the run as active, restarts
                    // the 18 s timeout and answers with the package-received command.
                    DEVICE_VERSION = 1;
                    isDetecting = true;
                    startCheckTimerTask();
                    sendCommand(command.getPackageReceiveDone());
                    break;
                case "BLUETOOTH2_CONNECT__RESP_VOLTAGE_WARNING":
                    bllMedia.playWarning();

                    if (deviceVoltageWarningDialog != null && deviceVoltageWarningDialog.isShowing()) {
                        deviceVoltageWarningDialog.dismiss();
                        deviceVoltageWarningDialog = null;
                    }
                    // Any earlier voltage dialog was dismissed just above, so only one is showing;
                    // the run then ends.
                    deviceVoltageWarningDialog = gotItDialog.showMsg(getString(R.string.device_voltage), "");
                    detectDone();
                    break;
                case "BLUETOOTH2_CONNECT__RESP_CARD_INSERT": {
                    progressShowMsg(getString(R.string.card_insert));
                }
                break;
                case "BLUETOOTH2_CONNECT__RESP_CARD_INSERT_ERROR": {
                    bllMedia.playWarning();

                    showToast(R.string.card_insert_error);
                    detectDone();
                }
                break;
                case "detection_sync_success": {
                }
                break;
                case "detection_sync_done": {
                }
                break;
                default:
                    break;
            }
        }
    };

    private void registerBluetoothBroadcast() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, makeReceiveDataFilter());
    }

    public IntentFilter makeReceiveDataFilter() {
        // Adds actions to the shared Bluetooth filter; broadcasts that the receiver has no case
        // for fall through to its default branch.
        IntentFilter intentFilter = BroadcastActions.makeBluetoothReceiveDataFilter();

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

    /**
     * 判断蓝牙扫描权限 弹出配对对话框
     */
    private void checkBluetoothPermission() {
        // From API 23 coarse location must be granted before scanning, and the request's result
        // comes back in onRequestPermissionsResult under the same code. With permission, GPS must
        // be on, or location settings open with code 119.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2018831);
                } else {
                    boolean isConnected = checkGPSIsOpen();
                    if (isConnected) {
                        new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).openExtendsRegister(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
                    } else {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 119);
                    }
                }
            } else {
                new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).openExtendsRegister(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean checkGPSIsOpen() {
        // Only the GPS provider counts; network-based location being on does not pass this check.
        boolean isOpen = ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isOpen;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Runs only if the activity forwards its permission result here, and only the first grant
        // result is checked.
        if (requestCode == 2018831) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean isConnected = checkGPSIsOpen();
                    if (isConnected) {
                        new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).openExtendsRegister(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
                    } else {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 119);
                    }
                } else {
                    ToastUtils.showShort("同意该权限后才能使用");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 隐藏刷新
     */
    private void hindeRefresh(final int nextPage) {
        // A value of 1 means a refresh: stop that indicator and allow loading again. Any other
        // page stops load-more and allows refresh again.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nextPage == 1) {
                    listViewDetection.stopRefresh();
                    listViewDetection.setPullLoadEnable(true);
                } else {
                    listViewDetection.stopLoadMore();
                    listViewDetection.setPullRefreshEnable(true);
                }
            }
        });

    }

    /**
     * 显示加载对话框
     */
    private void showProgressDialog(){
        // Creates a dialog only when none exists; closeProgressDialog sets the field to null, so
        // the next call creates a new one.
        try {
                if (progressDialog==null) {
                    progressDialog = ProgressDialog.createProgressDialog(getActivity(), "加载中..");
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.show();
                }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void closeProgressDialog(){
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
