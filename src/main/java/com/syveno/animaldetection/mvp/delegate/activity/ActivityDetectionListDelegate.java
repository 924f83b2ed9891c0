/*
 * Drives the detection screen for one work directory: it shows that directory's stored detection
 * records in a paged, searchable, multi-select list and runs tests on a connected Bluetooth
 * instrument. A test starts from the detect button or from a device key press, which arrives as a
 * local broadcast and is routed through the Handler; it passes validateDetect, sends the check
 * command, and arms a 2 s resend timer and a 20 s failure timer. Raw packets arriving by broadcast
 * go to BluetoothDataProcesser, whose listener calls receivedDetectData to compute, save and
 * display the result and then advance the sample number. Every aborted test ends in detectDone,
 * which clears isDetecting, stops the failure timer and re-enables the buttons. The active
 * sample-entry mode is read from the visibility of ll_detectsamplename: manual when visible,
 * sample-group when gone.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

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
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.example.detection.DetectionUtils;
import com.example.detection.dto.FindTcResultDto;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.AdapterDetection;
import com.syveno.animaldetection.adapter.AdapterSampleNumber;
import com.syveno.animaldetection.adapter.sequence.OnSequenceItemClickListener;
import com.syveno.animaldetection.app.utils.CommonUtils;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.DeviceUtil;
import com.syveno.animaldetection.app.utils.DisplayUtil;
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
import com.syveno.animaldetection.bll.bluetooth.BllBluetoothDataListener;
import com.syveno.animaldetection.bll.bluetooth.BllEquipmentStatus;
import com.syveno.animaldetection.bll.detection.BllMedia;
import com.syveno.animaldetection.bll.sharedPreference.BllGuideViewSharedPreference;
import com.syveno.animaldetection.bll.sharedPreference.BllSplashAdsSharedPreference;
import com.syveno.animaldetection.bll.sync.BllSync;
import com.syveno.animaldetection.broadcast.BroadcastActions;
import com.syveno.animaldetection.broadcast.LowVoltageBroadcastProcess;
import com.syveno.animaldetection.dal.DalAddResultCategory;
import com.syveno.animaldetection.dal.DalDetectionResult;
import com.syveno.animaldetection.dal.DalDirectoryDetectHistory;
import com.syveno.animaldetection.dal.DalEquipment;
import com.syveno.animaldetection.dal.DalSequence;
import com.syveno.animaldetection.dal.DalSequenceUser;
import com.syveno.animaldetection.dal.DalUser;
import com.syveno.animaldetection.dal.OnAddListener;
import com.syveno.animaldetection.dal.OnDeleteListener;
import com.syveno.animaldetection.dal.OnQueryListener;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.rxjava.ObservableExecuteService;
import com.syveno.animaldetection.rxjava.RxJavaManager;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.animaldetection.view.activity.DetectionInfoActivity;
import com.syveno.animaldetection.view.activity.SelectSequenceActivity;
import com.syveno.animaldetection.widget.ClassicsFooter;
import com.syveno.animaldetection.widget.ClassicsHeader;
import com.syveno.utils.IdUtils;
import com.syveno.utils.NetUtil;
import com.syveno.utils.ParserUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.TimeFormat;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.DetectionActivityResult;
import com.syveno.utils.domain.DetectionResultInfo;
import com.syveno.utils.domain.DirectoryDetectHistory;
import com.syveno.utils.domain.EquipmentInfo;
import com.syveno.utils.domain.JcSampleNumber;
import com.syveno.utils.domain.LogDebugMongodb;
import com.syveno.utils.domain.PermissionMongodb;
import com.syveno.utils.domain.QyJcSampleGroup;
import com.syveno.utils.domain.QyJcSublistGroup;
import com.syveno.utils.domain.SequenceInfo;
import com.syveno.utils.domain.WorkDirectory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 方法流程：
 **----------检测提交
 * (1)用户填写检测数据:检测项目、样品名称、样品编号  ->提交
 * (2)点击提交按钮: 执行检测，并保存检测记录(检测结果)  -> 同步检测记录(后台)
 * 1.用户填写检测数据:样品名称、样品编号  ->检测设备按键[启动检测]
 * 2.设备收到启动检测命令     ->发送检测命令
 * 3.检测完成接收数据      ->保存检测结果
 **----------初始进入
 * 1.初始化:界面、获取检测记录列表
 * -------同步检测记录---------
 * (1)返回同步结果       ->刷新列表
 */
public class ActivityDetectionListDelegate extends AppDelegate {

    private static final String TAG = "ActivityDetectionListDelegate";

    /**
     * Search box inflated in initSearchListener as a list header; the keyboard-hide check and
     * onPause turn its focusability off, and tapping it turns focusability back on.
     */
    private EditText editIndexSearch;
    private RelativeLayout rl_search;
    @Bind(R.id.txtDetectionProject)
    TextView txtDetectionProject;
    @Bind(R.id.layoutDetectDeviceStatus)
    RelativeLayout layoutDetectDeviceStatus;
    @Bind(R.id.iconDeviceStatus)
    ImageView iconDeviceStatus;
    @Bind(R.id.listViewDetection)
    XListView listViewDetection;
    @Bind(R.id.null_detection_1)
    TextView NullDetection;
    @Bind(R.id.editDetectSampleName)
    EditText editDetectSampleName;
    @Bind(R.id.editDetectSampleOrderNumber)
    EditText editDetectSampleOrderNumber;
    @Bind(R.id.editDetectSampleNameAnother)
    EditText editDetectSampleNameAnother;

    @Bind(R.id.tv_caret_up)
    ImageView tvCaretUp;
    @Bind(R.id.tv_caret_down)
    ImageView tvCaretDown;
    @Bind(R.id.editDetectSampleOrderNumberAnother)
    EditText editDetectSampleOrderNumberAnother;
    @Bind(R.id.layoutDetectSelectProject)
    LinearLayout layoutDetectSelectProject;
    @Bind(R.id.btnDetection)
    Button btnDetection;

