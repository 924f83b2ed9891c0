/*
 * Drives a screen that lists detection results for one source, whose id and type come from the
 * launching intent, and runs new detections on a Bluetooth-connected device. The list is paged
 * from the server through ServerRequest2, and every network callback posts a message to one
 * Handler so list, delete, lookup and result updates run on that Handler's thread. A detection
 * starts in detect, which validates the inputs, sends a check command by local broadcast, and arms
 * a 2 s resend timer and an 18 s timeout. Device replies arrive through a LocalBroadcastManager
 * receiver and feed BluetoothDataProcesser; its ReceiveDataListener uploads the assembled bytes as
 * hex for server-side calculation. The isDetecting flag, DEVICE_VERSION and the timers are shared
 * state that detectDone resets; initWidget must run first, because it reads the intent, builds the
 * adapter and registers the receiver that onDestroy unregisters.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.company.AdapterTaskDetection;
import com.syveno.animaldetection.adapter.sequence.OnSequenceItemClickListener;
import com.syveno.animaldetection.app.utils.CommonUtils;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.PopUtil;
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
import com.syveno.animaldetection.bll.sequence.BllSweep;
import com.syveno.animaldetection.bll.sharedPreference.BllGuideViewSharedPreference;
import com.syveno.animaldetection.broadcast.BroadcastActions;
import com.syveno.animaldetection.broadcast.LowVoltageBroadcastProcess;
import com.syveno.animaldetection.dal.DalEquipment;
import com.syveno.animaldetection.dal.DalJcSampleNumber;
import com.syveno.animaldetection.dal.DalSequence;
import com.syveno.animaldetection.dal.OnDeleteListener;
import com.syveno.animaldetection.infrastructure.OnNetRequestListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoIdRequest;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.company.DtoJcReagentSequence;
import com.syveno.animaldetection.infrastructure.dto.company.DtoQyJcDetection;
import com.syveno.animaldetection.infrastructure.dto.company.DtoQyJcResult;
import com.syveno.animaldetection.infrastructure.dto.company.DtoRequestTaskList;
import com.syveno.animaldetection.infrastructure.dto.company.DtoResultCompanyTaskList;
import com.syveno.animaldetection.infrastructure.dto.company.DtoResultDetectionTask;
import com.syveno.animaldetection.infrastructure.dto.company.DtoTaskDetectionRequest;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.rxjava.ObservableExecuteService;
import com.syveno.animaldetection.rxjava.RxJavaManager;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.animaldetection.view.activity.AddKitInfoActivity;
import com.syveno.animaldetection.view.activity.company.CompanySelectSequenceActivity;
import com.syveno.animaldetection.view.activity.company.TaskAddActivity;
import com.syveno.utils.NetUtil;
import com.syveno.utils.StringUtils;
import com.syveno.utils.TimeFormat;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.EquipmentInfo;
import com.syveno.utils.domain.JcSampleNumber;
import com.syveno.utils.domain.JcSampleNumberInfo;
import com.syveno.utils.domain.SequenceInfo;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Screen delegate bound to activity_company_detection_list. It keeps the paged result list, the
 * manual and automatic sample-numbering inputs, and the state of the running detection in fields
 * shared by the click handlers, the broadcast receiver and the Handler.
 */
public class ActivityCompanyDetectionListDelegate extends AppDelegate {
    private static final String TAG = ActivityCompanyDetectionListDelegate.class.getSimpleName();

    /**
     * Request code for the sequence picker. onActivityResult tells it apart from SCAN_BARCODE (2)
     * and ONLINE_GET_SEQUNECE (3), so the three values must stay distinct.
     */
    private static final int REQUEST_SELECT_SEQUENCE = 1;
    /**
     * Overall detection timeout in milliseconds, passed to Timer.schedule. 18000 gives the device
     * 18 s between the first check command and the server upload before HANDLER_CHECK_OVERTIME
     * ends the run.
     */
    private static final int DETECT_OVERTIME = 18000;

    /**
     * Intent extra keys read in initTop. The launching code must use exactly these strings, or the
     * screen gets no title and a null source id, and with a null source id no list query is sent.
     */
    public static final String TITLE = "title";

    public static final String SOURCETYPE = "sourceType";

    public static final String SOURCEID = "sourceId";

    @Bind(R.id.topBackLayout)
    RelativeLayout topBackLayout;

    @Bind(R.id.layout_datecation)
    LinearLayout layout_datecation;

    @Bind(R.id.btnDetection)
    Button btnDetection;
    @Bind(R.id.layoutDetectSelectProject)
    LinearLayout layoutDetectSelectProject;
    @Bind(R.id.txtDetectionProject)
    EditText txtDetectionProject;

    @Bind(R.id.txtTopTitle)
    TextView title;

    @Bind(R.id.layoutDetectDeviceStatus)
    RelativeLayout layoutDetectDeviceStatus;
    @Bind(R.id.iconDeviceStatus)
    ImageView iconDeviceStatus;

    @Bind(R.id.listViewDetection)
    XListView listViewDetection;
    private RxJavaManager rxJavaManager;
    @Bind(R.id.null_detection_1)
    TextView NullDetection;
    private SequenceInfo sequenceInfo;
    private String separator = "-";

    @Bind(R.id.editDetectSampleName)
    EditText editDetectSampleName;
    @Bind(R.id.editDetectSampleNameAnother)
    EditText editDetectSampleNameAnother;
    @Bind(R.id.ll_detectsamplename)
    LinearLayout ll_detectsamplename;
    @Bind(R.id.ll_detectsamplenameAnother)
    LinearLayout ll_detectsamplenameAnother;
    @Bind(R.id.editDetectSampleOrderNumber)
    EditText editDetectSampleOrderNumber;
    @Bind(R.id.editDetectSampleOrderNumberAnother)
    EditText editDetectSampleOrderNumberAnother;
    @Bind(R.id.checkBoxDetectSampleOrderNumberIncrease)
    CheckBox checkBoxDetectSampleOrderNumberIncrease;

    @Bind(R.id.all_select)
    TextView allSelectTV;

    private DalSequence dalSequence;

    private ReceiveDataListener bluetoothDataListener;
    private BluetoothDataProcesser bluetoothDataProcesser;
    /**
     * Built once by the factory and reused. getCheck starts a detection and getPackageReceiveDone
     * acknowledges data packets.
     */
    final DetectCommand command = DetectCommandFactory.buildTestCommand();
    @Bind(R.id.top_select1)
    RelativeLayout top_select;
    @Bind(R.id.bottom_select1)
    LinearLayout bottomSelect;
    private View addDetectionPopView;
    private PopupWindow popDetectionMenu;

    /**
     * Backing list handed to the adapter by reference. Code here mutates it in place and then
     * calls notifyDataSetChanged, so it must not be replaced by a new list object.
     */
    private LinkedList<DtoQyJcResult> detectionList = new LinkedList<>();

    private AdapterTaskDetection adapterDetection;

    /**
     * Time of the last sync-driven refresh. The pull-to-refresh header shows it once it is set.
     */
    private Date listRefreshTime;
    private int sourceType;
    private String sourceId;

    /**
     * Paging state: limit is the page size sent to the server, and currentPage is the next page to
     * ask for. loading blocks a second load-more while a request is in flight, and haveMore
     * records whether the last page came back full.
     */
    private int limit = 20;
    private int currentPage = 1;
    private boolean loading = false;
    private boolean haveMore = true;
    /**
     * True between the start of a detection and detectDone. It is set only in detect and in the
     * RESP_READY_SEND_RESULT broadcast, and cleared only in detectDone. Incoming device data is
     * dropped while it is false.
     */
    private boolean isDetecting;
    /**
     * Armed by startRepeatDetectTimer and cleared as soon as any raw data broadcast arrives. If it
     * is still true when the 2 s repeat timer fires, the check command is sent once more.
     */
    private boolean isRepeat = false;
    /**
     * Timer and task pairs for the 18 s timeout and the 2 s resend. Each start method cancels its
     * previous pair first, so at most one of each is pending.
     */
    private Timer timer;
    private TimerTask timerTask;
    private Timer repeatTimer;
    private TimerTask repeatTimerTask;
    private BluetoothUtils bluetoothUtils;
    private BllMedia bllMedia;
    private PopUtil popUtil;
    private Dialog progressDetectDialog, progressDelete;
    @Bind(R.id.create_time)
    TextView create_time;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(R.id.share_name)
    TextView share_name;
    @Bind(R.id.share_state)
    TextView share_state;
    @Bind(R.id.select_number)
    TextView selectNumber;
    @Bind(R.id.create_time_layout)
    LinearLayout create_time_layout;
    @Bind(R.id.remark_layout)
    LinearLayout remark_layout;
    @Bind(R.id.layout_share)
    LinearLayout layout_share;
    @Bind(R.id.layout_share_to)
    LinearLayout layout_share_to;
    /**
     * Shared selection list used by the select-all and cancel buttons. It is passed to the adapter
     * with setSelectedList, and the cancel paths clear it together with the adapter's own list.
     */
    private List<Integer> selectedList;
    @Bind(R.id.tv_change_way)
    TextView tv_change_way;
    /**
     * Device protocol version. It defaults to 2 at the start of every detection and in detectDone,
     * and drops to 1 when the device announces RESP_READY_SEND_RESULT. That switches raw packets
     * to the handling that strips and checks a leading byte.
     */
    private final int DEVICE_DEFAULT_VERSION = 2;
    private int DEVICE_VERSION = DEVICE_DEFAULT_VERSION;
    /**
     * Message codes for the Handler. Together with the static codes declared further down they are
     * 1 to 4 and 6 to 16, and each must stay unique because handleMessage switches on msg.what.
     */
    private final int HANDLER_CHECK_OVERTIME = 1;
    private final int HANDLER_LID_STATUS = 2;
    private final int HANDLER_CARD_INSERT = 3;
    private final int HANDLER_CARD_INSERT_ERROR = 4;
    private final int HANDLER_VOLTAGE_WARING = 6;
    private final int HANDLER_PRESS_DETECT = 7;
    private final int HANDLER_REPEAT_OVERTIME = 8;
    /**
     * Request code for AddKitInfoActivity, opened after a scanned sequence is found online. Its
     * RESULT_OK reuses the sequenceInfo stored by HANDLER_ONLINE_GET_SUCCESS.
     */
    public static final int ONLINE_GET_SEQUNECE = 3;