    @Bind(R.id.checkBoxDetectSampleOrderNumberIncrease)
    CheckBox checkBoxDetectSampleOrderNumberIncrease;
    /**
     * Adapter over whichever list is current: detectionList normally, or the query results while a
     * search is active. Positions passed to the delete code index this adapter list.
     */
    private AdapterDetection adapterDetection;
    private AdapterSampleNumber adapterSampleNumber;
    /**
     * Intent key under which the launching screen must pass a WorkDirectory; initTop reads it
     * without a null check.
     */
    public static final String EXTRA_DIRECTORY = "directory";
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.top_select1)
    RelativeLayout top_select;
    @Bind(R.id.bottom_select1)
    LinearLayout bottomSelect;
    @Bind(R.id.iconSelectDetectionProject)
    TextView iconSelectDetectionProject;
    @Bind(R.id.tv_change_way)
    TextView tv_change_way;
    @Bind(R.id.topBackLayout)
    RelativeLayout topBackLayout;
    @Bind(R.id.select_number)
    TextView selectNumber;
    @Bind(R.id.all_select)
    TextView allSelectTV;
    @Bind(R.id.layout_datecation)
    LinearLayout layout_datecation;
    @Bind(R.id.layoutDetect)
    RelativeLayout layoutDetect;
    @Bind(R.id.ll_detection)
    LinearLayout homeParentLayout;
    @Bind(R.id.layout_share_to)
    LinearLayout layout_share_to;
    @Bind(R.id.share_name)
    TextView share_name;
    @Bind(R.id.share_state)
    TextView share_state;
    @Bind(R.id.create_time_layout)
    LinearLayout create_time_layout;
    @Bind(R.id.create_time)
    TextView create_time;
    @Bind(R.id.remark_layout)
    LinearLayout remark_layout;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(R.id.directory_detail)
    LinearLayout directory_detail;
    @Bind(R.id.layout_share)
    LinearLayout layout_share;
    @Bind(R.id.layout_dao)
    LinearLayout layoutDao;

    //当前样品编号
    private QyJcSublistGroup qyInfo;
    @Bind(R.id.ll_detectsamplename)
    LinearLayout ll_detectsamplename;

    //自动样品编号布局
    @Bind(R.id.ll_detectsamplenameAnother)
    LinearLayout ll_detectsamplenameAnother;

    //工作区及工作目录
    private WorkDirectory workDirectory;
    /**
     * Id of the open directory; it scopes every record query, the detection count check and the
     * saved input history.
     */
    private String directoryId;

    // 检测记录
    private LinkedList<DetectionResultInfo> detectionList = new LinkedList<>();
    /**
     * Time of the last list load, shown in the pull-to-refresh header by updateHeader.
     */
    private Date listRefreshTime;
    /**
     * Also the threshold for pull-to-load: a fetch returning fewer than 20 rows means there are no
     * more pages.
     */
    private int limit = 20;// 列表每页数据个数
    /**
     * Counts the pages fully loaded; loadList uses it for the next offset, and
     * loadCurrentAllDetectionList reloads limit*page rows.
     */
    private int page = 1;// 列表当前页码
    private int samplePage = 1;//样品编号列表页码
    /**
     * Subtracted from the next page offset because deleted rows move later rows forward; it is
     * reset whenever the list is reloaded from offset 0.
     */
    private int deleteNumber = 0;// 本次启动之后删除个数
    /**
     * Computed as limit*page - deleteNumber; with page 2 and 3 deletions it is 20*2-3 = 37.
     */
    private int offset = 0;// 下次获取列表从第几条开始

    /**
     * Last visible window height measured by computeUsableHeight; it starts at 0, so the first
     * layout pass always runs the check.
     */
    private int usableHeightPrevious;
    //设备 DNA
    private String dDna;

    /**
     * Shared command source: getCheck starts a test, and getPackageReceiveDone acknowledges
     * packets in the older protocol.
     */
    final DetectCommand command = DetectCommandFactory.buildTestCommand();

    /**
     * True between sending the check command and the first data packet; the repeat-timer handler
     * resends the command only while this is still true.
     */
    private boolean isRepeat = false;

    /**
     * Called on every global layout of homeParentLayout. When the visible height changes, a gap of
     * at most a quarter of the root height counts as the keyboard being hidden. With a 1920 px
     * root and 1800 px visible, the 120 px gap is under 480, so the search box loses focusability.
     * At 1000 px visible, the 920 px gap means the keyboard is up, and focus is left alone.
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = homeParentLayout.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference <= (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became hidden
                editIndexSearch.setFocusable(false);
                editIndexSearch.setFocusableInTouchMode(false);
            }
            homeParentLayout.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Height of the visible window frame, which shrinks while the soft keyboard covers part of the
     * window.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        homeParentLayout.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);// 全屏模式下： return r.bottom
    }

    /**
     * Shows the record list and hides the empty-state text; showNullText does the reverse and sets
     * the message.
     */
    void showList() {
        listViewDetection.setVisibility(View.VISIBLE);
        NullDetection.setVisibility(View.GONE);
    }

    void showNullText(String txt) {
        listViewDetection.setVisibility(View.GONE);
        NullDetection.setVisibility(View.VISIBLE);
        NullDetection.setText(txt);
    }

    /**
     * Hides the load-more footer when six or fewer records are loaded and shows it otherwise; a
     * null list also takes the show branch.
     */
    void isShowFooter() {
        if (detectionList != null && detectionList.size() <= 6) {
            listViewDetection.hideFooter();
        } else {
            listViewDetection.showFooter();
        }
    }

    /**
     * Receives assembled test payloads from bluetoothDataProcesser and passes them to
     * receivedDetectData.
     */
    private ReceiveDataListener bluetoothDataListener;
    private BluetoothDataProcesser bluetoothDataProcesser;
    private BluetoothUtils bluetoothUtils;
    private PopUtil popUtil;
    /**
     * Running trace of the current test. Each step appends to it, and detectDone or SynDataRefresh
     * writes it out as a debug log and clears it.
     */
    private StringBuffer sb;
    private LogDebugMongodb logDebugMongodb;
    private RxJavaManager rxJavaManager;

    /**
     * Sets up the screen in order. initTop runs first because directoryId and workDirectory feed
     * every later query. The data-access objects and selectedList are created before initAdapter
     * and initList use them. The Bluetooth receiver is registered only after the data processor
     * and its listener exist.
     */
    @Override
    public void initWidget() {
        initTop();
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        FontManager.setFontIcon(getRootView(), R.id.iconSelectDetectionProject);
        FontManager.setFontIcon(getActivity(), R.id.tv_change_way);
        FontManager.setFontIcon(getActivity(), R.id.delect_icon);
        rxJavaManager = new RxJavaManager();
        dalDetectionResult = new DalDetectionResult();
        dalSequenceUser = new DalSequenceUser();
        dalDirectoryDetectHistory = new DalDirectoryDetectHistory();
        selectedList = new ArrayList<>();
        pleaseSelectItem();
        initAdapter();
        initSearchListener();
        initListener();
        // Requests the first page of records for the directory.
        initList();
        // ////////////蓝牙data
        bluetoothDataListener = new ReceiveDataListener();
        bluetoothDataProcesser = new BluetoothDataProcesser();
        bluetoothDataProcesser.addListener(bluetoothDataListener);
        // From here on, Bluetooth service broadcasts reach broadcastReceiver until onDestroy
        // unregisters it.
        registerBluetoothBroadcast();
        bllEquipmentStatus = new BllEquipmentStatus(getActivity());
        bllGuideViewSharedPreference = new BllGuideViewSharedPreference();
        showGuide();
        bllMedia = new BllMedia(getActivity());
        bluetoothUtils = BluetoothUtils.build(getActivity());
        popUtil = new PopUtil(getActivity());
        sb = new StringBuffer();

        // Each layout pass re-checks whether the keyboard has been hidden.
        homeParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });

    }

    /**
     * Refreshes the device icon from the current connection state; the cover state is read and
     * shown only while connected.
     */
    public void onResume() {
        boolean connectStatus = BluetoothConnectUtils.getDeviceConnectStatus();
        bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, connectStatus);
        if (connectStatus) {
            bllEquipmentStatus.loadDeviceCoverStatus(iconDeviceStatus, BluetoothConnectUtils.getDeviceCoverStatus());
        }
    }

    /**
     * Shows the device-status guide once: the preference flag keyed "Equip_Detect_Status" is set
     * right after the first showing. Posting to iconDeviceStatus defers the overlay until the
     * view's message queue runs, so the target is attached when the guide reads its position.
     */
    private void showGuide() {
        if (!bllGuideViewSharedPreference.getShowStatus("Equip_Detect_Status")) {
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
     * Highlights the device-status icon with a dimmed overlay and an inflated hint layout.
     * Dismissing it opens the project-selection guide, so the two guides appear in sequence.
     */
    public void showEquipStatusGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(iconDeviceStatus)
                .setAlpha(150)
                .setHighTargetCorner(20)
                /*layout_padding的属性*/
                .setHighTargetPaddingLeft(6)
                .setHighTargetPaddingTop(4)
                .setHighTargetPaddingRight(6)
                .setHighTargetPaddingBottom(6)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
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

            @Override
            public View getView(LayoutInflater inflater) {
                LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.guide_layer_equip_status, null);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                return ll;
            }
        });
        // guide holds the overlay currently showing; the second guide overwrites it.
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }

    private Guide guide;
    private BllMedia bllMedia;
    private BllEquipmentStatus bllEquipmentStatus;
    private BllGuideViewSharedPreference bllGuideViewSharedPreference;

    /**
     * Second guide, pointing at the project selector. Its hint view is built in code: an arrow
     * image above a 20 sp white label.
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

            @Override
            public View getView(LayoutInflater inflater) {
                final LinearLayout ll = new LinearLayout(inflater.getContext());
                ll.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, // 宽度
                        FrameLayout.LayoutParams.WRAP_CONTENT // 高度
                );
                ll.setLayoutParams(layoutParams);
                TextView textView = new TextView(inflater.getContext());
                textView.setText(R.string.guide_select_item);
                textView.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
                textView.setTextSize(20);
                ImageView imageView = new ImageView(inflater.getContext());
                imageView.setImageResource(R.mipmap.arrow_bottom);
                ll.removeAllViews();
                ll.addView(imageView);
                ll.addView(textView);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                return ll;
            }
        });
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());

    }


    /**
     * Mode popup, built the first time tv_change_way is tapped; addDetectionPopView is its content
     * view.
     */
    private PopupWindow popDetectionMenu;
    private View addDetectionPopView;

    /**
     * 初始化
     */
    private void initAdapter() {
        // Tapping delete on a row asks for confirmation and then removes that row. onSelect passes
        // the adapter's value straight to setSelectNumber, which treats it as the number of
        // selected rows.
        adapterDetection = new AdapterDetection(getActivity(), detectionList, new OnSequenceItemClickListener() {
            @Override
            public void onDelete(final int position) {
                new MessageDialog(getActivity()).showConfirmMsg(getString(R.string.delete_detection_confirm), new OnDialogConfirmCancelListener() {
                    @Override
                    public void confirm(Object value) {
                        deleteByPosition(position);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }

            @Override
            public void onSelect(int position) {
                setSelectNumber(position);
            }
        });
        listViewDetection.setAdapter(adapterDetection);

        // A long press enters multi-select mode with only the pressed row selected and swaps the
        // header for the selection bars.
        listViewDetection.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                adapterDetection.setSelect(true);
                selectedList.clear();
                // The list position minus 2 is stored as the data index, the same offset the item
                // click handler uses; the search view added as a header sits above the data rows.
                selectedList.add(new Integer(position - 2));
                adapterDetection.setSelectedList(selectedList);
                adapterDetection.notifyDataSetChanged();
                setSelectNumber(selectedList.size());
                diplaySelcet();
                return false;
            }
        });

    }

    /**
     * 搜索监听
     */
    private void initSearchListener() {
        // Inflates the search bar and adds it as a non-selectable list header, so it scrolls with
        // the records. A search runs on the keyboard enter or search action, on every text change,
        // and on a tap of the search icon.
        View view = mInflater.inflate(R.layout.view_search, null);
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        listViewDetection.addHeaderView(view, null, false);
        editIndexSearch = (EditText) view.findViewById(R.id.editIndexSearch);
        editIndexSearch.setHint(getString(R.string.enter_sample));
        editIndexSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the enter key and IME_ACTION_SEARCH the soft keyboard's search
                // button.
                if (actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        editIndexSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the focusability that the keyboard-hide check or onPause removed, so
                // the field can be edited again.
                editIndexSearch.setFocusable(true);
                editIndexSearch.setFocusableInTouchMode(true);
            }
        });
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-queries, including clearing the text, which brings back the full
                // paged list.
                search();
            }
        };
        editIndexSearch.addTextChangedListener(textWatcher);
        TextView clearLeft = (TextView) view.findViewById(R.id.iconDirectorySearch);
        clearLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });

    }

    /**
     * Points the adapter back at the paged list after a search is cleared.
     */
    private void loadCurrentAllWorkt() {
        adapterDetection.setDataList(detectionList);
        adapterDetection.notifyDataSetChanged();
    }

    private String searchContent;

    /**
     * Passes the key to the adapter first. An empty key shows the paged list; any other key
     * fetches every record in the directory that matches it and shows those instead, without
     * paging.
     */
    private void search() {
        searchContent = editIndexSearch.getText().toString().trim();
        adapterDetection.setSearchKey(searchContent);
        if (TextUtils.isEmpty(searchContent)) {
            loadCurrentAllWorkt();
        } else {
            dalDetectionResult.getAllDetectionResult(searchContent, directoryId, new OnQueryListener<List<DetectionResultInfo>>() {

                @Override
                public void onCompleted(List<DetectionResultInfo> detectionResultInfos) {
                    adapterDetection.setDataList(detectionResultInfos);
                    adapterDetection.notifyDataSetChanged();
                }

                public void onFailure(Throwable error) {
                    super.onFailure(error);
                }

            });

        }
    }

    /**
     * Makes the search field non-focusable; only its click listener makes it focusable again.
     */
    public void onPause() {
        editIndexSearch.setFocusable(false);
        editIndexSearch.setFocusableInTouchMode(false);
    }

    private List<Integer> selectedList;

    /**
     * The argument is a count despite its name. With 3 selected, the label shows the selection
     * prefix, 3 and the item suffix; 0 shows the prompt. When the count equals the number of
     * loaded records, the all button switches to the deselect text.
     */
    void setSelectNumber(int position) {
        if (position > 0) {
            selectNumber.setText(getString(R.string.you_select) + position + getString(R.string.item));
        } else {
            selectNumber.setText(getString(R.string.select_item));
        }
        if (position == detectionList.size()) {
            allSelectTV.setText(getString(R.string.all_not_select));
        } else {
            allSelectTV.setText(getString(R.string.all_select));
        }
    }

    /**
     * ButterKnife routes taps on each listed view id to this method.
     */
    @OnClick({R.id.layoutTopBackCancel, R.id.txtTopTitle, R.id.layoutDetectDeviceStatus, R.id.btnDetection, R.id.layoutDetectSelectProject, R.id.editDetectSampleNameAnother, R.id.tv_change_way, R.id.checkBoxDetectSampleOrderNumberIncrease, R.id.tv_caret_up, R.id.tv_caret_down, R.id.delete_select, R.id.cancel_select, R.id.all_select})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutTopBackCancel:
                // Saves the current sample name and project as directory history before leaving,
                // unless a test has already recorded it.
                updateDirWhenIsClosing();
                getActivity().finish();
                break;
            case R.id.txtTopTitle:
                // The title toggles the directory detail panel.
                if (directory_detail.getVisibility() == View.VISIBLE) {
                    directory_detail.setVisibility(View.GONE);
                } else {
                    initDirectoryDetail();
                }
                break;
            case R.id.layoutDetectDeviceStatus:
                boolean state = BluetoothConnectUtils.getDeviceConnectStatus();
                // Connected: offer to unregister the device. Not connected: run the permission and
                // location checks that lead to scanning.
                if (state) {
                    final ConnectedDeviceDto connectedDeviceDto = BluetoothConnectUtils.getConnectedDeviceDto();
                    // Without a DNA there is no registration to remove.
                    if (connectedDeviceDto == null || TextUtils.isEmpty(connectedDeviceDto.getDeviceDNA())) {
                        showToast(getString(R.string.not_registered));
                        return;
                    }
                    Dialog dialog = new MessageDialog(getActivity()).showConfirmConnectedDeviceMsg(getString(R.string.device_unregister_d), connectedDeviceDto, new OnDialogConfirmCancelListener() {
                        @Override
                        public void confirm(Object value) {
                            // Removes the local registration, asks the connection service to close
                            // the link and to forget the device by its Bluetooth address, then
                            // starts a sync.
                            DalEquipment dalEquipment = new DalEquipment();
                            EquipmentInfo equipment = new EquipmentInfo();
                            equipment.setDeviceNumber(connectedDeviceDto.getDeviceDNA());
                            dalEquipment.unregisterEquipment(equipment);
                            BluetoothUtils.build(getActivity()).sendBroadcast("BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT");
                            BluetoothUtils.build(MainApplication.getContext()).sendBroadcast("BLUETOOTH2_CONNECT_UNREGISTER_DEVICE", CommonUtils.buildMap("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_STRING", connectedDeviceDto.getBluetoothAddress()));
                            ToastUtils.showShort(R.string.device_unregister_success);
                            MainApplication.startSync();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                        }
                    });
                } else {
                    checkBluetoothPermission();
                }
                break;
            case R.id.btnDetection:
                // false marks a request from the phone, so the device-button rule on the increase
                // checkbox does not apply. The trace buffer is cleared after detect returns, so
                // the new trace starts with this entry.
                detect(false);
                sb.setLength(0);
                sb.append("手机端发起检测请求");
                break;
            case R.id.layoutDetectSelectProject:
                Intent intent = new Intent(getActivity(), SelectSequenceActivity.class);
                // The connected device's DNA is kept in dDna and passed to the selection screen as
                // the "DNA" extra.
                if (BluetoothConnectUtils.getDeviceConnectStatus()) {
                    dDna = BluetoothConnectUtils.getConnectedDeviceDto().getDeviceDNA();
                    intent.putExtra("DNA", BluetoothConnectUtils.getConnectedDeviceDto().getDeviceDNA());
                }
                // The chosen sequence comes back in onActivityResult under
                // REQUEST_SELECT_SEQUENCE.
                getActivity().startActivityForResult(intent, REQUEST_SELECT_SEQUENCE);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.tv_change_way:
                // The popup is built on first use and reused after that; if it is showing, it is
                // dismissed, then shown again at the position computed below.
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
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // 测量H之前必须先测量W
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                // UNSPECIFIED measure specs let the popup view report its natural height before it
                // is shown.
                addDetectionPopView.measure(w, h);
                int mh = addDetectionPopView.getMeasuredHeight();
                // Places the popup's bottom edge on the top of the tapped view, 2 px from the left
                // edge: a view at y 1500 and a 300 px popup give y 1200.
                popDetectionMenu.showAtLocation(v, Gravity.NO_GRAVITY, 2, location[1] - mh);
                break;

            case R.id.checkBoxDetectSampleOrderNumberIncrease:
                // Turning on increase with an empty order number starts numbering at 1.
                if (TextUtils.isEmpty(editDetectSampleOrderNumber.getText().toString().trim())) {
                    editDetectSampleOrderNumber.setText("1");
                }
                break;
            case R.id.editDetectSampleNameAnother:
                // Opens the sample group picker.
                showSampleNumberNameDialog();
                break;
            case R.id.tv_caret_up:
                // A group must be chosen first, because the sample number list comes from it.
                if (!StringUtils.isNotBlank(editDetectSampleNameAnother.getText().toString().trim())) {
                    ToastUtils.showShort(getString(R.string.sample_number_choice_please));
                    return;
                }
                if (jcSampleNumberInfos == null || jcSampleNumberInfos.size() <= 0) {
                    ToastUtils.showShort(getString(R.string.sample_number_null_setting));
                    return;
                }
                //判断
                if (SampleNumberIndex > 0 && SampleNumberIndex < jcSampleNumberInfos.size()) {
                    // Steps back one sample number within the chosen group; at index 0 the
                    // first-item toast is shown instead. For example, index 2 of 5 becomes 1, and
                    // that entry's name fills the number field.
                    --SampleNumberIndex;
                    qyInfo = jcSampleNumberInfos.get(SampleNumberIndex);
                    editDetectSampleOrderNumberAnother.setText(qyInfo.getName());
                } else {
                    ToastUtils.showShort(getString(R.string.sample_number_first));
                    return;
                }
                break;
            case R.id.tv_caret_down:
                if (!StringUtils.isNotBlank(editDetectSampleNameAnother.getText().toString().trim())) {
                    ToastUtils.showShort(getString(R.string.sample_number_choice_please));
                    return;
                }
                if (jcSampleNumberInfos == null || jcSampleNumberInfos.size() <= 0) {
                    ToastUtils.showShort(getString(R.string.sample_numver_index_null));
                    return;
                }
                //判断
                if ((SampleNumberIndex + 1) < jcSampleNumberInfos.size()) {
                    // Steps forward while a next item exists. With 5 numbers, index 4 is the last,
                    // and the last-item toast is shown instead.
                    ++SampleNumberIndex;
                    qyInfo = jcSampleNumberInfos.get(SampleNumberIndex);
                    editDetectSampleOrderNumberAnother.setText(qyInfo.getName());
                } else {
                    ToastUtils.showShort(getString(R.string.sample_number_last));
                    return;
                }
                break;
            case R.id.delete_select:
                // These positions index the adapter's current list, which may be search results.
                final List<Integer> selectList = adapterDetection.getSelectedList();
                if (selectList.size() > 0) {
                    new MessageDialog(getActivity()).showConfirmMsg(getString(R.string.delete_detection_confirm), new OnDialogConfirmCancelListener() {
                        @Override
                        public void confirm(Object value) {
                            progressDelete = ProgressDialog.createProgressDialog(getActivity(),
                                    getString(R.string.deleting));
                            progressDelete.show();
                            // deleteByPositionList calls back synchronously. The callback then
                            // leaves selection mode and points the adapter back at detectionList.
                            deleteByPositionList(selectList, new OnDeleteListener() {
                                @Override
                                public void onSuccess(Object value) {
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
                                    // selectList was cleared above, so this call resets the label
                                    // to the prompt.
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
            case R.id.cancel_select:
                adapterDetection.setSelect(false);
                selectedList.clear();
                adapterDetection.getSelectedList().clear();
                hideSelect();
                adapterDetection.notifyDataSetChanged();
                break;
            case R.id.all_select:
                List<Integer> listSelect = (ArrayList<Integer>) adapterDetection.getSelectedList();
                // If fewer rows are selected than are loaded, every index is selected; otherwise
                // the selection is cleared. Selection mode stays on in both cases.
                if (listSelect.size() < detectionList.size()) {
                    adapterDetection.setSelect(true);
                    selectedList.clear();
                    for (int i = 0; i < detectionList.size(); i++) {
                        selectedList.add(new Integer(i));
                    }
                    adapterDetection.setSelectedList(selectedList);
                    adapterDetection.notifyDataSetChanged();
                    setSelectNumber(listSelect.size());
                } else {
                    adapterDetection.setSelect(true);
                    selectedList.clear();
                    adapterDetection.setSelectedList(selectedList);
                    adapterDetection.notifyDataSetChanged();
                    setSelectNumber(listSelect.size());
                }
                break;
        }
    }

    /**
     * 初始化菜单相关
     */
    private void initAddMenu() {
        // Wires the auto and manual entries of the mode popup. Auto hides the manual name and
        // number row and shows the group row; manual does the reverse. validateDetect,
        // caculateResult and addDetectResultDone read that visibility to know the mode. Both
        // entries re-apply the remembered project.
        if (addDetectionPopView == null) {
            return;
        }
        // 自动
        LinearLayout layoutMenuAuto = (LinearLayout) addDetectionPopView.findViewById(R.id.layoutMenuAuto);
        //手动
        LinearLayout layoutMenuHandle = (LinearLayout) addDetectionPopView.findViewById(R.id.layoutMenuHandle);

        final TextView iconMenuAuto = (TextView) addDetectionPopView.findViewById(R.id.iconMenuAuto);
        final TextView iconMenuHandle = (TextView) addDetectionPopView.findViewById(R.id.iconMenuHandle);
        layoutMenuAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDetectionMenu.dismiss();
                showDetectItem(historySequenceInfo);
                //查询样品编号
                initSampleNumberGroup();
                ll_detectsamplename.setVisibility(View.GONE);
                ll_detectsamplenameAnother.setVisibility(View.VISIBLE);
                iconMenuAuto.setVisibility(View.VISIBLE);
                iconMenuHandle.setVisibility(View.INVISIBLE);
            }
        });

        layoutMenuHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDetectionMenu.dismiss();
                showDetectItem(historySequenceInfo);
                ll_detectsamplename.setVisibility(View.VISIBLE);
                ll_detectsamplenameAnother.setVisibility(View.GONE);
                iconMenuAuto.setVisibility(View.INVISIBLE);
                iconMenuHandle.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * //初始化样品组
     */
    private void initSampleNumberGroup() {
        // Only sets the hint of the group field; the group list itself is fetched when the picker
        // opens.
        editDetectSampleNameAnother.setHint(getString(R.string.sample_number_group));
    }

    /**
     * Fetches sample groups ten at a time: page 3 starts at offset (3-1)*10 = 20. refreshData
     * merges a non-empty page; an empty page shows the no-more-data toast. Whichever of refresh or
     * load-more is running is finished on both success and failure.
     */
    public void requstSamples(final int pageIndex) {
        dalDetectionResult.getSubSqampleByLimitOffset(10, (pageIndex - 1) * 10, new OnQueryListener<List<QyJcSampleGroup>>() {
            public void onCompleted(List<QyJcSampleGroup> qyJcSampleGroup) {
                if (qyJcSampleGroup != null && qyJcSampleGroup.size() > 0) {
                    refreshData(qyJcSampleGroup);
                    // While the refresh header is active, the page counter resets to 1; otherwise
                    // it advances by one.
                    if (refreshLayout.isRefreshing()) {
                        samplePage = 1;
                    } else {
                        samplePage++;
                    }
                } else {
                    ToastUtils.showCenterShort(getString(R.string.no_more_data));
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

            public void onFailure(Throwable error) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * Resolves a sample number's reagent sequence to a SequenceInfo, creating dalSequence on first
     * use, and makes it the current project. A null number or an empty sequence clears the project
     * and shows the selection prompt.
     */
    private void getSequenceInfo(JcSampleNumber subsampleNumber) {
        SequenceInfo sequenceInfo = null;
        if (subsampleNumber != null && !TextUtils.isEmpty(subsampleNumber.getReagentSequence())) {
            if (dalSequence == null) {
                dalSequence = new DalSequence();
            }
            sequenceInfo = dalSequence.getSequenceInfo(subsampleNumber.getReagentSequence());
        }
        historySequenceInfo = sequenceInfo;
        showDetectItem(sequenceInfo);
    }

    /**
     * 初始化//加载自动的默认手动的样品编号
     *
     * @param sampleNumbersList
     */
    private void initsampleNumberList(List<JcSampleNumber> sampleNumbersList) {
        // Replaces the list's contents with one entry per name in the auto_index array, each
        // stamped with the current time; a null list is left untouched.
        if (sampleNumbersList == null) {
            return;
        }
        sampleNumbersList.clear();
        String[] names = getActivity().getResources().getStringArray(R.array.auto_index);
        for (int i = 0; i < names.length; i++) {
            JcSampleNumber index = new JcSampleNumber();
            index.setName(names[i]);
            index.setCreateTime(new Date());
            index.setUpdateTime(new Date());
            sampleNumbersList.add(index);
        }
    }


    /**
     * Built once by showSampleNumberNameDialog and only re-shown afterwards; refreshLayout belongs
     * to it and stays null until the first opening.
     */
    private Dialog dialogSampleNumber;
    private SmartRefreshLayout refreshLayout;
    /**
     * The list object the sample adapter holds, so refreshData changes it in place rather than
     * replacing it.
     */
    List<QyJcSampleGroup> sampleNumberList = null;

    /**
     * The picker dialog is built once and only re-shown later, so its list, adapter and refresh
     * layout persist across openings. It is sized to 80% of the screen width and 60% of its
     * height, e.g. 864 x 1152 px on a 1080 x 1920 screen.
     */
    private void showSampleNumberNameDialog() {
        if (dialogSampleNumber == null) {
            View v = getActivity().getLayoutInflater().inflate(R.layout.layout_sample_number2, null, false);
            dialogSampleNumber = new Dialog(getActivity(), R.style.Theme_Light_Dialog);
            // 获取Dialog的窗口
            Window window = dialogSampleNumber.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (DisplayUtil.getScreenMetrics(getActivity()).x * 0.8); // 宽度
            lp.height = (int) (DisplayUtil.getScreenMetrics(getActivity()).y * 0.6); // 高度
            window.setAttributes(lp);
            dialogSampleNumber.setContentView(v);
            dialogSampleNumber.setCancelable(true);
            dialogSampleNumber.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            dialogSampleNumber.show();
            ListView sampleNumberListView = (ListView) v.findViewById(R.id.recycler);
            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            ImageView im_close = (ImageView) v.findViewById(R.id.im_close);
            tv_title.setText(getString(R.string.sample_number_group));
            refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout);  //下拉刷新view
            refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity(), ConfigRestrictionUsage.getInstance().getLanguage()));
            refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity(), ConfigRestrictionUsage.getInstance().getLanguage()));
            // Asks the refresh layout to start a refresh after a 5 ms delay; the refresh listener
            // set below loads page 1.
            refreshLayout.autoRefresh(5);
            im_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialogSampleNumber != null) {
                        dialogSampleNumber.dismiss();
                    }
                }
            });
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    requstSamples(1);//刷新
                }
            });
            refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    requstSamples(samplePage);
                }
            });
            sampleNumberList = null;
            sampleNumberList = new ArrayList<>();
            adapterSampleNumber = new AdapterSampleNumber(getActivity(), sampleNumberList);
            sampleNumberListView.setAdapter(adapterSampleNumber);
            sampleNumberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picking a group fills in its name, loads its sample numbers and selects the
                    // first one; a group with no numbers leaves the number field empty.
                    if (sampleNumberList != null && sampleNumberList.size() > 0) {
                        QyJcSampleGroup sampleNumberInfo = sampleNumberList.get(i);
                        //设置样品编号
                        editDetectSampleNameAnother.setText(sampleNumberInfo.getName());
                        jcSampleNumberInfos = dalDetectionResult.getTheSample(sampleNumberInfo.getSampleId());
                        if (jcSampleNumberInfos != null && jcSampleNumberInfos.size() > 0) {
                            SampleNumberIndex = 0;
                            qyInfo = jcSampleNumberInfos.get(SampleNumberIndex);
                            editDetectSampleOrderNumberAnother.setText(qyInfo.getName());
                        } else {
                            editDetectSampleOrderNumberAnother.setText("");
                        }
                        if (dialogSampleNumber != null) {
                            dialogSampleNumber.dismiss();
                        }
                    } else {
                        getSequenceInfo(null);
                    }
                }
            });
        } else {
            dialogSampleNumber.show();
        }
    }

    /**
     * Replaces the group list when it already has items and this is page 1 or a pull refresh;
     * otherwise appends. The list is changed in place because the adapter holds it.
     */
    private void refreshData(List<QyJcSampleGroup> mDataList) {
        if (sampleNumberList != null && sampleNumberList.size() > 0) {
            if (samplePage == 1 || refreshLayout.isRefreshing()) {
                sampleNumberList.clear();
                sampleNumberList.addAll(mDataList);
            } else {
                sampleNumberList.addAll(mDataList);
            }
        } else {
            sampleNumberList.addAll(mDataList);
        }
        adapterSampleNumber.notifyDataSetChanged();
    }

    /**
     * 发送启动检测命令(检测界面)
     * 用户填写界面的所有数据,发出命令
     */
    private void detect(boolean isDeviceButtonOpt) {
        // Starts a test. The guards run in this order: clear any search so the list shows the
        // whole directory, dismiss leftover dialogs, refresh dDna, drop the request if a test is
        // running, validate the inputs and device, and refuse once the directory holds more than
        // 2000 records (exactly 2000 still allows one more). The buttons then stay disabled until
        // detectDone or addDetectResultDone re-enables them.
        try {
            if (!TextUtils.isEmpty(searchContent)) {
                editIndexSearch.setText("");
            }
            if (coverOpenDialog != null && coverOpenDialog.isShowing()) {
                coverOpenDialog.dismiss();
                coverOpenDialog = null;
            }
            if (BluetoothConnectUtils.getDeviceConnectStatus()) {
                dDna = BluetoothConnectUtils.getConnectedDeviceDto().getDeviceDNA();
            }
            if (deviceVoltageWarningDialog != null && deviceVoltageWarningDialog.isShowing()) {
                deviceVoltageWarningDialog.dismiss();
                deviceVoltageWarningDialog = null;
            }
            if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
                progressDetectDialog.dismiss();
                progressDetectDialog = null;
            }
            //检测中，不再提交
            if (isDetecting) {
                return;
            }
            hintKeyBoard();
            //验证检测项目
            if (!validateDetect(isDeviceButtonOpt)) {
                return;
            }
            if (!continuous) {
                return;
            }
            long detectionNumber = dalDetectionResult.getDetectionNumber(directoryId);
            if (detectionList != null) {
                if (detectionNumber > MaxDetectionNumber) {
                    gotItDialog.showMsg(getString(R.string.detectionNumberMore), "");
                    return;
                }
            }
            btnDetection.setEnabled(false);
            tv_change_way.setEnabled(false);
            // 进度条
            if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
                progressDetectDialog.dismiss();
            }
            progressDetectDialog = ProgressDialog.createProgressDialog(getActivity(),
                    getString(R.string.start_detect));
            progressDetectDialog.show();
            progressDetectDialog.setCanceledOnTouchOutside(false);
            isDetecting = true;
            // Each test assumes the newer protocol until the device announces the older one with
            // the ready-to-send broadcast.
            DEVICE_VERSION = DEVICE_DEFAULT_VERSION;
            sendCommand(command.getCheck());
            if (currentSequenceInfo != null) {
                // Records that the chosen project was just used.
                dalSequenceUser.updateUseTime(currentSequenceInfo.getSequenceId());
            }
            // The 2 s repeat timer resends the command once if no data arrives; the 20 s check
            // timer fails the test if no result is computed in time.
            startRepeatDetectTimer();
            startCheckTimerTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Timer repeatTimer;
    private TimerTask repeatTimerTask;

    /**
     * 发送检测指令后开启,若指定时间收不到设备反馈，重发指令
     */
    private void startRepeatDetectTimer() {
        // Cancels any earlier repeat timer, then schedules a single run after
        // DETECT_REPEAT_OVERTIME on the Timer thread. That run only posts a message, so the resend
        // itself happens on the handler's thread.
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

    /**
     * Does nothing for fields that are already null, so it can be called repeatedly.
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
     * 发启动命令后开启,若指定时间收不到设备数据采集完成反馈，停止检测
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Restarts the 20 s failure timer. The older-protocol ready broadcast calls it again, so the
     * 20 s count restarts at that point.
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
     * Cancels the failure timer and its task and nulls both; calling it repeatedly is harmless.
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
     * 更新检测窗口状态
     */
    private void updateDirDetectHistory(boolean isSuccess) {
        // Saves the manual sample name, order number, increase flag, outcome and project id as
        // this user's history for the directory. It sets isRecordHistory so that leaving the
        // screen does not save again. The name and number come from the manual fields even in
        // group mode.
        isRecordHistory = true;
        String sampleName = editDetectSampleName.getText().toString().trim();
        String number = editDetectSampleOrderNumber.getText().toString().trim();
        dalDirectoryDetectHistory.updateHistory(getLoginUserId(),
                directoryId,
                sampleName,
                number,
                checkBoxDetectSampleOrderNumberIncrease.isChecked(),
                isSuccess,
                currentSequenceInfo != null ? currentSequenceInfo.getSequenceId() : "");
    }

    /**
     * 直接关闭
     */
    private void updateDirWhenIsClosing() {
        // Saves history on leaving only if nothing was recorded this session and there is a sample
        // name or a chosen project.
        if (!isRecordHistory && (!TextUtils.isEmpty(editDetectSampleName.getText().toString().trim())
                || currentSequenceInfo != null)) {
            updateDirDetectHistory(false);
        }
    }


    /**
     * Unregisters the receiver and drops pending handler messages so that nothing arrives after
     * destroy. Both the check timer and the repeat timer are stopped here.
     */
    public void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                    broadcastReceiver);
            stopCheckTimerTask();
            stopRepeatTimerTask();
            handler.removeCallbacksAndMessages(null);
            handler = null;
            concentration = null;
            // Hands the caller the fixed result code 222 when the screen is destroyed, overriding
            // the RESULT_OK set in initTop.
            getActivity().setResult(222);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles results from the sequence picker, the detail screen and the location settings
     * screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SELECT_SEQUENCE:
                if (getActivity().RESULT_OK == resultCode) {
                    Bundle bundle = data.getExtras();
                    // The selection screen returns its SequenceInfo under "selectSequence"; it
                    // also becomes historySequenceInfo, so a mode switch re-applies it.
                    SequenceInfo sequenceInfo = (SequenceInfo) bundle.getSerializable("selectSequence");
                    if (sequenceInfo != null) {
                        historySequenceInfo = sequenceInfo;
                        showDetectItem(sequenceInfo);
                    }
                }
                break;
            case REQUEST_DETECTION_INFO:
                // Result code 6 from the detail screen reloads the loaded pages and starts a sync.
                if (resultCode == 6) {
                    loadCurrentAllDetectionList(false);
                    BllSync.getInstance().syncDetection();
                }
                break;
            // Return from the location settings opened with code 119: scan if GPS is now on;
            // otherwise show a toast and reopen the settings, which repeats until GPS is enabled.
            case 119:
                if (checkGPSIsOpen()) {
                    new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).openExtendsRegister(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
                } else {
                    ToastUtils.showLong(getString(R.string.open_cps));
                    Intent intent1 = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent1, 119);
                }
        }
    }

    /**
     * In multi-select mode the key leaves selection and is consumed by returning true. Otherwise
     * the directory history is saved, and returning false lets the activity handle the key.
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
     * Requires a WorkDirectory under EXTRA_DIRECTORY; a missing one fails at getDirectoryId. When
     * the name is empty, the title keeps the layout's text and only a debug line is logged.
     */
    private void initTop() {
        // 初始化Top

        Intent intent = getActivity().getIntent();
        workDirectory = (WorkDirectory) intent.getSerializableExtra(EXTRA_DIRECTORY);
        directoryId = workDirectory.getDirectoryId();
        String name = workDirectory.getName();
        if (!TextUtils.isEmpty(name)) {
            title.setText(name);
        } else {
            Log.d(getActivity().getTitle().toString(), "EXTRA_DIRECTORY_NAME empty.");
        }
        // Stores the directory id under "directoryName" on the launch intent and sets that intent
        // as the RESULT_OK result.
        intent.putExtra("directoryName", directoryId);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Opens the detail panel. The remark row shows only when there is text; an empty directoryId
     * hides sharing and creation time; a missing creation time hides its row; share state 0 hides
     * both share rows. Rows hidden here stay hidden on later openings, because this code never
     * makes them visible again.
     */
    private void initDirectoryDetail() {
        directory_detail.setVisibility(View.VISIBLE);
        if (workDirectory.getRemark() != null && workDirectory.getRemark().length() > 0) {
            remark.setText(workDirectory.getRemark());
        } else {
            remark_layout.setVisibility(View.GONE);
        }

        if ("".equals(directoryId)) {
            layout_share.setVisibility(View.GONE);
            create_time_layout.setVisibility(View.GONE);

        } else {
            if (workDirectory.getCreateTime() != null) {
                create_time.setText(TimeFormat.getYMDHMSTime(workDirectory.getCreateTime().getTime()));
            } else {
                create_time_layout.setVisibility(View.GONE);
            }

            if (workDirectory.getShareState() == 0) {
                layout_share.setVisibility(View.GONE);
                layout_share_to.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化Detection
     */
    private void initDetectHistory() {

        // Restores the last inputs saved for this user and directory. The order number is capped:
        // 9999 or more becomes 9999. After a successful run with increase on it is advanced, e.g.
        // 41 becomes 42; otherwise it is kept as is. A non-numeric number clears the field.
        // Without history, the project prompt is shown.
        DirectoryDetectHistory history = dalDirectoryDetectHistory.getHistory(getLoginUserId(), directoryId);
        if (history != null) {
            editDetectSampleName.setText(history.getSampleName());
            String number = history.getNumber();
            //1-9999,递增
            if (!TextUtils.isEmpty(number)) {
                try {
                    int valueOf = Integer.parseInt(number);
                    if (valueOf >= 9999) {
                        editDetectSampleOrderNumber.setText("9999");
                    } else if (history.isSuccess() && history.isIncrease()) {
                        editDetectSampleOrderNumber.setText("" + (valueOf + 1));
                    } else {
                        editDetectSampleOrderNumber.setText("" + valueOf);
                    }
                    checkBoxDetectSampleOrderNumberIncrease.setChecked(history.isIncrease());
                } catch (NumberFormatException e) {
                    editDetectSampleOrderNumber.setText("");
                }
            }
            historySequenceInfo = history.getSequenceInfo();
            showDetectItem(historySequenceInfo);
        } else {
            pleaseSelectItem();
        }
    }

    /**
     * 根据位置删除底层及移除集合数据,刷新当前列表
     */
    void deleteByPosition(int position) {
        // 刷新
        try {
            // The position indexes the adapter's current list, which during a search is the result
            // list. After a successful delete from storage, the record is removed by result id
            // from both the paged list and the shown list, deleteNumber is raised for paging, an
            // emptied list is reloaded from the start, and a sync is started.
            List<DetectionResultInfo> shownList = adapterDetection.getDataList();
            DetectionResultInfo obj = shownList.get(position);
            boolean result = dalDetectionResult.delete(obj);
            if (result) {
                deleteNumber++;
                showToast(R.string.delete_success);
                removeByResultId(detectionList, obj);
                removeByResultId(shownList, obj);
                if (detectionList.size() == 0) {
                    initList();
                }
                adapterDetection.notifyDataSetChanged();
                BllSync.getInstance().syncDetection();
            } else {
                showToast(R.string.delete_fail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据位置批量删除底层及移除集合数据,刷新当前列表
     */
    void deleteByPositionList(List<Integer> positionList, OnDeleteListener listener) {
        // Deletes every selected position from storage, then removes the same records from
        // detectionList by result id. deleteNumber grows by one per record, except that when the
        // list empties it is reloaded through initList and the loop stops. The listener is called
        // synchronously before syncSequence starts.
        List<DetectionResultInfo> chooiseList = new ArrayList<DetectionResultInfo>();
        List<DetectionResultInfo> shownList = adapterDetection.getDataList();
        if (positionList != null) {
            for (int position : positionList) {
                dalDetectionResult.delete(shownList.get(position));
                chooiseList.add(shownList.get(position));
            }
        }
        if (chooiseList.size() > 0) {
            for (DetectionResultInfo obj : chooiseList) {
                removeByResultId(detectionList, obj);
                if (detectionList.size() == 0) {
                    initList();
                    break;
                }
                deleteNumber++;
            }
        }
        // positionList is the adapter's selection list passed in by the caller, so clearing it
        // also clears the adapter's selection.
        positionList.clear();
        listener.onSuccess(null);
        BllSync.getInstance().syncSequence();
    }

    /**
     * Removes only the first entry whose result id equals the given one; TextUtils.equals treats
     * two null ids as equal.
     */
    private void removeByResultId(List<DetectionResultInfo> list, DetectionResultInfo obj) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getResultId(), obj.getResultId())) {
                list.remove(i);
                return;
            }
        }
    }

    /**
     * Starts paging over: the deletion count and offset are reset, and the first 20 records are
     * requested.
     */
    private void initList() {
        // 初始化列表数据
        deleteNumber = 0;
        offset = 0;
        initGetDetectionList(limit, offset);
    }

    /**
     * 获取列表中第一页
     */
    private void initGetDetectionList(int snifferLimit, int snifferOffset) {
        // Replaces detectionList with a new list object and hands that to the adapter, so a
        // reference to the old list no longer tracks the screen. Fewer than 20 rows turns
        // pull-to-load off and marks the end; 20 or more turns it on. The page counter returns to
        // 1, and the empty text shows when no rows came back.
        dalDetectionResult.getAllDetection(snifferLimit, snifferOffset,
                directoryId, new OnQueryListener<List<DetectionResultInfo>>() {
                    @Override
                    public void onCompleted(List<DetectionResultInfo> list) {
                        if (detectionList != null) {
                            detectionList.clear();
                            detectionList = null;
                        }
                        detectionList = new LinkedList<>(list);
                        adapterDetection.setDataList(detectionList);
                        adapterDetection.notifyDataSetChanged();
                        if (detectionList != null && detectionList.size() < limit) {
                            listViewDetection.setPullLoadEnable(false);
                            listViewDetection.noMoreLoad();
                            //最后一项
                            isShowFooter();
                        }
                        if (detectionList != null && detectionList.size() >= limit) {
                            listViewDetection.setPullLoadEnable(true);
                        }

                        if (detectionList.size() <= 0) {
                            showNullText(getString(R.string.detect_null));
                        } else {
                            showList();
                        }
                        listViewDetection.stopRefresh();
                        page = 1;// 每次进入列表重新初始化页码
                        listRefreshTime = new Date();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        listViewDetection.stopRefresh();
                        showNullText(getString(R.string.detect_list_get_fail));
                        listRefreshTime = new Date();
                    }
                });
    }

    /**
     * 显示当前检测项目
     */
    private void showDetectItem(SequenceInfo sequenceInfo) {
        // Sets currentSequenceInfo, which validateDetect requires, and shows the project name in
        // the main colour; null clears the project and shows the red prompt.
        if (sequenceInfo != null) {
            txtDetectionProject.setText(getProjectName(sequenceInfo));
            txtDetectionProject.setTextColor(getActivity().getResources().getColor(R.color.maincolor));
            currentSequenceInfo = sequenceInfo;
        } else {
            pleaseSelectItem();
            currentSequenceInfo = null;
        }
    }

    /**
     * 请选择检测项目
     */
    private void pleaseSelectItem() {
        // Red prompt text, with the selector icon hidden.
        txtDetectionProject.setText(getString(R.string.need_detect_project));
        txtDetectionProject.setTextColor(Color.RED);
        iconSelectDetectionProject.setVisibility(View.GONE);
    }

    /**
     * Wires pull-to-refresh, load-more, the refresh header text and the row click that opens the
     * detail screen.
     */
    private void initListener() {
        /*************************
         * 检测列表********************
         */
        listViewDetection.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh clears the search and, when logged in online with a network,
                // starts a detection sync; the list reloads when the sync-done broadcast arrives.
                if (editIndexSearch != null && !TextUtils.isEmpty(editIndexSearch.getText()
                        .toString().trim())) {
                    editIndexSearch.setText("");
                }
                if (MainApplication.isOnlineLogin() && NetUtil.isConnected(MainApplication.getContext())) {
                    if (!listViewDetection.isRefreshing()) {
                        BllSync.getInstance().syncDetection();
                    }
                }

            }

            @Override
            public void onLoadMore() {
                loadList();
            }

            @Override
            public void updateHeader() {
                // Sets the refresh header text. No network, an offline login and no login each
                // stop the refresh with their own message; otherwise the header shows the time of
                // the last load, updated only when the text has changed.
                DalUser dalUser = new DalUser();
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
                    if (listRefreshTime != null) {
                        String refreshTimeNew = TimeFormat.convertTime(listRefreshTime.getTime(),
                                ConfigRestrictionUsage.getInstance().getLanguage());
                        String oldTime = listViewDetection.getRefreshTime();
                        if (!oldTime.equals(refreshTimeNew)) {
                            listViewDetection.setRefreshTime(refreshTimeNew);
                        }
                    }
                }
            }
        });
        listViewDetection.setPullLoadEnable(true);
        listViewDetection.setPullRefreshEnable(true);
        listViewDetection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<DetectionResultInfo> detectionResultInfoList = adapterDetection.getDataList();
                // The detail screen receives the position minus 2 as its index, the whole shown
                // list, the trimmed directory id, and an offset of 20 or the list size when that
                // is larger.
                if (detectionResultInfoList != null
                        && detectionResultInfoList.size() > 0 && position > 0) {
                    Intent intent = new Intent(getActivity(), DetectionInfoActivity.class);
                    Bundle bundle = new Bundle();//创建Bundle对象
                    DetectionActivityResult result = new DetectionActivityResult();
                    result.setPosition(position - 2);
                    result.setOffset(detectionResultInfoList.size() >= limit ? detectionResultInfoList.size() : limit);
                    result.setResultList(detectionResultInfoList);
                    result.setWorkId(workDirectory == null ? "" : StringUtils.trim(workDirectory.getDirectoryId()));
                    bundle.putSerializable("resultInfo", result);
                    intent.putExtras(bundle);

                    // A return with result code 6 reloads the list in onActivityResult.
                    getActivity().startActivityForResult(intent, REQUEST_DETECTION_INFO);
                    //设置页面跳转切换效果
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });

        listViewDetection.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });
    }

    /*****************************
     * 键盘*********************
     */
    // 隐藏键盘
    private void hintKeyBoard() {
        // 拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 如果window上view获取焦点 && view不为空
        if (imm.isActive() && getActivity().getCurrentFocus() != null
                && getActivity().getCurrentFocus().getWindowToken() != null) {
            // 拿到view的token 不为空
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 返回检测项目名称
     */
    private String getProjectName(SequenceInfo sequenceInfo) {
        // Builds the label as project-target-sequence number, e.g. "Residue-Pig-S01".
        return sequenceInfo.getTestProject() + "-"
                + sequenceInfo.getTestTarget() + "-"
                + sequenceInfo.getSequenceNumber();
    }


    /**
     * Swaps the normal header and detect panel for the selection bars; hideSelect reverses this.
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

    private DalDirectoryDetectHistory dalDirectoryDetectHistory;
    private DalSequenceUser dalSequenceUser;
    private DalSequence dalSequence;
    private DalDetectionResult dalDetectionResult;
    private Dialog coverOpenDialog = null;
    private Dialog progressDelete;
    private Dialog deviceVoltageWarningDialog = null;/** 设备电压 */
    private Dialog progressDetectDialog;
    /**
     * Project used for the next test; null blocks detection in validateDetect.
     */
    private SequenceInfo currentSequenceInfo;
    /**
     * Message from the last result calculation, shown when the result status is false.
     */
    private String concentration;
    /**
     * Last chosen or restored project, re-applied when the sample entry mode changes.
     */
    private SequenceInfo historySequenceInfo;

    /**
     * Cleared by detectDone and when a result payload arrives; while it is set, new detect
     * requests and device key presses are ignored.
     */
    private boolean isDetecting;/** 是否发了检测指令，设备开始检测 */
    /**
     * Version 2 passes packets on whole. A lower value (1, set by the ready-to-send broadcast)
     * makes the receiver strip and count a leading packet byte.
     */
    private final int DEVICE_DEFAULT_VERSION = 2;
    private int DEVICE_VERSION = DEVICE_DEFAULT_VERSION;
    /**
     * Failure timeout after the check command: 20 000 ms.
     */
    private static final int DETECT_OVERTIME = 20 * 1000;
    /**
     * Wait for the first packet before resending the check command: 2 000 ms.
     */
    private static final int DETECT_REPEAT_OVERTIME = 2 * 1000;
    //Handler消息
    private final int HANDLER_CHECK_OVERTIME = 1;
    private final int HANDLER_LID_STATUS = 2;
    private final int HANDLER_CARD_INSERT = 3;
    private final int HANDLER_CARD_INSERT_ERROR = 4;
    private final int HANDLER_VOLTAGE_WARING = 6;
    private final int HANDLER_PRESS_DETECT = 7;
    private final int HANDLER_REPEAT_OVERTIME = 8;
    private final int SU = 2;
    private final int ER = 1;
    public static final String EXTRA_DIRECTORY_NAME = "directoryName";
    /**
     * Set once any history is saved this session; after that, leaving the screen saves nothing
     * more.
     */
    private boolean isRecordHistory = false;
    /**
     * 请求码
     */
    private static final int REQUEST_SELECT_SEQUENCE = 1;
    private static final int REQUEST_DETECTION_INFO = 2;

    /**
     * 注册蓝牙
     */
    private void registerBluetoothBroadcast() {
        // Registers with the app-local broadcast manager, so only broadcasts sent within the app
        // arrive.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, makeReceiveDataFilter());
    }

    /**
     * Extends the shared Bluetooth data filter with sync, connection, cover, key, data, card and
     * voltage actions. The device_* and detect_before_* actions added here have no case in
     * broadcastReceiver and fall to its default branch.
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

    /**
     * Local broadcasts are delivered on the main thread, so the UI work here runs there; it
     * dispatches device and sync events.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "BroadcastReceiver:" + intent.getAction());
            String action = intent.getAction();
            switch (action) {
                case ("BLUETOOTH2_CONNECT__RESP_CARD_INSERT"):
                    // Card inserted: only the progress text changes.
                    progressShowMsg(getString(R.string.card_insert));
                    sb.append("--卡插入成功");
                    break;
                case ("BLUETOOTH2_CONNECT__RESP_CARD_INSERT_ERROR"):
                    //蜂鸣 提示设备不能插入
                    bllMedia.playWarning();
                    sb.append("--卡插入错误");
                    showToast(R.string.card_insert_error);
                    detectDone();
                    break;
                case ("BLUETOOTH2_CONNECT__RESP_READY_SEND_RESULT")://开始采集数据
                    // The ready-to-send broadcast marks the older protocol. Version 1 makes the
                    // data case below strip a packet counter, the 20 s timer restarts, and receipt
                    // is acknowledged.
                    DEVICE_VERSION = 1;
                    isDetecting = true;
                    sb.append("--准备接收数据(老版)");
                    startCheckTimerTask();
                    sendCommand(command.getPackageReceiveDone());
                    break;
                case ("BLUETOOTH2_CONNECT__RESP_RECEIVE_DATA_ORIGINAL"):
                    // Any packet cancels the pending resend.
                    isRepeat = false;
                    byte[] bytes = intent.getByteArrayExtra("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY");
                    if (bytes != null && bytes.length > 0) {
                        // Packets that arrive while no test is running are dropped.
                        if (isDetecting) {
                            if (DEVICE_VERSION < DEVICE_DEFAULT_VERSION) {
                                // Older protocol: the first byte is read as an unsigned packet
                                // counter, and every seventh packet (counter 7, 14, 21...) is
                                // acknowledged; counter 10 gets no reply. The counter byte is
                                // removed before the payload reaches the processor.
                                String zero = BinaryUtils.byte2bits(bytes[0]);
                                BigInteger big_one = new BigInteger(zero, 2);
                                if (big_one.intValue() >= 7) {
                                    if ((big_one.intValue() % 7) == 0) {
                                        sendCommand(command.getPackageReceiveDone());
                                    }
                                }
                                byte[] parameters = BinaryUtils.deleteAt(bytes, 0);
                                bluetoothDataProcesser.addData(parameters);
                            } else {
                                bluetoothDataProcesser.addData(bytes);
                            }
                            // The raw packet is added to the trace as upper-case hex.
                            String detect = Utils.bytesToHexString(bytes).toUpperCase();
                            sb.append(detect);
                        }
                    }
                    break;
                case ("detection_sync_success"):
                    // A finished sync reloads every loaded page without scrolling to the top.
                    listRefreshDone();
                    break;
                case ("detection_sync_done"):
                    listRefreshDone();
                    break;
                case ("BLUETOOTH2_CONNECT__RESP_RECEIVE_KEYPRESS"):
                    // A device key press starts a test only when idle. It goes through the handler
                    // as a device-initiated request, which brings in the increase rule.
                    if (!isDetecting) {
                        sendHandlerMessage(HANDLER_PRESS_DETECT);
                        sb.setLength(0);
                        sb.append("收到设备按键事件开始检测");
                    }
                    break;
                case ("BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE"):
                    // Losing the connection mid-test aborts the test.
                    boolean r_state = BluetoothConnectUtils.getDeviceConnectStatus();
                    bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, r_state);
                    sb.append("--设备连接状态改变");
                    if (!r_state && isDetecting) {
                        detectDone();
                    }
                    break;
                case ("BLUETOOTH2_CONNECT__RESP_LID_STATUS"):

                    boolean c_state = BluetoothConnectUtils.getDeviceCoverStatus();
                    bllEquipmentStatus.loadDeviceCoverStatus(iconDeviceStatus, c_state);
                    sb.append("--设备盖子打开状态");
                    // Opening the cover mid-test aborts it, sounds a warning and shows the cover
                    // dialog, which the next detect call dismisses.
                    if (c_state && isDetecting) {
                        detectDone();
                        bllMedia.playWarning();
                        coverOpenDialog = gotItDialog.showMsg(getString(R.string.cap_opened_data_failed), "");
                    }
                    break;
                case ("BLUETOOTH2_CONNECT__RESP_VOLTAGE_WARNING"):
                    // A voltage warning replaces any earlier voltage dialog and calls detectDone
                    // even when no test is running.
                    bllMedia.playWarning();
                    if (deviceVoltageWarningDialog != null && deviceVoltageWarningDialog.isShowing()) {
                        deviceVoltageWarningDialog.dismiss();
                        deviceVoltageWarningDialog = null;
                    }
                    deviceVoltageWarningDialog = gotItDialog.showMsg(getString(R.string.device_voltage), "");
                    sb.append("--电压不足");
                    detectDone();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Reloads the loaded pages after a sync and stamps the refresh time.
     */
    private void listRefreshDone() {
        loadCurrentAllDetectionList(true);
        listViewDetection.stopRefresh();
        listRefreshTime = new Date();
    }

    /**
     * 加载下一页
     */
    private void loadList() {
        // Paging is off during a search: the footer shows no-more-data and stops. Otherwise the
        // next offset skips the loaded pages minus the deleted rows, so rows that moved forward
        // are not skipped: page 1 loaded with 3 deleted gives offset 20*1-3 = 17.
        if (!TextUtils.isEmpty(editIndexSearch.getText().toString().trim())) {
            ToastUtils.showCenterShort(getString(R.string.no_more_data));
            listViewDetection.stopLoadMore();
            return;
        }
        offset = limit * page - deleteNumber;
        loadDetectionList(limit, offset);
    }

    /**
     * Appends the fetched page to detectionList and points the adapter back at it. A full page of
     * 20 advances page and keeps load-more on; a shorter page ends paging. On failure, the empty
     * text replaces the list.
     */
    private void loadDetectionList(int snifferLimit, int snifferOffset) {
        dalDetectionResult.getAllDetectionByOffset(snifferLimit, snifferOffset,
                directoryId, new OnQueryListener<List<DetectionResultInfo>>() {
                    @Override
                    public void onCompleted(List<DetectionResultInfo> list) {
                        if (list != null && list.size() > 0) {
                            for (DetectionResultInfo info : list) {
                                detectionList.add(info);
                            }
                        }
                        adapterDetection.setDataList(detectionList);
                        adapterDetection.notifyDataSetChanged();
                        if (list != null && list.size() >= limit) {
                            page++;
                            listViewDetection.stopLoadMore();
                            listViewDetection.setPullLoadEnable(true);
                        }
                        if (list != null && list.size() < limit) {
                            listViewDetection.setPullLoadEnable(false);
                            listViewDetection.noMoreLoad();
                        }
                        isShowFooter();
                        listRefreshTime = new Date();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        showNullText(getString(R.string.detect_list_get_fail));
                    }
                });
    }

    /**
     * 重新加载已显示的所有检测记录
     */
    private void loadCurrentAllDetectionList(final boolean isBroadcast) {
        // Reloads from offset 0 as many rows as the loaded pages hold, e.g. 60 after three pages,
        // so the same number of pages stays loaded. deleteNumber resets because the offset base is
        // fresh. A non-empty result replaces detectionList with a new list; an empty one clears it
        // in place. It scrolls to the top only when a sync broadcast did not trigger it.
        int currentLimit = limit * page;
        deleteNumber = 0;
        dalDetectionResult.getAllDetectionByOffset(currentLimit, 0,
                directoryId, new OnQueryListener<List<DetectionResultInfo>>() {
                    @Override
                    public void onCompleted(List<DetectionResultInfo> list) {
                        if (list != null && list.size() > 0) {
                            detectionList.clear();
                            detectionList = null;
                            detectionList = new LinkedList<>(list);
                            showList();
                        } else {
                            detectionList.clear();
                            showNullText(getString(R.string.detect_null));
                        }
                        adapterDetection.setDataList(detectionList);
                        adapterDetection.notifyDataSetChanged();
                        if (list != null && list.size() > 0 && !isBroadcast) {
                            listViewDetection.smoothScrollToPosition(0);
                        }
                        if (list != null && list.size() >= limit) {
                            listViewDetection.stopLoadMore();
                            listViewDetection.setPullLoadEnable(true);
                        }
                        if (list != null && list.size() < limit) {
                            listViewDetection.setPullLoadEnable(false);
                            listViewDetection.noMoreLoad();
                        }
                        isShowFooter();
                        listViewDetection.stopRefresh();
                        listRefreshTime = new Date();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        showNullText(getString(R.string.detect_list_get_fail));
                        listViewDetection.stopRefresh();
                        listRefreshTime = new Date();
                    }
                });
    }

    /**
     * 向设备发送指令
     */
    private boolean sendCommand(final byte[] command) {
        // Asks the connection service, through a broadcast, to write the bytes to the device, and
        // returns true once the request is made, not once it is delivered. When disconnected, it
        // shows a toast, closes the progress dialog, aborts any running test and returns false.
        if (BluetoothConnectUtils.getDeviceConnectStatus()) {
            // The double-brace initialiser creates an anonymous HashMap subclass carrying the byte
            // array as a Serializable extra.
            bluetoothUtils.sendBroadcast("BLUETOOTH2_CONNECT__REQ_SEND_COMMAND", new HashMap<String, Serializable>() {
                {
                    put("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_BYTE_ARRAY", command);
                }
            });
            return true;
        }
        showToast(R.string.disconnected_device);
        if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
            progressDetectDialog.dismiss();
        }
        if (isDetecting) {
            detectDone();
        }
        return false;
    }

    /**
     * 检测前校验输入及设备状态
     */
    private boolean validateDetect(boolean isDeviceButtonOpt) {
        // Checks run in this order, and the first failure shows a message and returns false: a
        // project is chosen; a sample name is given (the manual field or the group field, by
        // mode); group mode has a sample number; the name is at most 20 characters;
        // device-initiated tests in manual mode have increase on; the device is connected;
        // queryDNA allows the project; the manual order number is numeric and at most 9999.
        if (currentSequenceInfo == null) {
            showGotItToast(getActivity().getResources().getString(R.string.need_detect_project));
            return false;
        }
        String sampleName;
        if (ll_detectsamplename.getVisibility() == View.VISIBLE) {
            sampleName = editDetectSampleName.getText().toString().trim();
        } else {
            sampleName = editDetectSampleNameAnother.getText().toString().trim();
        }
        if (TextUtils.isEmpty(sampleName)) {
            if (ll_detectsamplename.getVisibility() == View.VISIBLE) {
                showGotItToast(getActivity().getResources().getString(R.string.hint_sample_name));
            } else {
                showGotItToast(getString(R.string.sample_number_group));
            }
            return false;
        }
        // Group mode also needs a sample number from the chosen group.
        if (editDetectSampleOrderNumberAnother.getVisibility() == View.VISIBLE
                && ll_detectsamplename.getVisibility() != View.VISIBLE
                && TextUtils.isEmpty(editDetectSampleOrderNumberAnother.getText().toString().trim())) {
            showGotItToast(getString(R.string.please_entet));
            return false;
        }
        // A 21-character name is rejected.
        if (sampleName.length() > 20) {
            showGotItToast(getActivity().getResources().getString(R.string.sample_name_over_length));
            return false;
        }
        //设备按键发起检测时样品编号需递增
        if (isDeviceButtonOpt && ll_detectsamplename.getVisibility() == View.VISIBLE
                && !checkBoxDetectSampleOrderNumberIncrease.isChecked()) {
            bllMedia.playWarning();
            showGotItToast(R.string.detect_need_increase);
            return false;
        }
        if (!BluetoothConnectUtils.getDeviceConnectStatus()) {
            // Not connected: open the scan screen to connect instead of testing.
            new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).open(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
            return false;
        }
        if (queryDNA(currentSequenceInfo.getSequenceNumber()) == 1) {
            showToast(R.string.detection_permissions);
            return false;
        }
        if (ll_detectsamplename.getVisibility() == View.VISIBLE) {
            String orderNumber = editDetectSampleOrderNumber.getText().toString().trim();
            try {
                // An order number of 10000 or more, or one that is not an integer, is rejected; an
                // empty one passes.
                if (!TextUtils.isEmpty(orderNumber) && Integer.parseInt(orderNumber) > 9999) {
                    showToast(getString(R.string.detect_order_number_disable));
                    return false;
                }
            } catch (NumberFormatException e) {
                showToast(getString(R.string.detect_order_number_disable));
                return false;
            }
            if (TextUtils.isEmpty(orderNumber)) {
                // An empty order number turns increase off, so nothing is incremented after the
                // test.
                checkBoxDetectSampleOrderNumberIncrease.setChecked(false);
            }
        }
        return true;
    }

    /**
     * Sample numbers of the chosen group, loaded when a group is picked; SampleNumberIndex points
     * at the one shown in the number field.
     */
    private List<QyJcSublistGroup> jcSampleNumberInfos;//样品组下的样品编号
    /**
     * Index into jcSampleNumberInfos; the up and down arrows and a successful group-mode test move
     * it.
     */
    private int SampleNumberIndex = 0;
    /**
     * detect refuses to start when the directory already has more than this many records.
     */
    private final int MaxDetectionNumber = 2000;//每个工作区的检测记录总数

    /**
     * detect proceeds only while this is true.
     */
    private boolean continuous = true;
    /**
     * Created on the looper of the thread that constructs the delegate; timer threads and the
     * key-press broadcast reach the UI through it.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case (HANDLER_CHECK_OVERTIME):
                    // Check timer expired: sound a warning, abort and show the failure toast.
                    bllMedia.playWarning();
                    sb.append("--检测超时失败");
                    detectDone();
                    showToast(R.string.detect_fail);
                    break;
                case (HANDLER_LID_STATUS):
                    try {
                        // The message object is parsed as an integer. A value of 3 always aborts
                        // and shows the cover dialog, replacing any earlier one; 0 does so only
                        // during a test. Anything unparsable is ignored.
                        int result = Integer.parseInt(msg.obj.toString());
                        if (result == 3) {
                            bllMedia.playWarning();
                            sb.append("--请关闭仪器遮光盖后再开始检测");
                            detectDone();
                            if (coverOpenDialog != null && coverOpenDialog.isShowing()) {
                                coverOpenDialog.dismiss();
                                coverOpenDialog = null;
                            }
                            coverOpenDialog = gotItDialog.showMsg(getString(R.string.cap_opened), "");
                        } else if (result == 0 && isDetecting) {
                            sb.append("--请关闭仪器遮光盖后再开始检测");
                            detectDone();
                            coverOpenDialog = gotItDialog.showMsg(getString(R.string.cap_opened), "");
                        }
                    } catch (Exception e) {
                    }
                    break;
                case (HANDLER_CARD_INSERT):
                    progressShowMsg(getString(R.string.card_insert));
                    break;
                case (HANDLER_CARD_INSERT_ERROR)://蜂鸣
                    bllMedia.playWarning();
                    showToast(R.string.card_insert_error);
                    sb.append("--请检测试剂卡是否正常插入");
                    detectDone();
                    break;
                case HANDLER_VOLTAGE_WARING:
                    bllMedia.playWarning();
                    if (deviceVoltageWarningDialog != null && deviceVoltageWarningDialog.isShowing()) {
                        deviceVoltageWarningDialog.dismiss();
                        deviceVoltageWarningDialog = null;
                    }
                    deviceVoltageWarningDialog = gotItDialog.showMsg(getString(R.string.device_voltage), "");
                    // Also notifies the rest of the app of the low voltage.
                    LowVoltageBroadcastProcess.sendBroadcast();
                    sb.append("--设备供电不足");
                    detectDone();
                    break;
                case (HANDLER_PRESS_DETECT):
                    // true marks the request as coming from the device key.
                    detect(true);
                    sb.setLength(0);
                    sb.append("设备按键发起检测请求");
                    break;
                case (HANDLER_REPEAT_OVERTIME):
                    // The command is resent at most once per test: isRepeat is cleared after the
                    // first timeout whether or not a packet came in.
                    stopRepeatTimerTask();
                    if (isRepeat) {
                        sendCommand(command.getCheck());
                        sb.append("--检测指令发送反馈超时，重发");
                    }
                    isRepeat = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Messages are dropped once the activity is finishing, so late timer callbacks do nothing.
     */
    private void sendHandlerMessage(int msgId) {
        if (!getActivity().isFinishing()) {
            Message msg = new Message();
            msg.what = msgId;
            handler.sendMessage(msg);
        }
    }

    /**
     * Same as above, with a payload in msg.obj.
     */
    private void sendHandlerMessage(int msgId, Object object) {
        if (!getActivity().isFinishing()) {
            Message msg = new Message();
            msg.what = msgId;
            msg.obj = object;
            handler.sendMessage(msg);
        }
    }

    /**
     * Reads a calibration curve from crt as "x1,x2,...|y1,y2,..." and maps tc onto it. The x
     * values must be non-decreasing and match the y values in count, with no empty entries, or the
     * invalid-result text is returned; non-numeric entries throw from parseDouble. A tc within 15%
     * of the nearest x returns that point's y. A tc outside the x range returns the end y with ">"
     * or "<" by the curve's direction. Otherwise the value is interpolated between the nearest
     * point and its neighbour toward tc.
     */
    public String getConcentration(String crt, Double tc,
                                   int numberFormat) {
        String invalidResult = getString(R.string.invalid_detect_result);
        String newCrt = crt;

        String[] pointString = newCrt.split("[|]");
        String[] xString = pointString[0].split(",");
        Double[] xData = new Double[xString.length];
        String[] yString = pointString[1].split(",");
        Double[] yData = new Double[yString.length];
        ArrayList<Double> xDiff = new ArrayList<>();
        if (xString.length != yString.length) {
            return invalidResult;
        }
        for (int i = 0; i < xString.length; i++) {
            if ("".equals(xString[i]) || xString[i] == null) {
                return invalidResult;
            }
            if ("".equals(yString[i]) || yString[i] == null) {
                return invalidResult;
            }
            xData[i] = Double.parseDouble(xString[i]);
            yData[i] = Double.parseDouble(yString[i]);
            xDiff.add(Math.abs(xData[i] - tc));
        }
        for (int i = 0; i < xData.length; i++) {
            for (int j = i + 1; j < xData.length; j++) {
                if (xData[i] > xData[j]) {
                    return invalidResult;
                }
            }
        }
        // With crt "10,20,30|100,50,25": tc 21 is 1 from x 20, within 20*0.15 = 3, so 50 is
        // returned. tc 24 is 4 away, so the line through (20,50) and (30,25) gives -2.5*24 + 100 =
        // 40.
        int min_index = xDiff.indexOf(Collections.min(xDiff));
        if (xDiff.get(min_index) <= xData[min_index] * 0.15) {
            return ParserUtils.doubleFormatDigit(yData[min_index], numberFormat);
        } else {
            Double[] k_b;
            // Below the first x: on a falling curve (100 down to 25), tc 5 gives ">100"; on a
            // rising curve the result is "<" the first y.
            if (tc < xData[0]) {
                if (yData[0] > yData[yData.length - 1]) {
                    return ">" + ParserUtils.doubleFormatDigit(yData[0], numberFormat);
                } else {
                    return "<" + ParserUtils.doubleFormatDigit(yData[0], numberFormat);
                }
            } else if (tc > xData[xData.length - 1]) {
                if (yData[0] > yData[yData.length - 1]) {
                    return "<" + ParserUtils.doubleFormatDigit(yData[yData.length - 1], numberFormat);
                } else {
                    return ">" + ParserUtils.doubleFormatDigit(yData[yData.length - 1], numberFormat);
                }
            } else if (tc > xData[min_index]) {
                // A tc above the nearest x pairs it with the next point; a tc below pairs it with
                // the previous point.
                k_b = get(xData[min_index], xData[min_index + 1], yData[min_index], yData[min_index + 1]);
            } else {
                k_b = get(xData[min_index], xData[min_index - 1], yData[min_index], yData[min_index - 1]);
            }
            double result = k_b[0] * tc + k_b[1];
            return ParserUtils.doubleFormatDigit(result, numberFormat);
        }
    }

    /**
     * 两点求直线斜率k与截距b
     */
    public Double[] get(Double oldx1, Double oldx2, Double oldy1, Double oldy2) {
        // Returns the slope and intercept of the line through (oldx1, oldy1) and (oldx2, oldy2);
        // the parameters are both x values, then both y values. For (20,50) and (30,25): k =
        // (50-25)/(20-30) = -2.5 and b = 50 - 20*-2.5 = 100. When each point has x equal to y, the
        // identity line k 1, b 0 is returned. Equal x values divide by zero in floating point and
        // give an infinite or NaN slope.
        Double[] k_b = new Double[2];
        if (oldx1.equals(oldy1) && oldx2.equals(oldy2)) {
            k_b[0] = 1.0;
            k_b[1] = 0.0;
            return k_b;
        }
        Double k = (oldy1 - oldy2) / (oldx1 - oldx2);
        Double b = oldy1 - oldx1 * k;
        k_b[0] = k;
        k_b[1] = b;
        return k_b;
    }


    /**
     * Called by the data processor once a full result payload is assembled. It stops the failure
     * timer and clears isDetecting first, so later packets are dropped. A project lacking the
     * curve start, end or Ct width aborts with a toast; otherwise the progress text changes, and
     * the result is computed and passed to SynDataRefresh.
     */
    private void receivedDetectData(byte[] bytes) {
        stopCheckTimerTask();
        isDetecting = false;
        sb.append("--正在计算");
        if (currentSequenceInfo == null || currentSequenceInfo.getcStart() == null
                || currentSequenceInfo.getcEnd() == null
                || currentSequenceInfo.getCtWidth() == null) {
            handler.post(new Runnable() {

                @Override
                public void run() {

                    showToast(R.string.detect_fail_of_stand_not_complete);
                    sb.append("--标准曲线信息不完整,检测失败!");
                }
            });
            detectDone();
            return;
        }
        progressShowMsg(getString(R.string.calculate_detect));
        final DetectionResultInfo result = caculateResult(bytes);
        SynDataRefresh(result);
    }


    /**
     * Returns 1 when the device's permission record lists allowed sequence prefixes and none of
     * them starts sequenceNumber. Returns 2 in every other case, including no dDna, no record and
     * an empty prefix list. With allowed "AB,CD", "CD12" gives 2 and "EF01" gives 1. Only the
     * first record found for the DNA is checked.
     */
    public int queryDNA(String sequenceNumber) {
        if (!TextUtils.isEmpty(dDna)) {
            List<PermissionMongodb> permissionMongodbs = PermissionMongodb.find(PermissionMongodb.class, "dna= ?", dDna);
            if (permissionMongodbs != null && permissionMongodbs.size() > 0) {
                String seq = permissionMongodbs.get(0).getSeq();
                if (!TextUtils.isEmpty(seq)) {
                    String[] seqArray = seq.split(",");
                    for (String aSeqArray : seqArray) {
                        if (sequenceNumber.startsWith(aSeqArray)) {
                            return 2;
                        }
                    }
                    return 1;
                } else {
                    return 2;
                }
            } else {
                return 2;
            }
        } else {
            return 2;
        }
    }

    /**
     * Stores a computed result. A false status closes the progress dialog and shows the
     * calculation message, but the record is saved all the same. Success reloads the list, syncs,
     * advances the sample number and records a successful history entry; failure re-enables the
     * buttons and records a failed one. The success sound and the debug log follow the save call
     * whatever the status.
     */
    private void SynDataRefresh(DetectionResultInfo obj) {
        if (!obj.getStatus()) {
            closeDetectProgress();
            if (StringUtils.isNotBlank(concentration)) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        showToast(concentration);
                        sb.append("--" + concentration);
                    }
                });
            }
        }
        sb.append("--保存结果");
        if (getActivity().getApplication() != null) {
            Location userLocation = ((MainApplication) getActivity().getApplication()).getUserLocation();
            if (userLocation != null) {
                // Coordinates are stored as "latitude,longitude", e.g. "31.2,121.5", together with
                // the place name.
                obj.setGps(userLocation.getLatitude() + "," + userLocation.getLongitude());
                obj.setPlace(((MainApplication) getActivity().getApplication()).getUserLocationPlace());
            }
        }
        // ext3 takes the value stored under "SplashIPUrl".
        obj.setExt3(new BllSplashAdsSharedPreference().getSplashAdsValue("SplashIPUrl"));
        dalDetectionResult.addDetectionResult(obj, new OnAddListener() {

            @Override
            public void onCompleted(DalAddResultCategory resultCategory) {
                closeDetectProgress();
                loadCurrentAllDetectionList(false);
                BllSync.getInstance().syncDetection();
                addDetectResultDone(true);
                updateDirDetectHistory(true);

            }

            @Override
            public void onFailure(Throwable error) {
                closeDetectProgress();
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        showToast(R.string.detect_result_add_fail);
                    }
                });
                addDetectResultDone(false);
                updateDirDetectHistory(false);
            }
        });
        bllMedia.playSuccess();
        logDebugMongodb = new LogDebugMongodb();
        logDebugMongodb.setLogInfo(sb.toString());
        logDebugMongodb.setLogTime(DeviceUtil.getStringDate());
        logDebugMongodb.setLogType("1");
        logDebugMongodb.setLogDevice(DeviceUtil.getDeviceInformation());
        dalDetectionResult.saveOperationRecord(logDebugMongodb);
        sb.setLength(0);
    }

    /**
     * Builds a record with a fresh id, the directory, the current time, the sample label, the
     * user, the project id and the raw bytes as upper-case hex, then fills status, tc and
     * concentration from DetectionUtils.detect. That call overwrites the tc of 0 and the
     * invalid-result text set beforehand.
     */
    private DetectionResultInfo caculateResult(byte[] bytes) {
        DetectionResultInfo obj = new DetectionResultInfo();
        obj.setResultId(IdUtils.getUUID());
        obj.setDirectoryId(directoryId);
        obj.setCreateTime(new Date());
        String sampleNumber = "";
        // Manual mode joins name and order number, e.g. "Pig" and "12" give "Pig12". Group mode
        // stores only the chosen sample number's name; the group name is trimmed but not used.
        if (ll_detectsamplename.getVisibility() == View.VISIBLE) {
            sampleNumber = StringUtils.trim(editDetectSampleName.getText().toString()) + StringUtils.trim(editDetectSampleOrderNumber.getText().toString());
        } else {
            StringUtils.trim(editDetectSampleNameAnother.getText().toString());
            sampleNumber = StringUtils.trim(editDetectSampleOrderNumberAnother.getText().toString());
        }
        obj.setDetection(sampleNumber);
        obj.setCreateUserId(getLoginUserId());
        obj.setDefaultColumnValue();// 更新时间
        obj.setReagentSequence(currentSequenceInfo.getSequenceId());
        obj.setOriginalData(Utils.bytesToHexString(bytes).toUpperCase());
        // In group mode the record keeps the sublist id of the chosen sample number in ext5.
        if (qyInfo != null && ll_detectsamplename.getVisibility() != View.VISIBLE) {
            obj.setExt5(qyInfo.getSublistId());
        }
        // Equipment number: dDna when set, otherwise the connected device's DNA; when disconnected
        // with no dDna, the stored device code.
        if (BluetoothConnectUtils.getDeviceConnectStatus()) {
            if (TextUtils.isEmpty(dDna)) {
                obj.setEquipmentNumber(BluetoothConnectUtils.getConnectedDeviceDto().getDeviceDNA());
            } else {
                obj.setEquipmentNumber(dDna + "");
            }
        } else {
            if (!TextUtils.isEmpty(dDna)) {
                obj.setEquipmentNumber(dDna + "");
            } else {
                obj.setEquipmentNumber(BluetoothConnectUtils.getdeviceCode());
            }
        }
        sb.append("--DNA--" + obj.getEquipmentNumber());
        obj.setTc(new BigDecimal(0).doubleValue());
        obj.setConcentration(getString(R.string.invalid_detect_result));
        FindTcResultDto result = DetectionUtils.detect(bytes, currentSequenceInfo, ConfigRestrictionUsage.getInstance().getLanguage());
        obj.setStatus(result.isStatus());
        obj.setTc(result.getTc());
        obj.setConcentration(result.getConcentration());
        // Kept for SynDataRefresh to show when the status is false.
        concentration = result.getMessage();
        return obj;
    }


    /**
     * Before scanning, API 23 and later need coarse location granted (requested with code 2018831
     * and answered in onRequestPermissionsResult) and GPS turned on (otherwise the location
     * settings open with code 119). Earlier API levels scan at once.
     */
    private void checkBluetoothPermission() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2018831);
                } else {
                    if (checkGPSIsOpen()) {
                        new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).openExtendsRegister(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
                    } else {
                        Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent1, 119);
                    }
                }
            } else {
                new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).openExtendsRegister(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the GPS provider is enabled; network location alone does not count.
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Permission answer: if granted, continue to the GPS check and the scan; if denied, show a
     * toast. An empty result array throws inside the try and is only printed.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2018831:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (checkGPSIsOpen()) {
                            new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).openExtendsRegister(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
                        } else {
                            Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent1, 119);
                        }
                    } else {
                        ToastUtils.showShort(getString(R.string.agree_authority));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 检测按钮恢复
     */
    private void addDetectResultDone(final boolean sussess) {
        // Runs on the main thread. The buttons are re-enabled in either case. On success the next
        // sample is prepared: manual mode with increase on adds 1 to the order number (12 becomes
        // 13); group mode moves to the next sample number and stays on the last one at the end.
        rxJavaManager.mainThreadExecute(new ObservableExecuteService() {
            @Override
            public void execute() {
                btnDetection.setEnabled(true);
                tv_change_way.setEnabled(true);
                if (!sussess) {
                    return;
                }
                if (ll_detectsamplename.getVisibility() == View.VISIBLE) {
                    String currentSampleNumber = StringUtils.trim(editDetectSampleOrderNumber.getText().toString());
                    //递增
                    if (!TextUtils.isEmpty(currentSampleNumber) && checkBoxDetectSampleOrderNumberIncrease.isChecked()) {
                        try {
                            int v = Integer.parseInt(currentSampleNumber);
                            editDetectSampleOrderNumber.setText("" + (v + 1));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (jcSampleNumberInfos != null && jcSampleNumberInfos.size() > 0) {
                        if ((SampleNumberIndex + 1) < jcSampleNumberInfos.size()) {
                            ++SampleNumberIndex;
                            qyInfo = jcSampleNumberInfos.get(SampleNumberIndex);
                            editDetectSampleOrderNumberAnother.setText(qyInfo.getName());
                        }
                    }
                }
            }
        });
    }

    /**
     * 检测按钮恢复
     */
    private void detectError(final String msg) {
        // Aborts the test, then shows msg and re-enables the buttons on the main thread.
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
     * 检测按钮恢复
     */
    private void detectDone() {
        // Common end of every aborted test: it clears isDetecting, returns to protocol version 2
        // and stops the 20 s timer, then on the UI thread closes the progress dialog and
        // re-enables both buttons. It also records a failed history entry, writes the trace buffer
        // as a debug log and clears it.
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
                    tv_change_way.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        updateDirDetectHistory(false);
        logDebugMongodb = new LogDebugMongodb();
        logDebugMongodb.setLogInfo(sb.toString());
        logDebugMongodb.setLogTime(DeviceUtil.getStringDate());
        logDebugMongodb.setLogType("1");
        dalDetectionResult.saveOperationRecord(logDebugMongodb);
        sb.setLength(0);
    }

    /**
     * Changes the progress dialog text on the UI thread if the dialog is showing, because callers
     * may be on other threads.
     */
    private void progressShowMsg(final String txt) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
                        ProgressDialog.setDialogMsg(progressDetectDialog, txt);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Dismisses the progress dialog on the main thread, swallowing any error.
     */
    private void closeDetectProgress() {
        rxJavaManager.mainThreadExecute(new ObservableExecuteService() {

            @Override
            public void execute() {
                try {
                    if (progressDetectDialog != null && progressDetectDialog.isShowing()) {
                        progressDetectDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }

        });
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_detection_list;
    }

    /**
     * Connects the data processor to this delegate: each complete test payload goes to
     * receivedDetectData.
     */
    private class ReceiveDataListener extends BllBluetoothDataListener {

        @Override
        public void receiveTestData(byte[] bytes) {
            receivedDetectData(bytes);
        }
    }

}