    private BllEquipmentStatus bllEquipmentStatus;
    private Guide guide;
    private BllGuideViewSharedPreference bllGuideViewSharedPreference;
    private Dialog coverOpenDialog = null;
    private Dialog deviceVoltageWarningDialog = null;

    /**
     * Ordered sample numbers for automatic mode. initSampleNumberAnother fills them with 1 to 10,
     * and SampleNumberIndex points at the entry currently shown.
     */
    List<JcSampleNumberInfo> jcSampleNumberInfos;
    Dialog dialogSampleNumber;

    /**
     * Index into jcSampleNumberInfos. The caret buttons keep it inside the list, and a successful
     * result advances it by one until the last entry is reached.
     */
    int SampleNumberIndex = 0;

    /**
     * Permission request code, handled in onRequestPermissionsResult. Permission results and
     * activity results are delivered separately, so it does not clash with REQUEST_SELECT_SEQUENCE
     * even though both are 1.
     */
    private static final int REQUEST_OPEN_CAMERA_PERMISSION_SCAN_CODE = 0x01;
    /**
     * Request code passed to BllSweep.sweep. The scan result comes back to onActivityResult under
     * this code carrying a "ScanResult" extra.
     */
    public static final int SCAN_BARCODE = 0x02;
    private BllSweep bllSweep;
    private String sequenceNumber = "";

    /**
     * Sample-name list for automatic mode. initSampleNumberAnother resets it to an empty list, and
     * initsampleNumberList can refill it from a string array.
     */
    List<JcSampleNumber> sampleNumberList = null;


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_company_detection_list;
    }

    /**
     * Single click dispatcher bound by Butterknife to the listed ids. Each case handles one
     * control: selection-mode buttons, device status, start detection, project selection, the
     * numbering-mode menu, and stepping through automatic sample numbers.
     */
    @OnClick({R.id.layoutTopBackCancel,
            R.id.layoutDetectSelectProject,
            R.id.layoutDetectDeviceStatus,
            R.id.btnDetection,
            R.id.txtDetectionProject,
            R.id.iconSelectDetectionProject,
            R.id.tv_change_way,
            R.id.checkBoxDetectSampleOrderNumberIncrease,
            R.id.editDetectSampleNameAnother,
            R.id.tv_caret_up,
            R.id.tv_caret_down,
            R.id.delete_select,
            R.id.cancel_select,
            R.id.all_select})
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.all_select:
                // Select-all toggles. If fewer rows than the list size are selected, every
                // position 0..n-1 is selected; otherwise the selection is emptied. Both branches
                // keep selection mode on.
                List<Integer> selectedList1 = adapterDetection.getSelectedList();
                int selectSize1 = selectedList1.size();
                if (selectSize1 < detectionList.size()) {
                    adapterDetection.setSelect(true);
                    selectedList.clear();
                    for (int i = 0; i < detectionList.size(); i++) {
                        selectedList.add(new Integer(i));
                    }
                    adapterDetection.setSelectedList(selectedList);
                    adapterDetection.notifyDataSetChanged();
                    setSelectNumber(selectSize1);
                } else {
                    adapterDetection.setSelect(true);
                    selectedList.clear();
                    adapterDetection.setSelectedList(selectedList);
                    adapterDetection.notifyDataSetChanged();
                    setSelectNumber(selectSize1);
                }

                break;
            // Leaves selection mode. It clears both the local list and the adapter's list, since
            // they may be different objects, and restores the normal header and footer.
            case R.id.cancel_select:
                adapterDetection.setSelect(false);
                selectedList.clear();
                adapterDetection.getSelectedList().clear();
                hideSelect();
                adapterDetection.notifyDataSetChanged();

                break;
            // Bulk delete asks for confirmation first and shows a progress dialog. The success
            // callback resets selection mode and rebinds the adapter to detectionList.
            case R.id.delete_select:
                final List<Integer> selectList = adapterDetection.getSelectedList();
                if (selectList.size() > 0) {
                    // The list is captured as final so the confirm callback and
                    // deleteByPositionList see the same selection.
                    new MessageDialog(getActivity()).showConfirmMsg(getString(R.string.delete_detection_confirm), new OnDialogConfirmCancelListener() {
                        @Override
                        public void confirm(Object id) {
                            progressDelete = ProgressDialog.createProgressDialog(getActivity(), getString(R.string.deleting));
                            progressDelete.show();
                            deleteByPositionList(selectList, new OnDeleteListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    selectList.clear();
                                    adapterDetection.getSelectedList().clear();
                                    adapterDetection.setSelect(false);
                                    hideSelect();
                                    adapterDetection.setDataList(detectionList);
                                    adapterDetection.notifyDataSetChanged();
                                    if (progressDelete != null) {
                                        progressDelete.dismiss();
                                    }
                                    showToast(getString(R.string.delete_success));
                                    setSelectNumber(selectList.size());
                                }
                            });
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                } else {
                    showToast(getString(R.string.not_select_item));
                }
                break;


            case R.id.iconSelectDetectionProject:

                sweepNumber();

                break;

            // Back button in the header: runs the closing hook, then finishes the activity.
            case R.id.layoutTopBackCancel:
                updateDirWhenIsClosing();
                getActivity().finish();
                break;
            // Device icon. When a device is connected and has a DNA, it offers to unregister it.
            // When nothing is connected, it opens the scan-and-register flow with the devices the
            // auto-connect thread has already found.
            case R.id.layoutDetectDeviceStatus:
                boolean deviceStatus = BluetoothConnectUtils.getDeviceConnectStatus();
                if (deviceStatus) {
                    final ConnectedDeviceDto deviceDto = BluetoothConnectUtils.getConnectedDeviceDto();
                    // Unregistering needs the DNA as the equipment key. Without one the code only
                    // shows a toast.
                    if (deviceDto != null && !TextUtils.isEmpty(deviceDto.getDeviceDNA())) {
                        new MessageDialog(getActivity()).showConfirmConnectedDeviceMsg(getString(R.string.device_unregister_d), deviceDto, new OnDialogConfirmCancelListener() {
                            @Override
                            public void confirm(Object id) {
                                // Unregistering removes the equipment record by DNA, asks the
                                // connection layer to close the link, broadcasts the unregister
                                // with the Bluetooth address, and then starts a sync.
                                DalEquipment dalEquipment = new DalEquipment();
                                EquipmentInfo equipmentInfo = new EquipmentInfo();
                                equipmentInfo.setDeviceNumber(deviceDto.getDeviceDNA());
                                dalEquipment.unregisterEquipment(equipmentInfo);
                                BluetoothUtils.build(getActivity()).sendBroadcast("BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT");
                                BluetoothUtils.build(MainApplication.getContext()).sendBroadcast("BLUETOOTH2_CONNECT_UNREGISTER_DEVICE",
                                        CommonUtils.buildMap("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_STRING", deviceDto.getBluetoothAddress())
                                );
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
                    new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).open(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
                }
                break;
            // Manual start: isFast is false, so the auto-increment checkbox is not required.
            case R.id.btnDetection:
                detect(false);
                break;
            // Opens the sequence picker. Its result fills txtDetectionProject as
            // "project-sequenceNumber", which validateDetect later splits on the separator.
            case R.id.txtDetectionProject:
                Intent sequenceIntent = new Intent(getActivity(), CompanySelectSequenceActivity.class);
                getActivity().startActivityForResult(sequenceIntent, REQUEST_SELECT_SEQUENCE);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            // Numbering-mode menu. The popup and its view are inflated and wired on the first
            // press only, then reused. The menu switches between manual and automatic sample
            // numbering.
            case R.id.tv_change_way:

                if (popDetectionMenu != null) {
                    if (popDetectionMenu.isShowing()) {
                        popDetectionMenu.dismiss();
                    }
                } else {
                    addDetectionPopView = getActivity().getLayoutInflater().inflate(R.layout.menu_detection, null);
                    FontManager.setFontIcon(addDetectionPopView, R.id.iconMenuAuto);
                    FontManager.setFontIcon(addDetectionPopView, R.id.iconMenuHandle);
                    initAddMenu();
                    popDetectionMenu = popUtil.createNormalPop(addDetectionPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null);
                }
                // place the menu just above the clicked view
                int[] location = new int[2];
                // The y coordinate is the clicked view's screen top minus the popup's
                // unconstrained measured height. With a view top of 1700 px and a popup 300 px
                // tall, the popup is drawn at y 1400, with x fixed at 2.
                view.getLocationOnScreen(location);
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                addDetectionPopView.measure(w, h);
                int popH = addDetectionPopView.getMeasuredHeight();
                popDetectionMenu.showAtLocation(view, Gravity.NO_GRAVITY, 2, location[1] - popH);

                break;

            // Ticking auto-increment with an empty order number seeds it with "1", so
            // addDetectResultDone has a number to increment.
            case R.id.checkBoxDetectSampleOrderNumberIncrease:
                if (TextUtils.isEmpty(editDetectSampleOrderNumber.getText().toString().trim())) {
                    editDetectSampleOrderNumber.setText("1");
                }
                break;

            // The automatic-mode name field opens the name chooser dialog instead of taking typed
            // input.
            case R.id.editDetectSampleNameAnother:
                showSampleNumberNameDialog();
                break;

            // Moves back one entry. A name must be chosen first, and the index must be strictly
            // inside the list. With index 3, the entry at index 2 is shown; with the defaults its
            // number is "3".
            case R.id.tv_caret_up:
                //上一个样本编号
                String s = editDetectSampleNameAnother.getText().toString().trim();
                if (StringUtils.isNotBlank(s)) {

                    if (jcSampleNumberInfos == null || jcSampleNumberInfos.size() <= 0) {
                        ToastUtils.showShort(getString(R.string.sample_number_null_setting));
                    } else {
                        // Index 0 is already the first entry, and an index at or beyond the size
                        // is treated the same way. Both show the first-number toast and leave the
                        // index unchanged.
                        if (SampleNumberIndex <= 0 || SampleNumberIndex >= jcSampleNumberInfos.size()) {
                            ToastUtils.showShort(getString(R.string.sample_number_first));
                        } else {
                            SampleNumberIndex = SampleNumberIndex - 1;
                            JcSampleNumberInfo info = jcSampleNumberInfos.get(SampleNumberIndex);
                            editDetectSampleOrderNumberAnother.setText(info.getSampleNumber());
                        }
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.sample_number_choice_please));
                }

                break;

            case R.id.tv_caret_down:
                //下一个样本编号
                String sn = editDetectSampleNameAnother.getText().toString().trim();
                if (StringUtils.isNotBlank(sn)) {

                    if (jcSampleNumberInfos == null || jcSampleNumberInfos.size() <= 0) {
                        ToastUtils.showShort(getString(R.string.sample_numver_index_null));
                    } else {
                        // Moves forward only while index + 1 < size. With the ten default entries,
                        // index 9 shows the last-number toast.
                        if ((SampleNumberIndex + 1) < jcSampleNumberInfos.size()) {
                            SampleNumberIndex = SampleNumberIndex + 1;
                            JcSampleNumberInfo info = jcSampleNumberInfos.get(SampleNumberIndex);
                            editDetectSampleOrderNumberAnother.setText(info.getSampleNumber());
                        } else {
                            ToastUtils.showShort(getString(R.string.sample_number_last));
                        }
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.sample_number_choice_please));
                }

                break;
        }
    }

    /**
     * Chooser with two options: index 0 opens the sequence picker and index 1 starts a barcode
     * scan. An empty or null array shows nothing, and any choice dismisses the dialog.
     */
    private void showSingleChoiceDialog(final String[] items) {
        if (items == null || items.length <= 0) {
            return;
        }
        new AlertDialog.Builder(getActivity()).
                setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which >= 0 && which < items.length) {
                            if (which == 0) {
                                Intent sequenceIntent = new Intent(getActivity(), CompanySelectSequenceActivity.class);
                                getActivity().startActivityForResult(sequenceIntent, REQUEST_SELECT_SEQUENCE);
                                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                            if (which == 1) {
                                sweepNumber();
                            }
                        }
                        dialog.dismiss();
                    }
                }).create().show();
    }


    /**
     * Creates BllSweep lazily and reuses it. onActivityResult and onDestroy use the same instance
     * to decode the scan and unregister its receiver.
     */
    private void sweepNumber() {
        if (bllSweep == null) {
            bllSweep = new BllSweep(getActivity());
        }
        // SCAN_BARCODE is the request code the scan result returns with.
        bllSweep.sweep(1, SCAN_BARCODE);
    }

    /**
     * Wires the two popup rows. Automatic mode hides the manual name row, shows the automatic one
     * and seeds the sample numbers. Manual mode does the reverse. The icon pair marks which mode
     * is active. It returns early if the popup view has not been inflated.
     */
    private void initAddMenu() {
        if (addDetectionPopView == null) {
            return;
        }
        final LinearLayout layoutAuto = (LinearLayout) addDetectionPopView.findViewById(R.id.layoutMenuAuto);
        LinearLayout layoutHandle = (LinearLayout) addDetectionPopView.findViewById(R.id.layoutMenuHandle);

        final TextView iconMenuAuto = (TextView) addDetectionPopView.findViewById(R.id.iconMenuAuto);
        final TextView iconMenuHandle = (TextView) addDetectionPopView.findViewById(R.id.iconMenuHandle);
        layoutAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDetectionMenu.dismiss();
                initSampleNumberAnother();
                ll_detectsamplename.setVisibility(View.GONE);
                ll_detectsamplenameAnother.setVisibility(View.VISIBLE);
                iconMenuAuto.setVisibility(View.VISIBLE);
                iconMenuHandle.setVisibility(View.INVISIBLE);
            }
        });
        layoutHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDetectionMenu.dismiss();
                ll_detectsamplename.setVisibility(View.VISIBLE);
                ll_detectsamplenameAnother.setVisibility(View.GONE);
                iconMenuAuto.setVisibility(View.INVISIBLE);
                iconMenuHandle.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Seeds automatic numbering only while the automatic name field is blank, so a name the user
     * already chose is kept when the mode is reselected.
     */
    private void initSampleNumberAnother() {
        String trim = editDetectSampleNameAnother.getText().toString().trim();
        if(StringUtils.isBlank(trim)) {
            sampleNumberList = null;
            sampleNumberList = new ArrayList<>();
            new DalJcSampleNumber();

            getSequenceInfo(null);
            //默认1到10
            jcSampleNumberInfos = new ArrayList<>();
            // Default sample numbers: entries with index and number 1 through 10, stored at list
            // positions 0 to 9.
            for(int i=1;i<11;i++){
                JcSampleNumberInfo info = new JcSampleNumberInfo();
                info.setNumberIndex(i);
                info.setSampleNumber(String.valueOf(i));
                jcSampleNumberInfos.add(info);
            }
            // Uses the first name of sampleNumberList if there is one. With the list just
            // recreated empty, the name field becomes "".
            editDetectSampleNameAnother.setText( (sampleNumberList != null && sampleNumberList.size() > 0)?(sampleNumberList.get(0).getName()):"");


            // Starts at the first sample number, so the order field shows "1" with the defaults.
            if (jcSampleNumberInfos != null && jcSampleNumberInfos.size() > 0) {
                SampleNumberIndex = 0;
                JcSampleNumberInfo info = jcSampleNumberInfos.get(SampleNumberIndex);
                editDetectSampleOrderNumberAnother.setText(info.getSampleNumber());
            } else {
                editDetectSampleOrderNumberAnother.setText("");
            }
        }
    }

    /**
     * Refills the given list in place from the auto_index string array, stamping each entry with
     * the current time for creation and update. A null list is ignored and an existing list is
     * cleared first.
     */
    private void initsampleNumberList(List<JcSampleNumber> sampleNumberLists) {
        if(sampleNumberLists == null ) {
            return;
        }
        sampleNumberLists.clear();
        String[] stringArray = getActivity().getResources().getStringArray(R.array.auto_index);
        for(int i=0;i<stringArray.length;i++) {
            JcSampleNumber sampleNumber = new JcSampleNumber();
            sampleNumber.setName(stringArray[i]);
            sampleNumber.setCreateTime(new Date());
            sampleNumber.setUpdateTime(new Date());
            sampleNumberLists.add(sampleNumber);
        }
    }


    /**
     * Shows the prepared name dialog. While dialogSampleNumber is null, it only shows a toast
     * saying there are no names.
     */
    private void showSampleNumberNameDialog() {
        if(dialogSampleNumber == null) {
            new DalJcSampleNumber();
            ToastUtils.showShort(getString(R.string.sample_number_null));
        } else {
            dialogSampleNumber.show();
        }

    }

    /**
     * Starts one detection. isFast is true when the device key triggered it, and then manual mode
     * also requires auto-increment. Old warning dialogs are closed first, and a second start while
     * isDetecting is set is ignored.
     */
    private void detect(boolean isFast) {
        if (coverOpenDialog != null && coverOpenDialog.isShowing()) {
            coverOpenDialog.dismiss();
            coverOpenDialog = null;
        }
        if (deviceVoltageWarningDialog != null && deviceVoltageWarningDialog.isShowing()) {
            deviceVoltageWarningDialog.dismiss();
            deviceVoltageWarningDialog = null;
        }
        closeProgressDialog();
        // Guard against overlapping runs. A key press during a run also can't start another one,
        // because the receiver only posts HANDLER_PRESS_DETECT while not detecting.
        if (isDetecting) {
            return;
        }
        if (!validateDetect(isFast)) {
            return;
        }
        // Disables both controls until detectDone or addDetectResultDone re-enables them, so the
        // mode and inputs don't change mid-run.
        btnDetection.setEnabled(false);
        tv_change_way.setEnabled(false);
        closeProgressDialog();
        showProgressDialog(getString(R.string.start_detect));
        isDetecting = true;
        // Assumes version 2 until the device sends RESP_READY_SEND_RESULT, which switches raw
        // packets to the version-1 handling.
        DEVICE_VERSION = DEVICE_DEFAULT_VERSION;
        // If the device is disconnected, sendCommand ends the detection at once. The timers armed
        // on the next lines then only post their messages later.
        sendCommand(command.getCheck());
        startRepeatDetectTimer();
        startCheckTimerTask();
    }

    /**
     * Arms a one-shot 2 s timer. If no raw data arrives before it fires, the check command is
     * resent once. A previous timer is cancelled first so only one is pending.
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
        // Timer runs its task on a background thread, so the task only posts a message and the
        // Handler does the work.
        repeatTimer.schedule(repeatTimerTask, DETECT_REPEAT_OVERTIME);
    }

    private static final int DETECT_REPEAT_OVERTIME = 2000;

    /**
     * Cancels and nulls the repeat timer and its task. It can be called when none is pending.
     */
    private void stopRepeatTimerTask() {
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
     * Arms the one-shot overall timeout. The previous one is cancelled first, so each detection
     * measures 18 s from its own start.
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
     * Cancels the overall timeout. detectDone and onDestroy call it so a finished or closed screen
     * doesn't later get HANDLER_CHECK_OVERTIME.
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
     * Releases what initWidget and sweepNumber registered: the local broadcast receiver and
     * BllSweep's receiver. It also stops the overall timeout.
     */
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        if (bllSweep != null) {
            bllSweep.unregisterReceiver();
        }
        stopCheckTimerTask();
        System.gc();
    }

    /**
     * After camera permission is granted for the scan request, the scan is retried. A denial or an
     * empty result array does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPEN_CAMERA_PERMISSION_SCAN_CODE:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sweepNumber();
                }
                break;
        }
    }

    /**
     * Routes the three returned flows: picked sequence, scanned barcode, and a sequence confirmed
     * after an online lookup. The first and last write "project-sequenceNumber" into the project
     * field.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SELECT_SEQUENCE:
                if (Activity.RESULT_OK == resultCode) {
                    // A RESULT_OK from the picker is expected to carry extras with a serialized
                    // "selectSequence".
                    Bundle bundle = data.getExtras();
                    DtoJcReagentSequence selectSequence = (DtoJcReagentSequence) bundle.getSerializable("selectSequence");
                    if (selectSequence != null) {
                        txtDetectionProject.setText(selectSequence.getTestProject() + separator + selectSequence.getSequenceNumber());
                    }
                }
                break;
            case SCAN_BARCODE:
                // A cancelled scan can return no data, so the method stops here before reading the
                // extra.
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra("ScanResult");
                // Turns the raw scan text into a sequence number. An empty result means the
                // barcode is not a valid sequence code.
                String number = bllSweep.getSweepOnlineNumber(result, false);
                if (TextUtils.isEmpty(number)) {
                    final String msg = getActivity().getResources().getString(R.string.sequence_barcode_illegal);
                    gotItDialog.showMsg(msg, "");
                } else {
                    onlineGet(number);
                }
                break;
            // Uses sequenceInfo stored when the online lookup succeeded. AddKitInfoActivity itself
            // returns no data here.
            case ONLINE_GET_SEQUNECE:
                if (Activity.RESULT_OK == resultCode) {
                    if (sequenceInfo != null) {
                        txtDetectionProject.setText(sequenceInfo.getTestProject() + separator + sequenceInfo.getSequenceNumber());
                    }
                }
                break;
            default:

                break;
        }
    }

    /**
     * Looks up a scanned sequence number on the server. Success posts the first SequenceInfo to
     * the Handler, which opens AddKitInfoActivity with it; an empty list, a null first entry or an
     * error posts the failure message.
     */
    private void onlineGet(String number) {
        showProgressDialog(getString(R.string.sequence_get));
        bllSweep.onLineGetSequence(number, new OnNetRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public boolean onSuccess(Object obj) throws Exception {
                @SuppressWarnings("unchecked")
                List<SequenceInfo> value = (List<SequenceInfo>) obj;
                if (value != null && value.size() > 0) {
                    SequenceInfo sequence = value.get(0);
                    if (sequence != null) {
                        sendHandlerMessage(HANDLER_ONLINE_GET_SUCCESS, sequence);
                        return false;
                    }
                }
                sendHandlerMessage(HANDLER_ONLINE_GET_FAIL);
                return false;
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The throwable rides in msg.obj so the Handler can show its message, falling back
                // to a generic text.
                sendHandlerMessage(HANDLER_ONLINE_GET_FAIL, throwable);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Handler codes for the online sequence lookup.
     */
    private static final int HANDLER_ONLINE_GET_SUCCESS = 15;
    private static final int HANDLER_ONLINE_GET_FAIL = 16;

    /**
     * Called for any key. In selection mode it leaves selection mode and returns true so the key
     * is consumed. Otherwise it runs the closing hook and returns false so the activity handles
     * the key normally.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (adapterDetection.isSelect()) {
            adapterDetection.setSelect(false);
            selectedList.clear();
            adapterDetection.getSelectedList().clear();
            hideSelect();
            adapterDetection.notifyDataSetChanged();
            return true;
        } else {
            updateDirWhenIsClosing();
            return false;
        }
    }

    /**
     * Order matters: initTop must read sourceId before query, or queryDetectionList returns
     * without a request. The adapter must exist before results arrive, and the receiver is
     * registered before device status is read.
     */
    @Override
    public void initWidget() {
        initTop();
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager
                .getTypeface("fonts/fontback.ttf"));

        FontManager.setFontIcon(getActivity(), R.id.iconSelectDetectionProject);

        FontManager.setFontIcon(getActivity(), R.id.tv_change_way);
        FontManager.setFontIcon(getActivity(), R.id.delect_icon);

        rxJavaManager = new RxJavaManager();
        selectedList = new ArrayList<Integer>();
        initAdapter();
        initListener();
        // First page load with a progress dialog.
        query(true);
        // The processor collects raw packets pushed by the receiver and calls this listener with
        // complete test data.
        bluetoothDataListener = new ReceiveDataListener();
        bluetoothDataProcesser = new BluetoothDataProcesser();
        bluetoothDataProcesser.addListener(bluetoothDataListener);
        registerBluetoothBroadcast();
        bllEquipmentStatus = new BllEquipmentStatus(getActivity());
        // Reads connection state now, because status-change broadcasts only cover later changes.
        // The lid state is shown only for a connected device.
        boolean deviceStatus = BluetoothConnectUtils.getDeviceConnectStatus();
        bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, deviceStatus);
        if (deviceStatus) {
            boolean coverStatus = BluetoothConnectUtils.getDeviceCoverStatus();
            bllEquipmentStatus.loadDeviceCoverStatus(iconDeviceStatus, coverStatus);
        }

        // The guide overlay appears only the first time the screen is opened, tracked by a
        // shared-preference flag.
        bllGuideViewSharedPreference = new BllGuideViewSharedPreference();
        showGuide();
        bllMedia = new BllMedia(getActivity());
        bluetoothUtils = BluetoothUtils.build(getActivity());
        popUtil = new PopUtil(getActivity());
    }

    /**
     * If the "Equip_Detect_Status" flag is unset, it shows the device-status guide and then stores
     * the flag, so the guide appears once.
     */
    private void showGuide() {
        if (!bllGuideViewSharedPreference.getShowStatus("Equip_Detect_Status")) {
            // Posted to the icon's queue so the guide is built after layout, when the target view
            // has a position and size.
            iconDeviceStatus.post(new Runnable() {
                @Override
                public void run() {
                    showEquipStatusGuideView();
                    bllGuideViewSharedPreference.setGuideViewSP("Equip_Detect_Status", true);
                }
            });
        }
    }

    /**
     * Highlights the device-status icon with a padded, rounded cutout and an inflated explanation
     * layer. Dismissing it chains to the select-item guide, so the two guides appear in sequence.
     */
    public void showEquipStatusGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(iconDeviceStatus)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPaddingLeft(6)
                .setHighTargetPaddingTop(4)
                .setHighTargetPaddingRight(6)
                .setHighTargetPaddingBottom(6)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);

        // When this guide closes, the next one opens.
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showSelectItemGuideView();
            }
        });
        builder.addComponent(new Component() {
            @Override
            public View getView(LayoutInflater inflater) {

                LinearLayout equipView = (LinearLayout) inflater.inflate(R.layout.guide_layer_equip_status, null);
                equipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                return equipView;
            }

            @Override
            public int getAnchor() {
                return 4;
            }

            @Override
            public int getFitPosition() {
                return 32;
            }

            @Override
            public int getXOffset() {
                return -10;
            }

            @Override
            public int getYOffset() {
                return 10;
            }
        });
        // Overwrites the field with this guide; showSelectItemGuideView reuses the field the same
        // way.
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }

    /**
     * Second guide: highlights the project selector and places an arrow above a white hint text
     * built in code.
     */
    private void showSelectItemGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(layoutDetectSelectProject)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addComponent(new Component() {
            @Override
            public View getView(LayoutInflater inflater) {
                LinearLayout myLayout = new LinearLayout(inflater.getContext());
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                myLayout.setOrientation(LinearLayout.VERTICAL);
                myLayout.setLayoutParams(param);

                TextView textView = new TextView(inflater.getContext());
                textView.setText(R.string.guide_select_item);
                textView.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
                textView.setTextSize(20);

                ImageView imageView = new ImageView(inflater.getContext());
                imageView.setImageResource(R.mipmap.arrow_bottom);

                myLayout.removeAllViews();
                myLayout.addView(imageView);
                myLayout.addView(textView);

                myLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                return myLayout;
            }

            @Override
            public int getAnchor() {
                return 2;
            }

            @Override
            public int getFitPosition() {
                return 32;
            }

            @Override
            public int getXOffset() {
                return 0;
            }

            @Override
            public int getYOffset() {
                return -10;
            }
        });
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }

    /**
     * Creates the adapter over detectionList. Single-row deletes go through a confirmation and
     * deleteByPosition, and selection changes update the counter text.
     */
    private void initAdapter() {
        adapterDetection = new AdapterTaskDetection(getActivity(), detectionList, new OnSequenceItemClickListener() {
            @Override
            public void onDelete(final int deletePosition) {
                new MessageDialog(getActivity()).showConfirmMsg(getString(R.string.delete_detection_confirm), new OnDialogConfirmCancelListener() {
                    @Override
                    public void confirm(Object id) {
                        deleteByPosition(deletePosition);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }

            @Override
            public void onSelect(int selectSize) {
                setSelectNumber(selectSize);
            }
        });
        listViewDetection.setAdapter(adapterDetection);
    }

    /**
     * Updates the counter text and the select-all label. When size equals the list size the label
     * offers deselect-all, which also happens for an empty list with a size of 0.
     */
    void setSelectNumber(int size) {
        if (size > 0) {
            selectNumber.setText(getString(R.string.you_select) + size + getString(R.string.item));
        } else {
            selectNumber.setText(getString(R.string.select_item));
        }

        if (size == detectionList.size()) {
            allSelectTV.setText(getString(R.string.all_not_select));
        } else {
            allSelectTV.setText(getString(R.string.all_select));
        }
    }

    /**
     * Deletes one result on the server by its id. Success posts the position to the Handler, which
     * removes the row. An out-of-range position sends nothing.
     */
    void deleteByPosition(final int deletePosition) {
        if (deletePosition >= 0 && deletePosition < detectionList.size()) {
            DtoQyJcResult deleteEntiy = detectionList.get(deletePosition);
            DtoIdRequest request = new DtoIdRequest();
            request.setId(deleteEntiy.getId());
            // The callback may not run on the UI thread, so it only posts. A non-success code
            // passes the server message, and a network failure passes none so the Handler uses its
            // default text.
            ServerRequest2.doRequest(ServerApiUri.UriForTaskResultDelete, request, new BllListener<DtoBaseResultData>() {
                @Override
                public void onFinish(DtoBaseResultData result) throws Exception {
                    if (result.resultCode.equals(ResultCode.success)) {
                        sendHandlerMessage(HANDLER_DELETE_SUCCESS, deletePosition);
                    } else {
                        sendHandlerMessage(HANDLER_DELETE_FAIL, result.resultMessage);
                    }
                }

                @Override
                public void onFail(Throwable error) {
                    sendHandlerMessage(HANDLER_DELETE_FAIL);
                }
            });
        }
    }

    void deleteByPositionList(final List<Integer> position, final OnDeleteListener onDeleteListener) {
    }

    /**
     * Handler codes for deletion.
     */
    private static final int HANDLER_DELETE_SUCCESS = 13;
    private static final int HANDLER_DELETE_FAIL = 14;

    /**
     * Restarts paging at page 1 and marks a load in progress. The first page that comes back
     * replaces the list.
     */
    private void query(boolean showDialog) {
        loading = true;
        haveMore = true;
        currentPage = 1;
        queryDetectionList(showDialog);
    }

    /**
     * Requests page currentPage with limit rows for the current source. Nothing is sent while
     * sourceId is blank, and the progress dialog is optional so pull-to-refresh can use its own
     * indicator.
     */
    private void queryDetectionList(boolean showDialog) {
        if (StringUtils.isBlank(sourceId)) {
            return;
        }
        DtoRequestTaskList requestTaskList = new DtoRequestTaskList();
        requestTaskList.setId(sourceId);
        requestTaskList.setSourceType(sourceType);
        requestTaskList.setPage(currentPage);
        requestTaskList.setLimit(limit);
        if (showDialog) {
            showProgressDialog("");
        }
        ServerRequest2.doRequest(ServerApiUri.UriForTaskResultList, requestTaskList, new BllListener<DtoResultCompanyTaskList>() {
            @Override
            public void onFinish(DtoResultCompanyTaskList result) throws Exception {
                sendHandlerMessage(HANDLER_LIST_SUCCESS, result);
            }

            @Override
            public void onFail(Throwable error) {
                sendHandlerMessage(HANDLER_LIST_FAIL);
            }
        });
    }

    /**
     * Handler codes for the list request.
     */
    private static final int HANDLER_LIST_SUCCESS = 9;
    private static final int HANDLER_LIST_FAIL = 10;

    /**
     * Applies one page. An empty or null page stops paging and shows the empty text when it was
     * page 1. Otherwise page 1 replaces the list and later pages append.
     */
    private void setResultTaskList(DtoResultCompanyTaskList result) {
        if (result == null || result.getEntityList() == null || result.getEntityList().size() <= 0) {
            setMore(false);
            if (currentPage == 1) {
                noMessage();
            }
            checkFooter();
            return;
        }
        showMessage(true);
        if (currentPage == 1) {
            detectionList.clear();
        }
        detectionList.addAll(result.getEntityList());
        adapterDetection.notifyDataSetChanged();
        // A full page means there may be more. With limit 20, a page of 20 moves currentPage to 2
        // and keeps load-more on; a page of 7 turns it off.
        if (result.getEntityList().size() >= limit) {
            currentPage++;
            setMore(true);
        } else {
            setMore(false);
        }
        checkFooter();
    }

    /**
     * Creates the dialog with msg only when none exists. An existing dialog is shown again with
     * its current text, which is why closeProgressDialog nulls the field.
     */
    private void showProgressDialog(String msg) {
        if (progressDetectDialog == null) {
            progressDetectDialog = ProgressDialog.createProgressDialog(getActivity(), msg);
            progressDetectDialog.setCanceledOnTouchOutside(false);
            progressDetectDialog.show();
        } else {
            progressDetectDialog.show();
        }
    }

    /**
     * Also stops the pull-to-refresh animation, so every list callback ends the header spinner.
     * Nulling the field makes the next showProgressDialog build a new dialog with its new message.
     */
    private void closeProgressDialog() {

        listViewDetection.stopRefresh();
        if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
            progressDetectDialog.dismiss();
            progressDetectDialog = null;
        }
    }

    /**
     * Pull-to-refresh restarts at page 1, and pull-up loads the next page through loadList's
     * guard. The header checks network and login state before allowing a refresh.
     */
    private void initListener() {
        listViewDetection.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                query(false);
            }

            @Override
            public void onLoadMore() {
                loadList();
            }

            @Override
            public void updateHeader() {
                // Refresh is refused without network and, when a user is logged in, for an offline
                // login or no online login. Each refused case shows its own reason and stops the
                // refresh.
                if (!NetUtil.isConnected(MainApplication.getContext())) {
                    listViewDetection.setHeaderMsg(getString(R.string.xlistview_refresh_no_intent));
                    listViewDetection.stopRefresh();
                } else if (MainApplication.loginUser != null && !MainApplication.isOnlineLogin()) {
                    listViewDetection.setHeaderMsg(getString(R.string.xlistview_refresh_offline_login));
                    listViewDetection.stopRefresh();
                } else if (!MainApplication.isOnlineLogin()) {
                    listViewDetection.setHeaderMsg(getString(R.string.xlistview_refresh_not_login));
                    listViewDetection.stopRefresh();
                } else {
                    listViewDetection.showRefresh();
                    // Shows the time of the last sync-driven refresh, converted for the configured
                    // language and written only when it changed.
                    if (listRefreshTime != null) {
                        String time = TimeFormat.convertTime(listRefreshTime.getTime(), ConfigRestrictionUsage.getInstance().getLanguage());
                        if (!listViewDetection.getRefreshTime().equals(time)) {
                            listViewDetection.setRefreshTime(time);
                        }
                    }
                }
            }
        });
        listViewDetection.setPullLoadEnable(true);
        listViewDetection.setPullRefreshEnable(true);
        listViewDetection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (detectionList == null || detectionList.size() <= 0) {

                } else {
                    // Positions are shifted by one: position 0 is ignored and position i maps to
                    // detectionList entry i - 1. That entry's id opens TaskAddActivity with handle
                    // mode 4.
                    if (i > 0) {
                        Intent intent = new Intent(getActivity(), TaskAddActivity.class);
                        DtoQyJcResult result = detectionList.get(i - 1);
                        if (result != null) {
                            intent.putExtra("handleId", result.getId());
                            intent.putExtra("handle", 4);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    }
                }
            }
        });
        listViewDetection.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
            }
        });
    }

    /**
     * Joins project, target and sequence number with "-", for example "P-T-A123456789".
     */
    private String getProjectName(SequenceInfo sequence) {
        return sequence.getTestProject() + separator + sequence.getTestTarget() + separator + sequence.getSequenceNumber();
    }

    /**
     * Reads the source type (default 0), the source id and the title from the launching intent. A
     * missing title shows as empty text.
     */
    private void initTop() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            sourceType = intent.getIntExtra(SOURCETYPE, 0);
            sourceId = intent.getStringExtra(SOURCEID);
            String titleStr = intent.getStringExtra(TITLE);
            title.setText(TextUtils.isEmpty(titleStr) ? "" : titleStr);
        }
    }

    /**
     * Selection mode swaps the normal header and detection bar for the selection bars. hideSelect
     * swaps them back.
     */
    private void diplaySelcet() {
        top_select.setVisibility(View.VISIBLE);
        bottomSelect.setVisibility(View.VISIBLE);
        topBackLayout.setVisibility(View.GONE);
        layout_datecation.setVisibility(View.GONE);
    }

    private void hideSelect() {
        top_select.setVisibility(View.GONE);
        bottomSelect.setVisibility(View.GONE);
        topBackLayout.setVisibility(View.VISIBLE);
        layout_datecation.setVisibility(View.VISIBLE);
    }


    private void registerBluetoothBroadcast() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, makeReceiveDataFilter());
    }

    /**
     * Single receiver for sync events and for device responses from the Bluetooth layer. Its
     * actions come from makeReceiveDataFilter, and it updates the status icon and the detection
     * state as replies arrive.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "BroadcastReceiver:" + intent.getAction());
            switch (intent.getAction()) {
                // Both sync outcomes reload page 1 and record the refresh time.
                case "detection_sync_success":
                    listRefreshDone();
                    break;
                case "detection_sync_done":
                    listRefreshDone();
                    break;
                // Any raw packet counts as a reply, so the pending resend is cancelled before the
                // data is checked.
                case "BLUETOOTH2_CONNECT__RESP_RECEIVE_DATA_ORIGINAL":
                    isRepeat = false;
                    byte[] originData = intent.getByteArrayExtra("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY");
                    // Empty packets, and packets arriving while no detection runs, are ignored.
                    if (originData == null || originData.length <= 0 || !isDetecting) {

                    } else {
                        // Version-1 packets carry a leading byte that is read as a binary number.
                        // When it is at least 7 and a multiple of 7, the package-done
                        // acknowledgement is sent. A first byte of 0x0E is 14, so it is
                        // acknowledged; 0x0D is 13, so it is not.
                        if (DEVICE_VERSION < 2) {
                            String bit = BinaryUtils.byte2bits(originData[0]);
                            BigInteger bi = new BigInteger(bit, 2);
                            if (bi.intValue() >= 7 && (bi.intValue() % 7 == 0)) {
                                sendCommand(command.getPackageReceiveDone());
                            }
                            // The leading byte is removed before the payload reaches the
                            // processor, so the assembled test data holds payload only.
                            originData = BinaryUtils.deleteAt(originData, 0);
                            bluetoothDataProcesser.addData(originData);
                        } else {
                            bluetoothDataProcesser.addData(originData);
                        }
                    }
                    break;
                // The device announces a result, so the screen switches to version 1 and
                // acknowledges. isDetecting is set here too, so the packets that follow are
                // accepted.
                case "BLUETOOTH2_CONNECT__RESP_READY_SEND_RESULT":
                    DEVICE_VERSION = 1;
                    isDetecting = true;
                    sendCommand(command.getPackageReceiveDone());
                    break;
                // A key press on the device starts a fast detection, but only while idle.
                case "BLUETOOTH2_CONNECT__RESP_RECEIVE_KEYPRESS":
                    if (!isDetecting) {
                        sendHandlerMessage(HANDLER_PRESS_DETECT);
                    }
                    break;
                // Refreshes the status icon, and ends a running detection when the device
                // disconnects.
                case "BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE":
                    boolean deviceStatus = BluetoothConnectUtils.getDeviceConnectStatus();
                    bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, deviceStatus);
                    if (!deviceStatus && isDetecting) {
                        detectDone();
                    }
                    break;
                case "BLUETOOTH2_CONNECT__RESP_LID_STATUS":
                    boolean coverStatus = BluetoothConnectUtils.getDeviceCoverStatus();
                    bllEquipmentStatus.loadDeviceCoverStatus(iconDeviceStatus, coverStatus);
                    // A lid reported open during a run ends the run, plays the warning and keeps
                    // the dialog reference so the next detect can close it.
                    if (coverStatus && isDetecting) {
                        detectDone();
                        bllMedia.playWarning();
                        coverOpenDialog = gotItDialog.showMsg(getString(R.string.cap_opened_data_failed), "");
                    }
                    break;
                // Updates the progress text only; the run continues.
                case "BLUETOOTH2_CONNECT__RESP_CARD_INSERT":
                    progressShowMsg(getString(R.string.card_insert));
                    break;
                // A card error ends the run with a warning sound and a toast.
                case "BLUETOOTH2_CONNECT__RESP_CARD_INSERT_ERROR":
                    bllMedia.playWarning();
                    showToast(R.string.card_insert_error);
                    detectDone();
                    break;
                // A low-voltage warning replaces any voltage dialog already showing and ends the
                // run.
                case "BLUETOOTH2_CONNECT__RESP_VOLTAGE_WARNING":
                    bllMedia.playWarning();
                    if (deviceVoltageWarningDialog != null && deviceVoltageWarningDialog.isShowing()) {
                        deviceVoltageWarningDialog.dismiss();
                        deviceVoltageWarningDialog = null;
                    }
                    deviceVoltageWarningDialog = gotItDialog.showMsg(getString(R.string.device_voltage), "");
                    detectDone();
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * Posts a code and payload to the Handler. Timer and network callbacks use it so the UI work
     * runs on the Handler's thread.
     */
    private void sendHandlerMessage(int type, Object obj) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    private void sendHandlerMessage(int type) {
        Message msg = new Message();
        msg.what = type;
        handler.sendMessage(msg);
    }

    /**
     * Created with the Looper of the thread that builds the delegate. It is the single place where
     * network results, timeouts and device key presses change the list, dialogs and detection
     * state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Clearing loading re-enables load-more, and the page is then applied.
                case HANDLER_LIST_SUCCESS:
                    closeProgressDialog();
                    loading = false;
                    DtoResultCompanyTaskList result = (DtoResultCompanyTaskList) msg.obj;
                    setResultTaskList(result);
                    break;
                case HANDLER_LIST_FAIL:
                    closeProgressDialog();
                    showToast(R.string.detect_result_get_fail);
                    break;
                // Nothing completed within 18 s: warning sound, end of the run, and a failure
                // toast.
                case HANDLER_CHECK_OVERTIME:
                    bllMedia.playWarning();
                    detectDone();
                    showToast(R.string.detect_fail);
                    break;
                // Expects msg.obj to hold an integer in text form; a parse failure or a null is
                // ignored. 3 ends the run and replaces the lid dialog, and 0 ends a run only when
                // one is active.
                case HANDLER_LID_STATUS:
                    try {
                        int lidStatus = Integer.parseInt(msg.obj.toString());
                        if (lidStatus == 3) {
                            bllMedia.playWarning();
                            detectDone();
                            if (coverOpenDialog != null && coverOpenDialog.isShowing()) {
                                coverOpenDialog.dismiss();
                                coverOpenDialog = null;
                            }
                            coverOpenDialog = gotItDialog.showMsg(getString(R.string.cap_opened), "");
                        } else if (lidStatus == 0) {
                            if (isDetecting) {
                                detectDone();
                                coverOpenDialog = gotItDialog.showMsg(getString(R.string.cap_opened), "");
                            }
                        }
                    } catch (Exception e) {

                    }

                    break;
                case HANDLER_CARD_INSERT:
                    progressShowMsg(getString(R.string.card_insert));
                    break;
                case HANDLER_CARD_INSERT_ERROR:
                    bllMedia.playWarning();
                    showToast(R.string.card_insert_error);
                    detectDone();
                    break;
                // Besides the dialog, it sends the app-wide low-voltage broadcast before ending
                // the run.
                case HANDLER_VOLTAGE_WARING:
                    bllMedia.playWarning();
                    if (deviceVoltageWarningDialog != null && deviceVoltageWarningDialog.isShowing()) {
                        deviceVoltageWarningDialog.dismiss();
                        deviceVoltageWarningDialog = null;
                    }
                    deviceVoltageWarningDialog = gotItDialog.showMsg(getString(R.string.device_voltage), "");
                    LowVoltageBroadcastProcess.sendBroadcast();
                    detectDone();
                    break;
                // A device key press runs detect with isFast true, which in manual mode requires
                // auto-increment.
                case HANDLER_PRESS_DETECT:
                    detect(true);
                    break;
                // The server accepted the result: the run ends, page 1 is reloaded to show the new
                // row, and the sample number advances. With a null payload only the run ends and
                // the sound plays.
                case HANDLER_ADD_RESULT_SUCCESS_2:
                    detectDone();
                    DtoResultDetectionTask taskResult = (DtoResultDetectionTask) msg.obj;
                    if (taskResult != null) {
                        taskResult.getEntity();
                        query(true);
                        addDetectResultDone(true);
                    }
                    bllMedia.playSuccess();
                    break;
                // Shows the server's message when there is one, otherwise a generic failure.
                // addDetectResultDone(false) re-enables the controls but leaves the sample number
                // unchanged.
                case HANDLER_ADD_RESULT_FAIL:
                    detectDone();
                    String detectionAddMsg = (String) msg.obj;
                    if (!StringUtils.isBlank(detectionAddMsg)) {
                        showGotItToast(detectionAddMsg);
                    } else {
                        showToast(R.string.detect_result_add_fail);
                    }
                    addDetectResultDone(false);
                    bllMedia.playSuccess();
                    break;
                // Resends the check only if no raw packet has cleared isRepeat since the timer was
                // armed. isRepeat is then cleared, so each detection resends at most once.
                case HANDLER_REPEAT_OVERTIME:
                    stopRepeatTimerTask();
                    if (isRepeat) {
                        sendCommand(command.getCheck());
                    }
                    isRepeat = false;
                    break;
                // The position is checked again because the list may have changed since the
                // request. Removing the last row shows the empty text and reloads page 1.
                case HANDLER_DELETE_SUCCESS:
                    int deleteSuccessPosition = (Integer) msg.obj;
                    if (deleteSuccessPosition >= 0 && deleteSuccessPosition < detectionList.size()) {
                        showToast(R.string.delete_success);
                        detectionList.remove(deleteSuccessPosition);
                        if (detectionList.size() == 0) {
                            noMessage(getString(R.string.detect_null));
                            query(true);
                        }
                        adapterDetection.notifyDataSetChanged();
                    }
                    break;
                case HANDLER_DELETE_FAIL:
                    String deleteResultMsg = (String) msg.obj;
                    if (!StringUtils.isBlank(deleteResultMsg)) {
                        showGotItToast(deleteResultMsg);
                    } else {
                        ToastUtils.showShort(getString(R.string.delete_fail));
                    }
                    break;
                // Keeps the found sequence in sequenceInfo so the ONLINE_GET_SEQUNECE result can
                // fill the project field, then opens AddKitInfoActivity with a one-item list.
                case HANDLER_ONLINE_GET_SUCCESS:
                    //在线获取后的数据
                    closeProgressDialog();
                    sequenceInfo = (SequenceInfo) msg.obj;
                    if (sequenceInfo != null) {
                        Intent intents = new Intent(getActivity(), AddKitInfoActivity.class);
                        List<SequenceInfo> sequenceList = new ArrayList<>();
                        sequenceList.add(sequenceInfo);
                        intents.putExtra("button", getString(R.string.use));
                        intents.putExtra("sequenceList", (Serializable) sequenceList);
                        getActivity().startActivityForResult(intents, ONLINE_GET_SEQUNECE);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                    break;
                case HANDLER_ONLINE_GET_FAIL:
                    closeProgressDialog();
                    Throwable throwable = (Throwable) msg.obj;
                    if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                        gotItDialog.showMsg(throwable.getMessage(), "");
                    } else {
                        gotItDialog.showMsg(getString(R.string.sequence_fail), "");
                    }
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Ends the run, then shows msg and re-enables the controls on the main thread through
     * RxJavaManager.
     */
    private void detectError(final String msg) {
        detectDone();
        rxJavaManager.mainThreadExecute(new ObservableExecuteService() {
            @Override
            public void execute() {
                showToast(msg);
                btnDetection.setEnabled(true);
                tv_change_way.setEnabled(true);
            }
        });

    }

    /**
     * Resets the run state at once and does the UI part on the UI thread, so it can be called from
     * broadcast, Handler or timer paths. It stops only the 18 s timeout, not the repeat timer.
     */
    private void detectDone() {
        isDetecting = false;
        DEVICE_VERSION = DEVICE_DEFAULT_VERSION;
        stopCheckTimerTask();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    closeProgressDialog();
                    btnDetection.setEnabled(true);
                    tv_change_way.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes the progress dialog on the main thread and ignores any exception while closing.
     */
    private void closeDetectProgress() {
        rxJavaManager.mainThreadExecute(new ObservableExecuteService() {
            @Override
            public void execute() {
                try {
                    closeProgressDialog();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Changes the text only while the dialog is showing, so late device messages don't reopen a
     * closed dialog.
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
     * Handler codes for the result upload.
     */
    private static final int HANDLER_ADD_RESULT_SUCCESS_2 = 11;
    private static final int HANDLER_ADD_RESULT_FAIL = 12;

    /**
     * Re-enables the controls, and after a success advances the sample number for the next run.
     * Manual mode increments the order number only with auto-increment on, for example "41" to
     * "42"; text that isn't a number is left as it is.
     */
    private void addDetectResultDone(final boolean isSuccess) {
        rxJavaManager.mainThreadExecute(new ObservableExecuteService() {
            @Override
            public void execute() {
                btnDetection.setEnabled(true);
                tv_change_way.setEnabled(true);
                if (!isSuccess) {
                    return;
                }
                if (ll_detectsamplename.getVisibility() == View.VISIBLE) {
                    String orderNumber = StringUtils.trim(editDetectSampleOrderNumber.getText().toString());
                    if (!TextUtils.isEmpty(orderNumber) && checkBoxDetectSampleOrderNumberIncrease.isChecked()) {
                        try {
                            int number = Integer.parseInt(orderNumber);
                            editDetectSampleOrderNumber.setText((number + 1) + "");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Automatic mode steps to the next entry until the last. With the defaults,
                    // after "10" the number stays at "10".
                    if (jcSampleNumberInfos != null && jcSampleNumberInfos.size() > 0 && (SampleNumberIndex + 1) < jcSampleNumberInfos.size()) {
                        SampleNumberIndex = SampleNumberIndex + 1;
                        JcSampleNumberInfo info = jcSampleNumberInfos.get(SampleNumberIndex);
                        editDetectSampleOrderNumberAnother.setText(info.getSampleNumber());
                    }
                }
            }
        });
    }

    /**
     * Reached from the sync broadcasts. It reloads page 1, stops the header spinner and records
     * the time that updateHeader shows.
     */
    private void listRefreshDone() {
        query(true);
        listViewDetection.stopRefresh();
        listRefreshTime = new Date();
    }

    /**
     * Shows the empty text in place of the list. With no argument or an empty first argument it
     * falls back to no_result.
     */
    private void noMessage(String... string) {
        showMessage(false);
        if (string == null || string.length == 0 || TextUtils.isEmpty(string[0])) {
            NullDetection.setText(R.string.no_result);
        } else {
            NullDetection.setText(string[0]);
        }
    }

    private void showMessage(boolean toView) {
        if (toView) {
            listViewDetection.setVisibility(View.VISIBLE);
            NullDetection.setVisibility(View.GONE);
        } else {
            listViewDetection.setVisibility(View.GONE);
            NullDetection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The footer is shown only when more than 6 rows are loaded, so a short list has no load-more
     * bar.
     */
    void checkFooter() {
        if (detectionList != null && detectionList.size() > 6) {
            listViewDetection.showFooter();
        } else {
            listViewDetection.hideFooter();

        }
    }

    /**
     * Keeps haveMore and the list's load-more control in step. false also shows the no-more state.
     */
    private void setMore(boolean more) {
        if (more) {
            haveMore = true;
            listViewDetection.stopLoadMore();
            listViewDetection.setPullLoadEnable(true);
        } else {
            haveMore = false;
            listViewDetection.noMoreLoad();
            listViewDetection.setPullLoadEnable(false);
        }
    }

    /**
     * A load-more is allowed only after a full page and when no request is running; the flag
     * blocks duplicates until HANDLER_LIST_SUCCESS clears it.
     */
    private void loadList() {
        if (haveMore && !loading) {
            loading = true;
            queryDetectionList(false);
        }
    }

    /**
     * Sends bytes to the device through the connection layer's local broadcast and returns true.
     * When disconnected it toasts, closes the progress dialog, ends any running detection and
     * returns false.
     */
    private boolean sendCommand(final byte[] sendCommand) {
        if (BluetoothConnectUtils.getDeviceConnectStatus()) {
            // The bytes travel as a Serializable map entry under the extra key the connection
            // layer reads.
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__REQ_SEND_COMMAND", new HashMap<String, Serializable>() {{
                this.put("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY", sendCommand);
            }});
            return true;
        } else {
            showToast(R.string.disconnected_device);
            closeProgressDialog();
            if (isDetecting) {
                detectDone();
            }
            return false;
        }
    }

    /**
     * Checks the inputs before a run and leaves the parsed sequence number in the sequenceNumber
     * field for the upload. Each failing check shows its own message and returns false.
     */
    private boolean validateDetect(boolean isFast) {
        sequenceNumber = txtDetectionProject.getText().toString().trim();
        if (StringUtils.isBlank(sequenceNumber)) {
            showGotItToast(getActivity().getResources().getString(R.string.input_company_detection));
            return false;
        }
        // String.split takes a regex, and "-" matches itself literally. "Beef-A123456789" gives
        // "A123456789". "A123456789-" drops the trailing empty piece and keeps "A123456789". "-"
        // alone splits into no pieces and becomes "", which the next check rejects.
        if (sequenceNumber.contains(separator)) {
            String[] numbers = sequenceNumber.split(separator);
            if (numbers.length <= 1) {
                sequenceNumber = numbers.length == 1 ? numbers[0] : "";
            } else {
                sequenceNumber = numbers[1];
            }
        }
        if (StringUtils.isBlank(sequenceNumber)) {
            showGotItToast(getActivity().getResources().getString(R.string.input_company_number_error));
            return false;
        }
        // A sequence number must start with a letter, end with a digit and have at least 10
        // characters. "A123456789" passes; "1234567890" and "A12345678" fail.
        if (!Character.isLetter(sequenceNumber.charAt(0)) || !Character.isDigit(sequenceNumber.charAt(sequenceNumber.length() - 1)) || sequenceNumber.length() < 10) {
            showGotItToast(getActivity().getResources().getString(R.string.input_company_number_error));
            return false;
        }
        String sampleName = "";
        // The name is taken from whichever numbering mode is visible.
        if (ll_detectsamplename.getVisibility() == View.VISIBLE) {
            sampleName = editDetectSampleName.getText().toString().trim();
        } else {
            sampleName = editDetectSampleNameAnother.getText().toString().trim();
        }


        if (TextUtils.isEmpty(sampleName)) {
            showGotItToast(getActivity().getResources().getString(R.string.hint_sample_name));
            return false;
        }
        if (sampleName.length() > 20) {
            showGotItToast(getActivity().getResources().getString(R.string.sample_name_over_length));
            return false;
        }
        // The name may contain only CJK unified ideographs (U+4E00 to U+9FA5), digits, ASCII
        // letters, "-" and "_". A space or "#" fails.
        String image = "[\u4e00-\u9fa50-9a-zA-Z-_]+";
        Pattern p1 = Pattern.compile(image);
        if (!p1.matcher(sampleName).matches()) {
            showToast("对不起不能输入特殊字符");
            return false;
        }


        // A key-started run in manual mode must have auto-increment on, so repeated key presses
        // don't reuse one sample number.
        if (isFast && ll_detectsamplename.getVisibility() == View.VISIBLE && !checkBoxDetectSampleOrderNumberIncrease.isChecked()) {
            bllMedia.playWarning();
            showGotItToast(R.string.detect_need_increase);
            return false;
        }
        // Without a connection the scan dialog opens and no detection starts.
        if (!BluetoothConnectUtils.getDeviceConnectStatus()) {
            new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).open(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
            return false;
        }
        if (ll_detectsamplename.getVisibility() == View.VISIBLE) {
            String number = editDetectSampleOrderNumber.getText().toString().trim();
            try {
                // Manual order numbers are limited to 9999, and text that isn't an integer is
                // rejected. An empty number is allowed but turns auto-increment off, since there
                // is nothing to increment.
                if (!TextUtils.isEmpty(number) && Integer.parseInt(number) > 9999) {
                    showToast(getString(R.string.detect_order_number_disable));
                    return false;
                }
            } catch (NumberFormatException e) {
                showToast(getString(R.string.detect_order_number_disable));
                return false;
            }
            if (TextUtils.isEmpty(number)) {
                checkBoxDetectSampleOrderNumberIncrease.setChecked(false);
            }
        }
        return true;
    }

    /**
     * Builds the upload from the current screen state and posts it. The server computes the
     * result, and the reply reaches the Handler as HANDLER_ADD_RESULT_SUCCESS_2 or
     * HANDLER_ADD_RESULT_FAIL. Empty data sends nothing.
     */
    private void caculateResultFromServer(final byte[] originData) {
        if (originData == null || originData.length <= 0) {
            return;
        }
        progressShowMsg(getString(R.string.calculate_detect));
        DtoTaskDetectionRequest taskDetectionRequest = new DtoTaskDetectionRequest();
        DtoQyJcDetection detection = new DtoQyJcDetection();
        detection.setSourceId(sourceId);
        detection.setSourceType(sourceType);
        detection.setSequenceNumberId(sequenceNumber);
        String sampleName = "";
        // Manual mode joins name and order number directly, so "Pig" and "12" give "Pig12".
        // Automatic mode puts the separator between them, so "Pig" and "3" give "Pig-3".
        if (ll_detectsamplename.getVisibility() == View.VISIBLE) {
            sampleName = StringUtils.trim(editDetectSampleName.getText().toString()) + StringUtils.trim(editDetectSampleOrderNumber.getText().toString());
        } else {
            sampleName = StringUtils.trim(editDetectSampleNameAnother.getText().toString());
            String lociName = StringUtils.trim(editDetectSampleOrderNumberAnother.getText().toString());
            sampleName = sampleName + separator + lociName;
        }
        detection.setDetection(sampleName);
        // The raw bytes are sent as an uppercase hex string.
        detection.setData(Utils.bytesToHexString(originData).toUpperCase());

        // The place text is always set; GPS is added as "latitude,longitude" only when a location
        // is known.
        detection.setLocation(((MainApplication) getActivity().getApplication()).getUserLocationPlace());
        Location location = ((MainApplication) getActivity().getApplication()).getUserLocation();
        if (location != null) {
            detection.setGps(location.getLatitude() + "," + location.getLongitude());
        }

        // Tags the result with the DNA of the connected device.
        detection.setDna(BluetoothConnectUtils.getConnectedDeviceDto().getDeviceDNA());
        taskDetectionRequest.entity = detection;
        ServerRequest2.doRequest(ServerApiUri.UriForTaskResultDetect, taskDetectionRequest, new BllListener<DtoResultDetectionTask>() {
            @Override
            public void onFinish(DtoResultDetectionTask result) throws Exception {
                Log.e(TAG, result.resultCode + " : " + result.resultMessage);
                if (result.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessage(HANDLER_ADD_RESULT_SUCCESS_2, result);
                } else {
                    sendHandlerMessage(HANDLER_ADD_RESULT_FAIL, result.resultMessage);
                }
            }

            @Override
            public void onFail(Throwable error) {
                sendHandlerMessage(HANDLER_ADD_RESULT_FAIL);
            }
        });
    }

    /**
     * Bridge from the packet processor to the upload. When a complete test arrives it runs
     * caculateResultFromServer with those bytes.
     */
    private class ReceiveDataListener extends BllBluetoothDataListener {
        @Override
        public void receiveTestData(byte[] originData) {
            //开始计算
            caculateResultFromServer(originData);
        }
    }

    /**
     * Extends the shared Bluetooth filter with sync and device actions. An action missing here
     * never reaches broadcastReceiver, so a new case in onReceive also needs a line here.
     */
    public IntentFilter makeReceiveDataFilter() {
        IntentFilter intentFilter = BroadcastActions.makeBluetoothReceiveDataFilter();
        intentFilter.addAction("detection_sync_success");
        intentFilter.addAction("detection_sync_done");
        intentFilter.addAction("device_connected");
        intentFilter.addAction("device_disconnected");
        intentFilter.addAction("device_open_cover");
        intentFilter.addAction("device_close_cover");
        intentFilter.addAction("device_press_key");
        intentFilter.addAction("detect_before_device_open_cover");

        // These Bluetooth responses are the device replies that onReceive handles during a
        // detection.
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_LID_STATUS");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_RECEIVE_KEYPRESS");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_RECEIVE_DATA_ORIGINAL");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_CARD_INSERT");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_CARD_INSERT_ERROR");
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_VOLTAGE_WARNING");
        return intentFilter;
    }

    final void getSequenceInfo(JcSampleNumber sampleNumber) {
    }

    private void updateDirWhenIsClosing() {

    }

}
