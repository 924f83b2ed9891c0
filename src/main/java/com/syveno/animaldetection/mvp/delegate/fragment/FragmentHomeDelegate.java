/*
 * Drives the home screen that lists the user's work directories from local storage, twenty at a
 * time, in a pull-to-refresh list. From it the user can search, open, share, edit, delete or
 * multi-select directories, and also run a countdown alarm, scan codes, manage a connected
 * Bluetooth device and install app updates. initWidget wires everything once: the location client,
 * two broadcast receivers, the list adapter with its header rows, the update check, auto-login and
 * permission requests. Many methods share the list state: listWorkDirectory is the adapter's data,
 * listTopNum counts header rows so list positions can be turned into indexes, and page with
 * delete_number gives the next page's offset. One bottom dialog, dialogDirectoryAdd, receives scan
 * results, history picks, dictionary picks and looked-up addresses, while results arrive by
 * request code through onActivityResult and onRequestPermissionsResult.
 */
package com.syveno.animaldetection.mvp.delegate.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.facebook.stetho.common.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.AdapterDict;
import com.syveno.animaldetection.adapter.OnDirectoryClickListener;
import com.syveno.animaldetection.adapter.OnWorkSpaceItemClickListener;
import com.syveno.animaldetection.adapter.RecyclerViewItemClickListener;
import com.syveno.animaldetection.adapter.user.AdapterShareUser;
import com.syveno.animaldetection.adapter.work.AdapterWorkDirectory;
import com.syveno.animaldetection.app.utils.CommonUtils;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.DeviceUtil;
import com.syveno.animaldetection.app.utils.InputUtil;
import com.syveno.animaldetection.app.utils.PopUtil;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.dto.ConnectedDeviceDto;
import com.syveno.animaldetection.app.utils.bluetooth2.scan.BluetoothScanAndRegister;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.MyActivityManager;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllDict;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.DictDataListener;
import com.syveno.animaldetection.bll.bluetooth.BllEquipmentStatus;
import com.syveno.animaldetection.bll.sequence.BllSweep;
import com.syveno.animaldetection.bll.sharedPreference.BllGuideViewSharedPreference;
import com.syveno.animaldetection.bll.sharedPreference.BllSplashAdsSharedPreference;
import com.syveno.animaldetection.bll.sync.BllSync;
import com.syveno.animaldetection.bll.user.BllAutoLogin;
import com.syveno.animaldetection.bll.user.BllUser;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.dal.DalAddResultCategory;
import com.syveno.animaldetection.dal.DalDetectionResult;
import com.syveno.animaldetection.dal.DalEquipment;
import com.syveno.animaldetection.dal.DalJcReagentDetectionResultShare;
import com.syveno.animaldetection.dal.DalUser;
import com.syveno.animaldetection.dal.DalWorkDirectory;
import com.syveno.animaldetection.dal.OnDeleteListener;
import com.syveno.animaldetection.dal.OnQueryListener;
import com.syveno.animaldetection.infrastructure.RequestListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoRequestGaoDeMap;
import com.syveno.animaldetection.infrastructure.dto.DtoResultGaoDeAddress;
import com.syveno.animaldetection.infrastructure.dto.ResDict;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.app.DtoCheckUpdateResult;
import com.syveno.animaldetection.infrastructure.iservice.IAppService;
import com.syveno.animaldetection.infrastructure.retrofitFile.FileCallback;
import com.syveno.animaldetection.infrastructure.retrofitFile.RetrofitFileApi;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.delegate.fragment.listener.TempDirectoryQueryListener;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.mvp.services.RegisterCodeTimerService;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.animaldetection.view.BottomTab;
import com.syveno.animaldetection.view.activity.DetectionListActivity;
import com.syveno.animaldetection.view.activity.DirectoryDetailActivity;
import com.syveno.animaldetection.view.activity.DirectoryShareActivity;
import com.syveno.animaldetection.view.activity.DocScanActivity;
import com.syveno.animaldetection.view.activity.ExtraHistoryActivity;
import com.syveno.animaldetection.view.activity.FindUsersActivity;
import com.syveno.animaldetection.view.activity.MainActivity;
import com.syveno.animaldetection.view.activity.SelectShareActivity;
import com.syveno.animaldetection.view.activity.StopShareActivity;
import com.syveno.animaldetection.view.activity.company.DirectoryActivity;
import com.syveno.animaldetection.view.fragment.FragmentManage;
import com.syveno.animaldetection.view.fragment.FragmentMe;
import com.syveno.animaldetection.widget.MyPopupwindow;
import com.syveno.animaldetection.widget.PickerView;
import com.syveno.animaldetection.widget.SpaceItemDecoration;
import com.syveno.utils.ImageUtils;
import com.syveno.utils.InputMethodUtil;
import com.syveno.utils.ListViewUtils;
import com.syveno.utils.NetUtil;
import com.syveno.utils.ScreenUtils;
import com.syveno.utils.SizeUtil;
import com.syveno.utils.StringUtils;
import com.syveno.utils.TimeFormat;
import com.syveno.utils.TimeUtil;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.AnimalInfo;
import com.syveno.utils.domain.AntiBodyInfo;
import com.syveno.utils.domain.EquipmentInfo;
import com.syveno.utils.domain.ExceptionOccursBeen;
import com.syveno.utils.domain.JcReagentDetectionResultShare;
import com.syveno.utils.domain.ProductInfo;
import com.syveno.utils.domain.SequenceInfo;
import com.syveno.utils.domain.ShareUserInfo;
import com.syveno.utils.domain.UserInfo;
import com.syveno.utils.domain.WorkDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;

/***
 *
 * 首页*/
public class FragmentHomeDelegate extends AppDelegate {
    /**
     * Request codes for activities and permission prompts started here. onActivityResult and
     * onRequestPermissionsResult switch on them together with mPosit, mOpening and the literals
     * 968 and 10868, so any new code must differ from all of these or two flows would land in the
     * same case.
     */
    private static final int REQUEST_DIR_LOCATION_PERMISSION = 7;
    private static final int REQUEST_SWEEP_PERMISSION = 8;
    private static final int REQUEST_FIND_USER = 13;
    private static final int REQUEST_EXTRA_HISTORY = 14;
    private static final int REQUEST_EXTRA_HISTORY_ANIMAL = 15;
    private static final int REQUEST_EXTRA_HISTORY_SAMPLE = 16;
    private String TAG = getClass().getSimpleName();
    /**
     * Bound by ButterKnife. The search bar is added to this list as a header after the adapter is
     * set, and the temporary-list row may be added below it later, which is why item positions are
     * offset by listTopNum.
     */
    @Bind(R.id.listViewWorkDirectory)
    XListView listViewWorkDirectory;// 工作空间列表控件
    private boolean isRequestAddDirNeedLocation = false;
    private boolean isRequestLocation = false;
    /**
     * Set by locationOnScreen after a long press and by the adapter's share callback, always as an
     * index into listWorkDirectory after header rows are subtracted. Every action in the operation
     * popup reads the item at this index, so it must be set again after the list is replaced.
     */
    private int positionFalg = -1;// 工作空间操作栏出现所要终于的工作空间的index
    public static final int REQUEST_SWEEP_RESULT = 9;
    public static final int REQUEST_SWEEP_HANDLE_RESULT = 10;
    private static final int REQUEST_SWEEP_TRACE_RESULT = 11;
    private static final int REQUEST_SWEEP_TRACE_HANDLE_RESULT = 12;
    /**
     * Paging state for reLoad: page is the number of full pages already fetched, limit is the page
     * size, and delete_number corrects the next offset for rows removed or added since then,
     * because deleting a row moves later rows up by one. Example: page 2, limit 20 and three
     * deletions give a next offset of 40 - 3 = 37.
     */
    private int page = 1;// 用于分页
    private int limit = 20;// 用于分页
    private int delete_number = 0;// 已删除数量，用于分页偏移
    /**
     * Adapter data. initList, search, loadList and others replace it with a new LinkedList rather
     * than changing it in place, so each replacement must be followed by adapter.setDataList,
     * which is what nofity does.
     */
    private LinkedList<WorkDirectory> listWorkDirectory;// 工作空间列表
    /**
     * Time of the last completed first-page load or directory sync; updateHeader turns it into the
     * pull header's last-update text.
     */
    private Date listRefreshTime;// 最后一次刷新时间

    private String searchContent;// 所搜词语
    private Dialog progressDelete;

    private final static int REQUEST_OPEN_LOCATION = 3;// 请求开启地理位置信息的requestCode
    private static final int REQUEST_PERMISSION = 4;
    private static final int REQUEST_SHARE_WORKSPACE = 5;// 工作空间分享码
    private static final int REQUEST_STOP_SHARE = 6;// 停止分享工作空间
    private static final int REQUEST_DETECT = 2;// 进入检测列表
    private AdapterWorkDirectory adapterWorkDirectory;// 工作空间的适配器
    /**
     * Count of leading rows treated as headers: 1 with only the search bar, 2 once the
     * temporary-list row is added. ListView click handlers subtract listTopNum + 1 from a position
     * to get an index; for example, with the temporary row shown, position 3 maps to index 0.
     * initList and loadList show the empty placeholder only when this is 1.
     */
    private int listTopNum = 1;
    /**
     * Header row for the temporary detection list; non-null while it is added to the list, and
     * reset to null by removeTempDirectory so it can be inflated again.
     */
    private View tempSyvenoDirectory;// 顶部临时检测列表
    private IAppService iAppService;
    /**
     * isHasLocation is set after a successful location result. islocationing is set by
     * startLocation and cleared only when a location attempt fails or the callback receives null;
     * while it is true, further startLocation calls return at once.
     */
    private Boolean isHasLocation = false;
    private Boolean islocationing = false;
    /**
     * Location client created in initLocation and stopped and destroyed in destroyView; its option
     * object is built lazily by startLocation and then reused.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;// 定位参数
    private LocationManager locationManager;
    private String locationProvider;
    /**
     * Download client for the update APK; kept so the progress dialog's cancel button can tell
     * whether a download was started.
     */
    private RetrofitFileApi retrofitFileApi;
    private Dialog progressDownAppDialog;
    @Bind(R.id.homeParentLayout)
    LinearLayout homeParentLayout;
    private EditText editIndexSearch;// /搜索框
    private int usableHeightPrevious;
    @Bind(R.id.iconIndexOperate)
    TextView iconIndexOperate;

    private ImageView iconDeviceStatus;
    @Bind(R.id.iconHomeAlarm)
    TextView iconHomeAlarm;
    @Bind(R.id.ll_work_directory_null)
    RelativeLayout ll_work_directory_null;
    private BllEquipmentStatus bllEquipmentStatus;
    private BllUser bllUser;
    private BllSweep bllSweep;
    private AlarmReceiver alarmReceiver;
    private HomeReceiver homeReceiver;
    /**
     * Absolute path of the downloaded APK; kept so installation can resume after the
     * install-permission prompt (968) or the unknown-sources settings screen (10868) returns.
     */
    private String pathInstall;
    /**
     * Address text from the last reverse-geocoded location. It is stored into new and edited
     * directories' ext3 and prefilled into the add dialog's note; when it is empty, opening the
     * add dialog starts a new location request.
     */
    private String dirAddressTemp;
    /**
     * Multi-select mode flag; being static, it is shared by every instance of this delegate rather
     * than held per screen.
     */
    public static Boolean isOpenSelected = false;
    @Bind(R.id.top_select1)
    LinearLayout top_select;
    @Bind(R.id.select_number)
    TextView selectNumber;
    /**
     * Indexes into listWorkDirectory handed to the adapter as its selection; rebuilt from scratch
     * on select-all and when entering select mode.
     */
    private List<Integer> selectedList;
    private RelativeLayout rl_search;
    /**
     * Helpers for the long-press popup, built once by initWorkSpacePop. workspace_layoutView is
     * the inner menu, measured up front so locationOnScreen can size and place the popup before it
     * has ever been shown.
     */
    private PopUtil popUtil;
    private MyPopupwindow popwindow_workspace;
    private View popwindow_workspace_view;
    private LinearLayout workspace_layoutView;
    private Dialog dialogDirectoryDetail;// 显示目录详情
    private BllGuideViewSharedPreference bllGuideViewSharedPreference;
    /**
     * Local directory store used by every list query, delete and save here; created in initWidget,
     * and again in initTempNumber if still null.
     */
    private DalWorkDirectory dalWorkDirectory;
    private Guide guide;
    /**
     * Created on the first return from a detection list and dropped in destroyView; used only to
     * update the operation record.
     */
    private DalDetectionResult dalDetectionResult;

    /**
     * Directory type codes. They are stored with setType, pick the input panel in the add dialog
     * and are mapped to icon names by getSelectDirIconRes; the value 5 is handled like
     * TAB_ANTIBODY in both places without a named constant.
     */
    public static final int TAB_ANTIBODY = 1;
    public static final int TAB_ANIMAL = 2;
    public static final int TAB_PRODUCT = 3;
    public static final int TAB_OTHER = 4;

    public FragmentHomeDelegate() {
    }

    public void onCreate() {
        Log.e(TAG, "onCreate");
    }

    /**
     * Returns the height of the window area not covered by system bars or the soft keyboard, so it
     * drops when the keyboard opens.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        homeParentLayout.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    /**
     * Runs after each layout pass and acts only when the visible height changed. If the covered
     * part is at most a quarter of the root height, the keyboard is taken as closed and the search
     * box is made non-focusable so it stops holding focus. Example: root 2000 px and visible 1600
     * px give 400 ≤ 500, so focus is removed; visible 1200 px gives 800 > 500 and focus stays.
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int rootViewHeight = homeParentLayout.getRootView().getHeight();
            int heightDifference = rootViewHeight - usableHeightNow;
            if (heightDifference <= (rootViewHeight / 4)) {
                editIndexSearch.setFocusable(false);
                editIndexSearch.setFocusableInTouchMode(false);
            }

            homeParentLayout.requestLayout();
            // Storing the height makes later passes with the same height do nothing; without it,
            // the requestLayout above would keep re-triggering this work.
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Called once the views are bound, and the order of calls matters. dalWorkDirectory and
     * selectedList must exist before initListAdapter, which loads the first page. initLocation
     * must run before checkLogin, whose reportLocation starts the client, and iAppService is
     * created just before checkUpdateVersion uses it. The search header is added after the adapter
     * and the temporary-list row after that, keeping the search bar on top.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        FontManager.setFontIcon(getRootView(), R.id.iconHomeAlarm);
        bllUser = new BllUser();
        bllSweep = new BllSweep(getActivity());
        bllGuideViewSharedPreference = new BllGuideViewSharedPreference();
        dalWorkDirectory = new DalWorkDirectory();
        selectedList = new ArrayList<>();
        // Each layout pass checks whether the keyboard has opened or closed; see
        // possiblyResizeChildOfContent.
        homeParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        initLocation();
        registerBroadCast();// 注册同步完成广播
        registerAlarmBroadCast();// 注册报警广播
        // Warns with a two-second toast when the battery is below 15 percent at startup.
        if (DeviceUtil.batteryLevel() < 15)
            showToast(R.string.battery_low, 2000);
        initListAdapter();// 初始化工作空间列表
        initSearchListener();
        initTempNumber();
        initWorkSpacePop();
        iAppService = ServiceFactory.createIAppService();
        checkUpdateVersion();
        checkLogin();
        // 检查权限信息
        checkPermissions();

        // The device icon comes from the host activity through getDeviceStatusView; the lid state
        // is loaded only when a device is connected.
        bllEquipmentStatus = new BllEquipmentStatus(getActivity());
        boolean isConnect = BluetoothConnectUtils.getDeviceConnectStatus();
        bllEquipmentStatus.loadDeviceStatus(getDeviceStatusView(), isConnect);
        if (isConnect) {
            bllEquipmentStatus.loadDeviceCoverStatus(getDeviceStatusView(), BluetoothConnectUtils.getDeviceCoverStatus());
        }
    }

    /**
     * Runs only under MainActivity. With an online session it starts location reporting, which
     * also shows the guide; otherwise it attempts an online auto-login and shows the guide right
     * away, without waiting for the login result.
     */
    private void checkLogin() {
        if (!(getActivity() instanceof MainActivity)) return;
        if (MainApplication.isOnlineLogin()) {
            reportLocation();// 初始化定位插件，然后上传位置信息
        } else {
            login();
            showGuide();
        }
    }

    /**
     * Takes focus away from the search box when the screen pauses; a tap on the box makes it
     * focusable again.
     */
    public void onPause() {
        editIndexSearch.setFocusable(false);
        editIndexSearch.setFocusableInTouchMode(false);
    }

    /**
     * Switches an offline session to online using the stored name and password. It is skipped when
     * there is no stored user with uid and name, when the user is already online, or while a
     * switch is in progress. isSwitchingOfflineToOnline is that in-progress flag, shared with the
     * pull header's retry, and it is reset on both success and failure so a later attempt can run.
     */
    private void login() {
        if (MainApplication.loginUser == null) return;
        if (TextUtils.isEmpty(MainApplication.loginUser.uid)) return;
        if (TextUtils.isEmpty(MainApplication.loginUser.userName)) return;
        if (MainApplication.loginUser.isOnlineLogin) return;
        if (MainApplication.loginUser.isSwitchingOfflineToOnline) {
            Log.d(TAG, "changeOfflineToOnline: 正在进行离线切换到在线.");
            return;
        }
        MainApplication.loginUser.isSwitchingOfflineToOnline = true;
        // AutoLoginListener is an inner class of BllAutoLogin, so a separate BllAutoLogin is
        // created only to supply the enclosing instance the listener needs.
        BllAutoLogin autoLoginBll = new BllAutoLogin(Objects.requireNonNull(new BllAutoLogin()).new AutoLoginListener() {
            @Override
            public void onSuccess(boolean needConfirmProfile, String uid, String userName, String pic, long exteraMenu, String platform) {
                Log.d(TAG, "onSuccess:在线登录成功！");
                // On success the session is marked online, sync starts and location reporting
                // begins; the menu permission and platform returned by the login are then copied
                // onto the stored user before the in-progress flag is cleared.
                MainApplication.loginUser.isOnlineLogin = true;
                MainApplication.startSync();

                reportLocation();// 初始化定位插件，然后上传位置信息

                MainApplication.loginUser.exteraMenu = exteraMenu;// 设置扩展菜单权限
                MainApplication.loginUser.platform = platform;
                MainApplication.loginUser.isSwitchingOfflineToOnline = false;

            }

            @Override
            public void onStartOnlineLogin() {
            }

            @Override
            public void onFail() {
                MainApplication.loginUser.isSwitchingOfflineToOnline = false;
            }
        });
        autoLoginBll.onLineLogin(MainApplication.loginUser.userName, MainApplication.loginUser.password);
    }

    /**
     * Shows the add-directory guide only while its stored flag is false, then sets the flag so it
     * appears once. Posting to iconIndexOperate runs it after that view is laid out, so the guide
     * can find its target on screen.
     */
    private void showGuide() {
        boolean status = bllGuideViewSharedPreference.getShowStatus("Guide_Home_Add_Dir");
        if (!status) {
            iconIndexOperate.post(new Runnable() {
                @Override
                public void run() {
                    showAddDirGuideView();
                    bllGuideViewSharedPreference.setGuideViewSP("Guide_Home_Add_Dir", true);
                }
            });
        }
    }

    /**
     * Highlights the operate icon of the host activity. Nothing is shown when the host is neither
     * MainActivity nor DirectoryActivity, or when the icon is missing.
     */
    public void showAddDirGuideView() {
        TextView targetView = null;
        if (getActivity() instanceof MainActivity) {
            targetView = ((MainActivity) getActivity()).getIconIndexOperate();
        }
        if (getActivity() instanceof DirectoryActivity) {
            targetView = ((DirectoryActivity) getActivity()).getIconIndexOperate();
        }
        if (targetView == null) return;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView).setAlpha(150)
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
                LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.guide_layer_add_dir, null);
                // Giving the tip layout a click listener makes it consume taps, so they do not
                // fall through to views under the guide.
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                return ll;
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
                return -30;
            }

            @Override
            public int getYOffset() {
                return 10;
            }
        });
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }

    /**
     * Builds the operation popup once; a second call only dismisses it. measure(0, 0) measures the
     * menu with no limits, so its height is known to locationOnScreen before the first show; the
     * popup fills the screen with a gray backdrop.
     */
    private void initWorkSpacePop() {
        if (popwindow_workspace != null) {
            dismissWorkspacePopwindow();
        } else {
            popwindow_workspace_view = getActivity().getLayoutInflater().inflate(
                    R.layout.popwindow_workspace, null);
            popwindow_workspace_view.measure(0, 0);
            workspace_layoutView = (LinearLayout) popwindow_workspace_view
                    .findViewById(R.id.layout_bt);
            if (popUtil == null) {
                popUtil = new PopUtil(getActivity());
            }
            FontManager.setFontIcon(popwindow_workspace_view, R.id.edit_workspace_icon);
            FontManager.setFontIcon(popwindow_workspace_view, R.id.delete_workspace_icon);
            FontManager.setFontIcon(popwindow_workspace_view, R.id.share_workspace_icon);
            FontManager.setFontIcon(popwindow_workspace_view, R.id.detail_workspace_icon);
            FontManager.setFontIcon(popwindow_workspace_view, R.id.add_workspace_icon);
            initmanu();
            // Any touch on the backdrop closes the popup and is consumed, so it does not reach the
            // list beneath.
            popwindow_workspace_view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dismissWorkspacePopwindow();
                    return true;
                }
            });
            popwindow_workspace = popUtil
                    .createMyPopWithGrayBg(popwindow_workspace_view, LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, popwindow_workspace_view);

        }
    }

    /**
     * Wires the popup's actions: edit, delete, share, detail and add subdirectory. Each reads the
     * directory at positionFalg at tap time, so it acts on whatever item that index points to
     * after the latest long press.
     */
    private void initmanu() {
        LinearLayout delete_manu = (LinearLayout) popwindow_workspace_view
                .findViewById(R.id.delete_workspace);
        LinearLayout edite_manu = (LinearLayout) popwindow_workspace_view
                .findViewById(R.id.edit_workspace);
        LinearLayout detail_manu = (LinearLayout) popwindow_workspace_view
                .findViewById(R.id.detail_workspace);
        LinearLayout share_manu = (LinearLayout) popwindow_workspace_view
                .findViewById(R.id.share_workspace);
        LinearLayout add_manu = (LinearLayout) popwindow_workspace_view
                .findViewById(R.id.add_workspace);
        LinearLayout line = (LinearLayout) popwindow_workspace_view
                .findViewById(R.id.ll_line);
        String type = "";

        if (!TextUtils.isEmpty(type)) {
            line.setVisibility(View.GONE);
            share_manu.setVisibility(View.GONE);
        }
        // Opens the add/edit dialog filled from this directory, with the directory's type choosing
        // the first tab.
        edite_manu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDirectoryOperatePop(
                        listWorkDirectory.get(positionFalg),
                        listWorkDirectory.get(positionFalg).getType());
                dismissWorkspacePopwindow();
            }
        });
        // Deleting goes through deleteDirectory, which asks for confirmation before anything is
        // removed.
        delete_manu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteDirectory(listWorkDirectory.get(positionFalg));
                dismissWorkspacePopwindow();
            }
        });
        // Sharing from the popup opens DirectoryShareActivity without waiting for a result, unlike
        // the adapter's share button, which goes through SelectShareActivity or StopShareActivity.
        share_manu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WorkDirectory wd = listWorkDirectory.get(positionFalg);
                Intent intent = new Intent(getActivity(),
                        DirectoryShareActivity.class);
                intent.putExtra("directoryId", wd.getDirectoryId());
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                dismissWorkspacePopwindow();
            }
        });
        // The detail screen receives the whole directory object as a serializable extra.
        detail_manu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkDirectory wd = listWorkDirectory.get(positionFalg);
                Intent intent = new Intent(getActivity(), DirectoryDetailActivity.class);
                intent.putExtra("directory", wd);
                getActivity().startActivity(intent);
                dismissWorkspacePopwindow();
            }
        });
        // Creating a subdirectory is handed to the adapter's own dialog with the parent's id;
        // nothing happens before the adapter exists.
        add_manu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adapterWorkDirectory == null) return;
                WorkDirectory wd = listWorkDirectory.get(positionFalg);
                adapterWorkDirectory.showAddSubWorkDirectoryDialog(wd.getDirectoryId());
                dismissWorkspacePopwindow();
            }
        });

    }

    public void dismissWorkspacePopwindow() {
        if (popwindow_workspace != null) {
            popwindow_workspace.dismiss();
        }
    }

    private void showDirectoryDetailPop(WorkDirectory directory) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_work_detail, null, false);
        dialogDirectoryDetail = new AlertDialog.Builder(getActivity()).setView(v).show();
        TextView directoryWorkName = (TextView) v.findViewById(R.id.work_name);
        TextView remark = (TextView) v.findViewById(R.id.remark);
        TextView updateTime = (TextView) v.findViewById(R.id.update_time);
        TextView detection_number = (TextView) v.findViewById(R.id.result_number);
        Button confirm = (Button) v.findViewById(R.id.confirm);
        if (directory.getDetectionAmount() == 0) {
            detection_number.setText(getString(R.string.no_detection));
        } else {
            detection_number.setText(directory.getDetectionAmount() + getString(R.string.item));
        }
        directoryWorkName.setText(directory.getName());
        updateTime.setText(TimeFormat.getYMDHMSTime(directory.getUpdateTime().getTime()));
        if (directory.getRemark() != null && !"".equals(directory.getRemark())) {
            remark.setText(directory.getRemark());
        } else {
            remark.setText(getString(R.string.empty));
        }

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDirectoryDetail.dismiss();
            }
        });
    }

    /**
     * Handles results for activities started with these request codes. Most cases only check that
     * the Intent is non-null; only the install, share and stop-share cases look at resultCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Back from the location prompt: show the guide and try again to report location.
            case REQUEST_OPEN_LOCATION:
                showGuide();
                reportLocation();
                break;
            // Back from the location settings screen: Bluetooth scanning continues with extended
            // registration only if GPS is now enabled; otherwise a toast asks the user to turn it
            // on.
            case mOpening:
                // 从定位设置界面返回
                if (checkGPSIsOpen()) {
                    BluetoothScanAndRegister bl = new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity());
                    bl.openExtendsRegister(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
                } else {
                    ToastUtils.showLong(getString(R.string.open_cps));
                }
                break;
            // Back from the unknown-sources screen opened by
            // startInstallPermissionSettingActivity; the saved APK is installed only on RESULT_OK.
            case 10868:
                if (resultCode == Activity.RESULT_OK) {
                    installApk(pathInstall);
                }
                break;
            // Back from a directory's detection list. The returned directory's id selects which
            // count and sync flag to refresh; an empty id stands for the temporary list, whose
            // header row is refreshed instead.
            case REQUEST_DETECT:
                if (data == null) break;
                WorkDirectory wd = (WorkDirectory) data.getSerializableExtra("directory");
                getDirectoryDetectionAmount(wd.getDirectoryId());
                if (dalDetectionResult == null) {
                    dalDetectionResult = new DalDetectionResult();
                    dalDetectionResult.updateOperationRecord();
                } else {
                    dalDetectionResult.updateOperationRecord();
                }
                break;
            case REQUEST_SHARE_WORKSPACE:
                if (resultCode == Activity.RESULT_OK) {
                    showToast(R.string.share_success);
                }
                break;
            // shareUserInfos exists only once the add/edit dialog has been opened, so picked users
            // are ignored before that.
            case REQUEST_FIND_USER:
                if (shareUserInfos != null && data != null) {
                    showShareUser((List<ShareUserInfo>) data.getSerializableExtra("Users"));
                }
                break;
            // History picks fill the dialog panel for their type: 1 the vaccine/antibody fields, 2
            // the animal fields, 3 the sample source fields.
            case REQUEST_EXTRA_HISTORY:
                if (data != null) {
                    setExtraInfo(1, data.getStringExtra("ExtraHistory"));
                }
                break;
            case REQUEST_EXTRA_HISTORY_ANIMAL:
                if (data != null) {
                    setExtraInfo(2, data.getStringExtra("ExtraHistory"));
                }
                break;
            case REQUEST_EXTRA_HISTORY_SAMPLE:
                if (data != null) {
                    setExtraInfo(3, data.getStringExtra("ExtraHistory"));

                }
                break;
            // A scanned trace code is checked by bllSweep, which may start a follow-up screen with
            // REQUEST_SWEEP_TRACE_HANDLE_RESULT. Any text it returns is split into license number
            // and company by sweepResultChange; exceptions are swallowed, leaving the dialog
            // unchanged.
            case REQUEST_SWEEP_TRACE_RESULT:// 溯源码返回
                if (data == null) break;
                try {
                    String ScanResult = data.getStringExtra("ScanResult");
                    String result = bllSweep.checkTraceSweep(ScanResult, REQUEST_SWEEP_TRACE_HANDLE_RESULT);
                    sweepResultChange(result);
                } catch (Exception e) {
                }
                break;
            // The follow-up returns a SequenceInfo. Its test project becomes the directory name as
            // today's date, a dash and the project; an empty project clears the name.
            case REQUEST_SWEEP_TRACE_HANDLE_RESULT:// 溯源码返回
                if (data == null) break;
                SequenceInfo si = (SequenceInfo) data.getSerializableExtra("SequenceInfo");
                if (si == null || dialogDirectoryAdd == null) break;
                EditText editAddWorkName = (EditText) dialogDirectoryAdd.findViewById(R.id.editAddWorkName);
                String TraceProductNameData = StringUtils.isNull(si.getTestProject());
                editAddWorkName.setText(TextUtils.isEmpty(TraceProductNameData) ? "" : TimeUtil.getNowYMDNoFormat() + "-" + TraceProductNameData);
                break;
            // A global scan result is handed to bllSweep with REQUEST_SWEEP_HANDLE_RESULT;
            // failures are saved through UploadExceptionSingle instead of being shown.
            case REQUEST_SWEEP_RESULT:
                if (data == null) break;
                try {
                    String ScanResult = data.getStringExtra("ScanResult");
                    bllSweep.handleGlobalSweep(ScanResult, REQUEST_SWEEP_HANDLE_RESULT);
                } catch (Exception e) {
                    UploadExceptionSingle.getInstance().saveException(
                            new ExceptionOccursBeen(e.toString(), getClass().getName()));
                }
                break;

            // After a share is stopped, the list is reloaded from the first page so the shown
            // share state is current.
            case REQUEST_STOP_SHARE:
                if (resultCode == Activity.RESULT_OK) {
                    showToast(R.string.stop_share_success);
                    initList();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Merges users picked in FindUsersActivity into the dialog's share list, capped at 10. The cap
     * adds both list sizes before duplicates are dropped, so 8 listed plus 3 picked is refused
     * even when one picked user is already listed.
     */
    private void showShareUser(List<ShareUserInfo> users) {
        if (users != null && users.size() > 0) {
            if (shareUserInfos.size() + users.size() > 10) {
                showToast(getString(R.string.share_users_more));
                return;
            }
            // For each picked user, any listed entry with the same id is removed first, so the
            // fresh copy replaces it instead of appearing twice.
            for (ShareUserInfo to : users) {
                Iterator<ShareUserInfo> iterator = shareUserInfos.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        ShareUserInfo su = iterator.next();
                        if (to.getId().equals(su.getId())) {
                            iterator.remove();
                        }
                    }
                }
            }
            shareUserInfos.addAll(users);
            if (adapterShareUser != null) {
                adapterShareUser.notifyDataSetChanged();
            }
            if (users != null && users.size() > 0) {
                tv_share_tips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refreshes one directory's detection count and sync flag from storage, patches the matching
     * in-memory item and redraws. An empty id stands for the temporary list, whose header row is
     * refreshed instead.
     */
    private void getDirectoryDetectionAmount(final String dirId) {
        if (TextUtils.isEmpty(dirId)) {
            getTempDirectoryDetectionAmount();
            return;
        }
        dalWorkDirectory.getDirectoryDetectionAmountAndSyncStatus(dirId, new OnQueryListener() {
            @Override
            public void onCompleted(Object result) {
                if (result == null) {
                    return;
                }
                try {
                    WorkDirectory wd = (WorkDirectory) result;
                    if (wd == null) return;
                    for (WorkDirectory directory : listWorkDirectory) {
                        if (directory.getDirectoryId().equals(dirId)) {
                            directory.setDetectionAmount(wd.getDetectionAmount());
                            // syncFlagHasChanged records that an earlier merge flipped syncFlag,
                            // so inverting the shown value recovers the flag from before that
                            // merge. The merged flag is 1 only when that value and the stored flag
                            // are both 1, and the marker toggles whenever the merged value differs
                            // from the shown one. Example: shown 1, marker off and stored 0 give
                            // merged 0 with the marker on; a later stored 1 recovers 1, merges to
                            // 1 and turns the marker off.
                            int syncFlag = 0;
                            if (directory.isSyncFlagHasChanged()) {
                                syncFlag = (directory.getSyncFlag() == 1) ? 0 : 1;
                            } else {
                                syncFlag = directory.getSyncFlag();
                            }
                            int avgSyncFlag = (syncFlag == 1 && wd.getSyncFlag() == 1) ? 1 : 0;
                            if (directory.getSyncFlag() != avgSyncFlag) {
                                directory.setSyncFlagHasChanged(!directory.isSyncFlagHasChanged());
                            }
                            directory.setSyncFlag(avgSyncFlag);
                            // Stops at the first directory with that id.
                            nofity();
                            break;
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Field codes for modifyExtraInfo. They match the type passed to showItemDialog, and any other
     * value, such as 5 for the sample type list, writes the sample type field.
     */
    public static final int ANIMALTYPE = 1;// 动物种类
    public static final int STAGE = 2;// 阶段
    public static final int SOURCE = 3;// 来源

    /**
     * Looked up once from MainActivity and cached. Under other hosts it stays null, and callers
     * pass null on to bllEquipmentStatus.
     */
    public ImageView getDeviceStatusView() {
        if (iconDeviceStatus == null) {
            View view = null;
            if (getActivity() instanceof MainActivity) {
                view = ((MainActivity) getActivity()).getDeviceStatusView();
            }
            if (view != null) {
                if (view instanceof ImageView) {
                    iconDeviceStatus = (ImageView) view;
                }
            }
        }
        return iconDeviceStatus;
    }

    /**
     * Click handler bound by ButterKnife for the device status area, batch delete, alarm, scan,
     * cancel-select, help document and select-all.
     */
    @OnClick({R.id.layoutHomeDeviceStatus, R.id.delete_select, R.id.iconHomeAlarm, R.id.iconTopCodeSweep,
            R.id.cancel_select, R.id.tv_help_doc, R.id.all_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutHomeDeviceStatus:
                showRegisterDevice();
                break;
            case R.id.delete_select:
                deleteSelect();
                break;
            case R.id.iconHomeAlarm:// 闹钟
                showSampleNumberNameDialog();
                break;
            case R.id.iconTopCodeSweep:// 扫码
                sweep();
                break;
            case R.id.tv_help_doc:
                HelpDoc();
                break;
            case R.id.cancel_select:
                closeSelected();
                break;
            // Select-all toggle: if fewer rows are selected than are loaded, every index is
            // selected; otherwise the selection is cleared while select mode stays on.
            case R.id.all_select:
                List<Integer> list = adapterWorkDirectory.getSelectedList();
                if (list.size() < listWorkDirectory.size()) {
                    adapterWorkDirectory.setSelect(true);
                    selectedList.clear();
                    for (int i = 0; i < listWorkDirectory.size(); i++) {
                        selectedList.add(new Integer(i));
                    }
                    adapterWorkDirectory.setSelectedList(selectedList);
                    adapterWorkDirectory.notifyDataSetChanged();
                    setSelectNumber(list.size());
                } else {
                    adapterWorkDirectory.setSelect(true);
                    selectedList.clear();
                    adapterWorkDirectory.setSelectedList(selectedList);
                    adapterWorkDirectory.notifyDataSetChanged();
                    setSelectNumber(list.size());
                }
                break;
        }
    }

    /**
     * Deletes the rows selected in multi-select mode after confirmation, showing a progress
     * dialog. On success select mode ends, the bars hidden by diplaySelcet come back and a toast
     * confirms.
     */
    private void deleteSelect() {
        final List<Integer> list = adapterWorkDirectory.getSelectedList();
        if (list.size() > 0) {
            MessageDialog messageDialog = new MessageDialog(getActivity());
            messageDialog.showConfirmMsg(getString(R.string.delete_detection_confirm), new OnDialogConfirmCancelListener() {
                @Override
                public void confirm(Object obj) {
                    progressDelete = ProgressDialog.createProgressDialog(getActivity(),
                            getString(R.string.deleting));
                    progressDelete.show();
                    deleteByPositionList(list, new OnDeleteListener() {
                        @Override
                        public void onSuccess(Object object) {
                            list.clear();
                            adapterWorkDirectory.getSelectedList().clear();
                            adapterWorkDirectory.setSelect(false);
                            isOpenSelected = false;
                            hideSelect();
                            adapterWorkDirectory.setDataList(listWorkDirectory);
                            adapterWorkDirectory.notifyDataSetChanged();
                            setSelectNumber(list.size());
                            if (progressDelete != null) {
                                progressDelete.dismiss();
                            }
                            showToast(getString(R.string.delete_success));
                        }
                    });
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            ToastUtils.showShort(getString(R.string.not_select_item));
        }

    }

    /**
     * Collects the selected directories by index before removing any, because removing first would
     * shift later indexes. Each is deleted in storage with its subdirectories, then removed from
     * memory by object, and if the list becomes empty the first page is reloaded. Nothing is
     * deleted when more indexes are passed than rows exist.
     */
    void deleteByPositionList(List<Integer> list, OnDeleteListener listener) {
        List<WorkDirectory> deleteWorkList = new ArrayList<>();
        if (list != null && list.size() <= listWorkDirectory.size()) {
            for (Integer i : list) {
                WorkDirectory wd = listWorkDirectory.get(i.intValue());
                dalWorkDirectory.deleteDirectoryAndSubDirectory(wd);
                deleteWorkList.add(wd);
            }
        }
        if (deleteWorkList.size() > 0) {
            for (WorkDirectory wd : deleteWorkList) {
                listWorkDirectory.remove(wd);
                if (listWorkDirectory.size() == 0) {
                    initList();
                    break;
                }
            }
        }
        // The caller's index list is cleared and the listener called synchronously, before the
        // directory and sequence syncs start.
        list.clear();
        listener.onSuccess(null);
        if (deleteWorkList.size() > 0) {
            BllSync.getInstance().syncDirectory();
            BllSync.getInstance().syncSequence();
        }


    }

    /**
     * Opens the help document whose address is stored in the splash preference, with category
     * extra 3; with no address stored, only a toast appears.
     */
    private void HelpDoc() {
        BllSplashAdsSharedPreference bl = new BllSplashAdsSharedPreference();
        String url = bl.getSplashAdsValue("SplashDocUrl");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(getString(R.string.no_helpbook));
            return;
        }
        String name = getString(R.string.helpbook);
        Intent intent = new Intent(getActivity(), DocScanActivity.class);
        intent.putExtra("extraDocScanName", name);
        intent.putExtra("extraDocScanUrl", url);
        intent.putExtra("extraDocScanCategory", 3);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * State of the countdown dialog. The views are kept so the alarm receiver and
     * setSelectTimeVisibility can update them, and minute and second hold the picker text last
     * selected.
     */
    private Dialog dialogSampleNumber;
    private TextView tv_minute, tv_second;
    private Button bt_sure, bt_cancel;
    private Intent mIntent;
    private String minute, second;// 设置时间

    /**
     * Builds the countdown dialog once and reuses it. Later calls only resync its panels with
     * whether RegisterCodeTimerService is running, then show it again.
     */
    private void showSampleNumberNameDialog() {
        if (dialogSampleNumber == null) {
            View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_pickview, null, false);
            dialogSampleNumber = new Dialog(getActivity(), R.style.Theme_Light_Dialog);
            // Measuring with no limits gives the content's natural width; the window is set to
            // that width plus 30 px.
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int padding = 30;
            int width = v.getMeasuredWidth() + padding;
            final Window window = dialogSampleNumber.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            window.setAttributes(lp);
            dialogSampleNumber.setContentView(v);
            dialogSampleNumber.setCancelable(true);
            dialogSampleNumber.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            // 初始化
            dialogSampleNumber.show();
            PickerView minuteConfigView = (PickerView) v.findViewById(R.id.minute_pv);
            PickerView secondConfigView = (PickerView) v.findViewById(R.id.second_pv);
            bt_sure = (Button) v.findViewById(R.id.bt_sure);
            bt_cancel = (Button) v.findViewById(R.id.bt_cancel);
            LinearLayout iconCloseSampleNumberDialog = (LinearLayout) v.findViewById(R.id.iconCloseConfirmDialog);
            tv_minute = (TextView) v.findViewById(R.id.tv_minute);
            tv_second = (TextView) v.findViewById(R.id.tv_second);
            ll_select = (LinearLayout) v.findViewById(R.id.ll_select);
            ll_show = (LinearLayout) v.findViewById(R.id.ll_show);
            iconCloseSampleNumberDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SampleNumberDialogDissmiss();
                }
            });
            // Called after the panel views are found, so a timer that is already running shows its
            // countdown instead of the pickers.
            setServiceExit();
            // 添加数据
            List<String> listm = new ArrayList<String>();
            List<String> listS = new ArrayList<String>();
            // Picker values are zero-padded: minutes "00" to "29", seconds "00" to "59".
            for (int i = 0; i < MAXMINUTE; i++) {
                listm.add((i < 10 ? "0" : "") + i);
            }
            for (int i = 0; i < MAXSECONDS; i++) {
                listS.add((i < 10 ? "0" : "") + i);
            }
            minuteConfigView.setData(listm);
            minuteConfigView.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    minute = text;
                }
            });
            secondConfigView.setData(listS);
            secondConfigView.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    second = text;
                }
            });
            // The default selection is 15:00; minute and second start as "15" and "0" and change
            // when the user scrolls.
            minuteConfigView.setSelected(CURRENTMINUTE);
            secondConfigView.setSelected(CURRENTSECONDS);
            minute = String.valueOf(CURRENTMINUTE);
            second = String.valueOf(CURRENTSECONDS);
            bt_sure.setOnClickListener(new View.OnClickListener() {// 开始闹钟
                @Override
                public void onClick(View v) {
                    // Durations of five seconds or less with zero minutes are refused. Otherwise
                    // the service gets the total seconds as text: 00:06 gives "6", 01:00 gives
                    // "60" and 15:00 gives "900".
                    int minuteTime = minute != null ? Integer.parseInt(minute) : 0;
                    int secondTime = second != null ? Integer.parseInt(second) : 0;
                    if (minuteTime <= 0 && secondTime <= 5) {
                        ToastUtils.showShort(getString(R.string.alarm_time_short));
                        return;
                    }
                    mIntent = new Intent(getActivity(), RegisterCodeTimerService.class);
                    mIntent.putExtra("Time", String.valueOf(minuteTime * 60 + secondTime));
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startService(mIntent);
                    setSelectTimeVisibility(false);
                    ToastUtils.showShort(getString(R.string.alarm_start));
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {// 取消闹钟
                @Override
                public void onClick(View v) {
                    // Cancelling stops the service and switches the dialog back to the pickers.
                    mIntent = new Intent(getActivity(), RegisterCodeTimerService.class);
                    getActivity().stopService(mIntent);
                    setSelectTimeVisibility(true);
                }
            });
        } else {
            setServiceExit();
            dialogSampleNumber.show();
        }

    }

    /**
     * Shows the pickers when the timer service is not running and the countdown when it is.
     */
    private void setServiceExit() {
        setSelectTimeVisibility(!isServiceExit(RegisterCodeTimerService.class.getName()));
    }

    private void SampleNumberDialogDissmiss() {
        if (dialogSampleNumber != null) {
            dialogSampleNumber.dismiss();
        }
    }

    /**
     * Looks for the service class name among at most 30 running services reported by
     * ActivityManager; on newer Android versions that list covers only the app's own services,
     * which is all this check needs.
     */
    public boolean isServiceExit(String mServiceName) {

        List<ActivityManager.RunningServiceInfo> mlist = new ArrayList<ActivityManager.RunningServiceInfo>();
        ActivityManager myList = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        mlist = myList.getRunningServices(30);
        if (mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                if (mlist.get(i).service.getClassName().toString().equals(mServiceName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * true is the idle state: pickers shown, start enabled, cancel disabled, alarm icon white.
     * false is the running state, with the countdown shown and the icon green. Each view is
     * null-checked because the dialog may not have been built yet.
     */
    private void setSelectTimeVisibility(boolean visibility) {
        if (ll_select != null) {
            ll_select.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        if (ll_show != null) {
            ll_show.setVisibility(!visibility ? View.VISIBLE : View.GONE);
        }
        if (bt_sure != null) {
            bt_sure.setEnabled(visibility);
        }
        if (bt_cancel != null) {
            bt_cancel.setEnabled(!visibility);
        }
        if (visibility) {
            iconHomeAlarm.setTextColor(this.getActivity().getResources().getColor(R.color.white));
        } else {
            iconHomeAlarm.setTextColor(this.getActivity().getResources().getColor(R.color.greenlight));
        }
    }

    private LinearLayout ll_select, ll_show;
    /**
     * Picker entry counts starting from 0, so the longest timer that can be chosen is 29:59.
     */
    private final int MAXMINUTE = 30;// 分钟选择项数量
    private final int MAXSECONDS = 60;// 秒选择项数量
    private final int CURRENTMINUTE = 15;// 默认选中的分钟
    private final int CURRENTSECONDS = 0;// 默认选中的秒
    /**
     * Request codes for the coarse location prompt and the location settings screen that precede
     * Bluetooth scanning.
     */
    private final int mPosit = 2018;// 蓝牙扫描所需定位权限的requestCode
    private final int mOpening = 1199;// 跳转定位设置界面的requestCode

    /**
     * Adds the search bar as the first list header, marked not selectable so item clicks do not
     * fire for it. A search runs on every text change, on editor actions 0 and 3, and on a tap of
     * the search icon.
     */
    private void initSearchListener() {
        View v = mInflater.inflate(R.layout.view_search, null);
        rl_search = (RelativeLayout) v.findViewById(R.id.rl_search);
        listViewWorkDirectory.addHeaderView(v, null, false);
        editIndexSearch = (EditText) v.findViewById(R.id.editIndexSearch);
        editIndexSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 0 || actionId == 3) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // The box starts non-focusable so it neither grabs focus nor opens the keyboard on its
        // own; a tap makes it focusable, and onPause or a closed keyboard takes that back.
        editIndexSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editIndexSearch.setFocusable(true);
                editIndexSearch.setFocusableInTouchMode(true);
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        };
        editIndexSearch.addTextChangedListener(watcher);
        TextView iconDirectorySearch = (TextView) v.findViewById(R.id.iconDirectorySearch);
        iconDirectorySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * With a key, every matching directory is loaded at once and load-more is turned off, because
     * the result is not paged. With an empty key, loadCurrentAllWorkt reloads as many rows as were
     * paged in. The adapter always receives the key first.
     */
    private void search() {
        searchContent = editIndexSearch.getText().toString().trim();
        adapterWorkDirectory.setSearchKey(searchContent);
        if (!TextUtils.isEmpty(searchContent)) {
            dalWorkDirectory.getAllWorkList(searchContent, new OnQueryListener() {
                @Override
                public void onCompleted(Object object) {
                    List<WorkDirectory> list = (List<WorkDirectory>) object;
                    if (list != null && list.size() == 0) {
                        ToastUtils.showCenterShort(getString(R.string.no_seach));
                    }
                    listWorkDirectory = new LinkedList<WorkDirectory>(list);
                    adapterWorkDirectory.setDataList(listWorkDirectory);
                    adapterWorkDirectory.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                }
            });
            listViewWorkDirectory.setPullLoadEnable(false);
        } else {
            loadCurrentAllWorkt();
        }
    }

    // 临时清单
    private LinearLayout ll_temp;
    /**
     * Share controls of the add/edit dialog; showDirectoryOperatePop replaces them each time the
     * dialog opens, and showShareUser adds to them.
     */
    private TextView tv_share_tips;
    private List<ShareUserInfo> shareUserInfos;
    private AdapterShareUser adapterShareUser;

    /***
     * 初始化列表项
     ***/
    private void initTempNumber() {
        // Shows the temporary-list row only when the temporary list holds at least one detection;
        // a null result or a failed query removes it.
        if (dalWorkDirectory == null) {
            dalWorkDirectory = new DalWorkDirectory();
        }
        dalWorkDirectory.getTempDirectoryDetectionAmount(new OnQueryListener() {
            @Override
            public void onCompleted(Object object) {
                if (object == null) {
                    removeTempDirectory();
                    return;
                }
                WorkDirectory wd = null;
                if (object instanceof WorkDirectory) {
                    wd = (WorkDirectory) object;
                }
                int amount = wd == null ? 0 : wd.getDetectionAmount();
                if (amount > 0) {
                    initTempDirectory();
                } else {
                    removeTempDirectory();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                removeTempDirectory();
            }
        });
    }

    /**
     * Adds the temporary-list row once as a selectable header and sets listTopNum to 2 even when
     * the row already exists, then refreshes its count. The empty placeholder is hidden because
     * this row counts as content.
     */
    private void initTempDirectory() {
        listTopNum = 2;
        ll_work_directory_null.setVisibility(View.GONE);
        if (tempSyvenoDirectory == null) {
            listTopNum = 2;
            tempSyvenoDirectory = mInflater.inflate(R.layout.temp_directory, null);
            listViewWorkDirectory.addHeaderView(tempSyvenoDirectory, null, true);
            ll_temp = (LinearLayout) tempSyvenoDirectory.findViewById(R.id.ll_temp);
        }
        getTempDirectoryDetectionAmount();
    }

    /**
     * Removes the row only if it was added, then resets listTopNum to 1 and shows the empty
     * placeholder when no directories are loaded.
     */
    private void removeTempDirectory() {
        if (tempSyvenoDirectory != null && listTopNum == 2) {
            listViewWorkDirectory.removeHeaderView(tempSyvenoDirectory);
            tempSyvenoDirectory = null;
        }
        listTopNum = 1;
        ll_work_directory_null.setVisibility(listWorkDirectory != null && listWorkDirectory.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void initGoldTestDirectory() {
        View goldLayout = mInflater.inflate(R.layout.gsc_directory, null);
        listViewWorkDirectory.addHeaderView(goldLayout, null, true);
    }

    /***
     * listview header view的操作
     ***/
    private void getTempDirectoryDetectionAmount() {
        // Refreshes the count shown in the temporary-list row and does nothing unless that row is
        // present; TempDirectoryQueryListener writes into the row's view.
        if (!(listTopNum == 2 && tempSyvenoDirectory != null)) return;
        dalWorkDirectory.getTempDirectoryDetectionAmount(new TempDirectoryQueryListener(tempSyvenoDirectory));
    }

    private void initListAdapter() {
        // The adapter's callbacks pass indexes into listWorkDirectory, while the ListView
        // listeners below receive raw list positions that still include the header rows.
        adapterWorkDirectory = new AdapterWorkDirectory(getActivity(), listWorkDirectory, new OnWorkSpaceItemClickListener() {
            @Override
            public void onShare(int position) {
                positionFalg = position;
                WorkDirectory directory = listWorkDirectory.get(position);
                // A directory with a positive share state is already shared, so the share button
                // opens the stop-share flow; otherwise a new share starts after the profile check
                // in getUserInfo.
                if (directory.getShareState() != null && directory.getShareState() > 0) {
                    stopShare(directory);
                } else {
                    getUserInfo(position);
                }
            }

            @Override
            public void onEdite(int position) {
                // The edit button toggles multi-select mode; entering it selects the pressed row
                // and hides the other bars.
                if (isOpenSelected) {
                    closeSelected();
                } else {
                    isOpenSelected = true;
                    adapterWorkDirectory.setSelect(true);
                    selectedList.clear();
                    selectedList.add(new Integer(position));
                    adapterWorkDirectory.setSelectedList(selectedList);
                    adapterWorkDirectory.notifyDataSetChanged();
                    setSelectNumber(selectedList.size());
                    diplaySelcet();
                }
            }

            @Override
            public void onSelect(int selectNumber) {
                setSelectNumber(selectNumber);
            }
        });
        adapterWorkDirectory.setDirectoryClickListener(new OnDirectoryClickListener() {
            @Override
            public void onSave(String workName, String remark) {
                if (TextUtils.isEmpty(workName)) return;
                if (TextUtils.isEmpty(remark)) {

                }
            }

            @Override
            public void onItemClick(WorkDirectory workDirectory) {
                if (workDirectory == null || TextUtils.isEmpty(workDirectory.getName())) return;
                detection(workDirectory);
            }

            @Override
            public void onItemLongClick(View parent, int position) {
                // Converts the adapter index back into a list position, because locationOnScreen
                // expects one and subtracts the same amount again. Example: listTopNum 1 and index
                // 0 give position 2, which locationOnScreen turns back into positionFalg 0.
                position = position + listTopNum + 1;
                locationOnScreen(parent, position);
            }
        });
        listViewWorkDirectory.setAdapter(adapterWorkDirectory);
        listViewWorkDirectory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below listTopNum belong to header rows and are ignored.
                if (position < listTopNum) return;
                // When the temporary-list row is present it sits at position 2. Tapping it opens a
                // directory with an empty id, the logged-in user's id and share state -1, and that
                // empty id later makes the returned result refresh this row.
                if (listTopNum == 2 && position == listTopNum) {
                    WorkDirectory workDirectory = new WorkDirectory();
                    workDirectory.setDirectoryId("");
                    workDirectory.setUserId(getLoginUserId());
                    workDirectory.setName(getString(R.string.temp_directory));
                    workDirectory.setRemark(getString(R.string.temp_dir_note));
                    workDirectory.setShareState(-1);
                    detection(workDirectory);
                    return;
                }
                // Maps a list position to an index: with listTopNum 1, position 2 becomes index 0;
                // with listTopNum 2, position 3 becomes index 0. Results out of range are ignored.
                position = position - (listTopNum + 1);
                if (position < 0 || position >= listWorkDirectory.size()) return;
                WorkDirectory workDirectory = listWorkDirectory.get(position);
                if (workDirectory == null || TextUtils.isEmpty(workDirectory.getName())) return;
                detection(workDirectory);
            }
        });
        listViewWorkDirectory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                locationOnScreen(view, position);
                return true;
            }
        });
        // Load-more stays off until a page comes back full.
        listViewWorkDirectory.setPullLoadEnable(false);
        listViewWorkDirectory.setPullRefreshEnable(true);
        listViewWorkDirectory.setXListViewListener(new XListView.IXListViewListener() {
            // Clearing a non-empty search first makes the watcher reload the plain list. A
            // directory sync starts only when the network is up, the session is online and no
            // refresh is running. The refresh is stopped when HomeReceiver gets a sync broadcast
            // or when a list reload finishes.
            @Override
            public void onRefresh() {
                if (editIndexSearch != null && !TextUtils.isEmpty(editIndexSearch.getText().toString().trim())) {
                    editIndexSearch.setText("");
                }
                boolean isNetConnected = NetUtil.isConnected(MainApplication.getContext());
                boolean isOnlineLogin = MainApplication.isOnlineLogin();
                if (isNetConnected && isOnlineLogin) {
                    if (!listViewWorkDirectory.isRefreshing()) {
                        BllSync.getInstance().syncDirectory();
                    }
                }
            }

            @Override
            public void onLoadMore() {
                reLoad();
            }

            // Sets the pull header's text before a refresh. No network, an offline login (which
            // also retries the online login) and no login each stop the refresh with a message;
            // otherwise the refresh shows and the last-update text is replaced when it differs.
            @Override
            public void updateHeader() {
                boolean isNetConnected = NetUtil.isConnected(MainApplication.getContext());
                if (!isNetConnected) {
                    listViewWorkDirectory.setHeaderMsg(getString(R.string.xlistview_refresh_no_intent));
                    listViewWorkDirectory.stopRefresh();
                } else {
                    if (MainApplication.loginUser != null && !MainApplication.isOnlineLogin()) {
                        listViewWorkDirectory.setHeaderMsg(getString(R.string.xlistview_refresh_offline_login));
                        listViewWorkDirectory.stopRefresh();
                        login();
                    } else if (!MainApplication.isOnlineLogin()) {
                        listViewWorkDirectory.setHeaderMsg(getString(R.string.xlistview_refresh_not_login));
                        listViewWorkDirectory.stopRefresh();
                    } else {
                        listViewWorkDirectory.showRefresh();
                        if (listRefreshTime != null) {
                            long time = listRefreshTime.getTime();
                            String lastUpdateTime = TimeFormat.convertTime(time, ConfigRestrictionUsage.getInstance().getLanguage());
                            String text = listViewWorkDirectory.getRefreshTime();
                            if (!text.equals(lastUpdateTime)) {
                                listViewWorkDirectory.setRefreshTime(lastUpdateTime);
                            }
                        }
                    }
                }
            }
        });
        // Loads the first page as soon as the adapter and listeners are in place.
        this.initList();// 初始化动物工作空间列表
    }

    /**
     * Places the operation popup for the pressed row. A row whose top is in the lower half of the
     * screen gets the popup above it, shifted up by the row height plus the popup height; other
     * rows get it below. The inner ll_parent view is used for positioning when present, and header
     * positions (≤ listTopNum) show nothing.
     */
    private void locationOnScreen(View view, int position) {
        View vParent = view.findViewById(R.id.ll_parent);
        if (vParent != null) {
            view = vParent;
        }
        if (position <= listTopNum) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewHeight = view.getMeasuredHeight();
        int popHeight = workspace_layoutView.getMeasuredHeight();
        int height = viewHeight + popHeight;
        WindowManager manager = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE));
        int xOff = -(manager.getDefaultDisplay().getHeight() / 2);
        try {
            // Example: on a 1920 px tall display, a row whose top is at y 1200 is past 960, so the
            // popup opens above it with the downward background.
            if (location[1] > manager.getDefaultDisplay().getHeight() / 2) {
                popwindow_workspace.setPopupHight(popHeight);
                popwindow_workspace.showAsDropDown(view, xOff, -height);
                workspace_layoutView.setBackgroundResource(R.drawable.pop_work_director_down);
                workspace_layoutView.setPadding(30, 26, 30, 26);
            } else {
                popwindow_workspace.setPopupHight(popHeight);
                popwindow_workspace.showAsDropDown(view, xOff, 0);
                workspace_layoutView.setBackgroundResource(R.drawable.pop_work_director_up);
                workspace_layoutView.setPadding(30, 26, 30, 26);
            }
        } catch (Exception e) {
        }
        // Stored after showing, as an index: the position minus (listTopNum + 1).
        positionFalg = position - (listTopNum + 1);
    }

    /***
     * 长按显示多选列表
     ***/
    private void diplaySelcet() {
        // Enters the multi-select look: pull-to-refresh, the host's top and bottom bars, the
        // search bar and the temporary-list row are hidden, and the selection bar is shown.
        // hideSelect undoes each of these.
        listViewWorkDirectory.setPullRefreshEnable(false);
        top_select.setVisibility(View.VISIBLE);
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = ((MainActivity) getActivity());
            if (mainActivity != null) {
                mainActivity.setTopVisiblity(View.GONE);
                mainActivity.setBottomTabVisiblity(View.GONE);
            }

        }
        if (rl_search != null) {
            rl_search.setVisibility(View.GONE);
        }
        if (ll_temp != null) {
            ll_temp.setVisibility(View.GONE);
        }
    }

    private void hideSelect() {
        listViewWorkDirectory.setPullRefreshEnable(true);
        top_select.setVisibility(View.GONE);
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = ((MainActivity) getActivity());
            if (mainActivity != null) {
                mainActivity.setTopVisiblity(View.VISIBLE);
                mainActivity.setBottomTabVisiblity(View.VISIBLE);
            }
        }
        if (rl_search != null) {
            rl_search.setVisibility(View.VISIBLE);
        }
        if (ll_temp != null) {
            ll_temp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves multi-select mode only if it is on, clearing both this class's selection and the
     * adapter's; exceptions are printed rather than thrown.
     */
    public void closeSelected() {
        try {
            if (isOpenSelected) {
                isOpenSelected = false;
                adapterWorkDirectory.setSelect(false);
                if (selectedList != null) {
                    selectedList.clear();
                }
                adapterWorkDirectory.getSelectedList().clear();
                hideSelect();
                adapterWorkDirectory.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the selected count with its unit, or the prompt to select when the count is zero or
     * less.
     */
    void setSelectNumber(int number) {
        if (number > 0) {
            selectNumber.setText(getString(R.string.you_select) + number + getString(R.string.item));
        } else {
            selectNumber.setText(getString(R.string.select_item));
        }
    }

    /***
     * 添加目录显示在第一个位置
     ***/
    void listRefresh(WorkDirectory working) {
        // 刷新列表,在每次添加删除等操作之后
        if (listWorkDirectory != null && listWorkDirectory.size() > 0) {
            // Puts an added or edited directory first. An entry with the same id is removed before
            // inserting so the item is not listed twice, and a null or empty list is replaced by a
            // new one holding only this item.
            WorkDirectory target = null;
            for (WorkDirectory wd : listWorkDirectory) {
                if (wd.getDirectoryId().equals(working.getDirectoryId())) {
                    target = wd;
                    break;
                }
            }
            if (target != null) {
                listWorkDirectory.remove(target);
            }
            listWorkDirectory.addFirst(working);
        } else {
            listWorkDirectory = new LinkedList<WorkDirectory>();
            listWorkDirectory.add(working);
        }
        isShowFooter();// 如果请求量较少，隐藏footer
        nofity();
        listViewWorkDirectory.smoothScrollToPosition(0);
    }

    /***
     * 上拉更新
     ***/
    private void reLoad() {
        // Load-more: fewer rows than one page means there can be no further page, so load-more is
        // switched off. Otherwise the next page starts at page × limit − delete_number.
        if (listWorkDirectory == null || listWorkDirectory.size() < limit) {
            listViewWorkDirectory.setPullLoadEnable(false);
            listViewWorkDirectory.noMoreLoad();
            return;
        }
        int where = page * limit - delete_number;
        dalWorkDirectory.getWorkListByLimitOffset(limit, where, new OnQueryListener() {
            @Override
            public void onCompleted(Object object) {
                List<WorkDirectory> wds = (List<WorkDirectory>) object;
                // Rows already present by id, and rows with an empty id, are skipped, since
                // additions and deletions can make pages overlap.
                if (wds != null && wds.size() > 0) {// 排除重复项
                    for (WorkDirectory wd : wds) {
                        boolean isExist = false;
                        if (listWorkDirectory != null && listWorkDirectory.size() > 0) {
                            for (WorkDirectory temp : listWorkDirectory) {
                                if (temp.getDirectoryId().equals(wd.getDirectoryId())) {
                                    isExist = true;
                                    break;
                                }
                            }
                        }
                        if (!isExist && !TextUtils.isEmpty(wd.getDirectoryId())) {
                            listWorkDirectory.add(wd);
                        }

                    }

                }
                // A full page means more may follow, so page advances only then; a short page
                // turns load-more off.
                if (wds != null && wds.size() >= limit) {
                    listViewWorkDirectory.setPullLoadEnable(true);
                    page++;
                }
                if (wds != null && wds.size() < limit) {
                    listViewWorkDirectory.setPullLoadEnable(false);
                    listViewWorkDirectory.noMoreLoad();
                }
                isShowFooter();
                adapterWorkDirectory.setDataList(listWorkDirectory);
                nofity();
                listViewWorkDirectory.stopRefresh();
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });

    }

    /***
     * 首次加载列表
     ***/
    private void initList() {
        // Reloads from the first page. The list and deletion offset are cleared first; the
        // callback then replaces the list, resets page to 1 when the page is full, sets load-more,
        // the empty placeholder and the footer, and records the refresh time.
        if (listWorkDirectory == null) {
            listWorkDirectory = new LinkedList<WorkDirectory>();
        }
        listWorkDirectory.clear();
        delete_number = 0;
        dalWorkDirectory.getWorkListByLimitOffset(limit, 0, new OnQueryListener() {
            @Override
            public void onCompleted(Object object) {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<WorkDirectory> reLoadWds = (List<WorkDirectory>) object;
                listWorkDirectory = new LinkedList<>(reLoadWds);
                if (reLoadWds != null && reLoadWds.size() >= limit) {
                    listViewWorkDirectory.setPullLoadEnable(true);
                    page = 1;
                }
                if (reLoadWds != null && reLoadWds.size() < limit) {
                    listViewWorkDirectory.setPullLoadEnable(false);
                    listViewWorkDirectory.noMoreLoad();
                }
                // The empty placeholder is shown only when the temporary-list row is absent,
                // because that row counts as content.
                if (listTopNum == 1) {
                    ll_work_directory_null.setVisibility(reLoadWds == null || reLoadWds.size() <= 0 ? View.VISIBLE : View.GONE);
                } else {
                    ll_work_directory_null.setVisibility(View.GONE);
                }
                isShowFooter();
                adapterWorkDirectory.setDataList(listWorkDirectory);
                adapterWorkDirectory.notifyDataSetChanged();
                listViewWorkDirectory.stopRefresh();
                listRefreshTime = new Date();
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Reloads every row paged in so far with one query from offset 0, so the list keeps its length
     * after a sync or a cleared search. Example: page 3 with limit 20 loads 60 rows; delete_number
     * goes back to 0 because the offsets are fresh.
     */
    private void loadCurrentAllWorkt() {
        int count = limit * page;
        delete_number = 0;
        loadList(count, 0);
    }

    /**
     * startPage is passed to the store as the row offset. Load-more is judged against limit, not
     * count, so any reload of at least one page leaves it on.
     */
    private void loadList(int count, int startPage) {
        dalWorkDirectory.getWorkListByLimitOffset(count, startPage, new OnQueryListener() {
            @Override
            public void onCompleted(Object object) {
                List<WorkDirectory> reLoadWds = (List<WorkDirectory>) object;
                listWorkDirectory = new LinkedList<WorkDirectory>(reLoadWds);

                if (reLoadWds != null && reLoadWds.size() >= limit) {
                    listViewWorkDirectory.setPullLoadEnable(true);
                }
                if (reLoadWds != null && reLoadWds.size() < limit) {
                    listViewWorkDirectory.setPullLoadEnable(false);
                    listViewWorkDirectory.noMoreLoad();
                }
                if (listTopNum == 1) {
                    ll_work_directory_null.setVisibility(reLoadWds == null || reLoadWds.size() <= 0 ? View.VISIBLE : View.GONE);
                } else {
                    ll_work_directory_null.setVisibility(View.GONE);
                }
                isShowFooter();
                nofity();
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /***
     * 如果请求量较少，隐藏footer
     ***/
    void isShowFooter() {
        // The footer is hidden only when the list exists and has six or fewer rows.
        if (listWorkDirectory != null && listWorkDirectory.size() <= 6) {
            listViewWorkDirectory.hideFooter();
        } else {
            listViewWorkDirectory.showFooter();
        }
    }


    /*******************************************************************************************************
     * <p>
     * ***************************************************************************************************************
     * ***************
     * <p>
     * **************************各种操作（增加 删除 重命名 分享）*************************
     * <p>
     * ****************************************************************************************************
     * **************
     *******************************************************************************************************/

    private void getUserInfo(int position) {
        // Sharing needs a logged-in user whose locally stored profile has email, company, address
        // and nickname; any missing field stops with a toast asking to complete the profile.
        // Otherwise SelectShareActivity opens for this directory's id with
        // REQUEST_SHARE_WORKSPACE.
        DalUser dalUser = new DalUser();
        if (StringUtils.isNullForBoolean(getLoginUserId())) {
            showToast(getString(R.string.login_please));
            return;
        } else {
            UserInfo ui = dalUser.getUserInfoByUid(getLoginUserId());
            if (ui != null) {
                if (StringUtils.isNullForBoolean(ui.getEmail())
                        || StringUtils.isNullForBoolean(ui.getCompany())
                        || StringUtils.isNullForBoolean(ui.getUserAddress())
                        || StringUtils.isNullForBoolean(ui.getEmail())
                        || StringUtils.isNullForBoolean(ui.getNickname())) {
                    showToast(getString(R.string.complate_profile));
                    return;
                }
                Intent intent = new Intent(getActivity(), SelectShareActivity.class);
                intent.putExtra("workSpaceId", listWorkDirectory.get(position).getDirectoryId());
                getActivity().startActivityForResult(intent, REQUEST_SHARE_WORKSPACE);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                showToast(getString(R.string.login_please));
                return;
            }
        }

    }

    /** A shared folder's share action: its share, as this phone keeps it, can be stopped. */
    private void stopShare(WorkDirectory directory) {
        // Starts from a share record holding only the directory id, then swaps in the first
        // locally stored record with the same target id, so StopShareActivity receives the full
        // record when one exists.
        JcReagentDetectionResultShare share = new JcReagentDetectionResultShare();
        share.setShareTargetId(directory.getDirectoryId());
        List<JcReagentDetectionResultShare> kept = new DalJcReagentDetectionResultShare().queryResultShare();
        if (kept != null) {
            for (JcReagentDetectionResultShare one : kept) {
                if (directory.getDirectoryId().equals(one.getShareTargetId())) {
                    share = one;
                    break;
                }
            }
        }
        Intent intent = new Intent(getActivity(), StopShareActivity.class);
        intent.putExtra("workName", directory.getName());
        intent.putExtra("resultShare", share);
        getActivity().startActivityForResult(intent, REQUEST_STOP_SHARE);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Opens the directory's detection list; the directory it returns under "directory" drives the
     * count refresh in onActivityResult.
     */
    private void detection(WorkDirectory curWorkDirectory) {
        Intent intent = new Intent(getActivity(), DetectionListActivity.class);
        intent.putExtra("directory", curWorkDirectory);
        getActivity().startActivityForResult(intent, REQUEST_DETECT);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 释放定位与广播接收器资源
     */
    public void destroyView() {
        // Releases what initWidget set up. The location client is stopped and destroyed; the alarm
        // receiver is unregistered from the activity and the home receiver from
        // LocalBroadcastManager, matching where each was registered. Setting them to null lets the
        // register methods add them again, and errors are printed.
        mLocationOption = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        try {

            if (alarmReceiver != null) {
                // 闹钟广播是在Activity上注册的
                getActivity().unregisterReceiver(alarmReceiver);
                alarmReceiver = null;
            }
            if (homeReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(homeReceiver);
                homeReceiver = null;
            }
            bllSweep.unregisterReceiver();
            dalDetectionResult = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On resume, the alarm dialog and the device icon are brought up to date, since the timer or
     * the connection may have changed meanwhile.
     */
    public void resumeView() {
        setServiceExit();
        if (bllEquipmentStatus != null) {
            bllEquipmentStatus.loadDeviceStatus(getDeviceStatusView(), BluetoothConnectUtils.getDeviceConnectStatus());
        }
    }

    /**
     * With a device connected, a device without a DNA value only gets a toast. Otherwise the user
     * confirms unregistering, which deletes the local equipment record by device number, asks the
     * Bluetooth layer to close the connection, broadcasts the unregister with the device's
     * Bluetooth address and starts a sync. With no device connected, scanning starts through
     * checkBluetoothPermission.
     */
    public void showRegisterDevice() {
        if (BluetoothConnectUtils.getDeviceConnectStatus()) {
            ConnectedDeviceDto connectedDeviceDto = BluetoothConnectUtils.getConnectedDeviceDto();
            if (connectedDeviceDto == null || TextUtils.isEmpty(connectedDeviceDto.getDeviceDNA())) {
                showToast(getActivity().getString(R.string.not_registered));
            } else {
                MessageDialog messageDialog = new MessageDialog(getActivity());
                messageDialog.showConfirmConnectedDeviceMsg(
                        getString(R.string.device_unregister_d), connectedDeviceDto, new OnDialogConfirmCancelListener() {
                            @Override
                            public void confirm(Object obj) {
                                DalEquipment dalEquipment = new DalEquipment();
                                EquipmentInfo info = new EquipmentInfo();
                                info.setDeviceNumber(connectedDeviceDto.getDeviceDNA());
                                dalEquipment.unregisterEquipment(info);
                                BluetoothUtils.build(getActivity()).sendBroadcast("BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT");
                                BluetoothUtils.build(MainApplication.getContext()).sendBroadcast("BLUETOOTH2_CONNECT_UNREGISTER_DEVICE",
                                        CommonUtils.buildMap(
                                                "BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_STRING",
                                                connectedDeviceDto.getBluetoothAddress()
                                        )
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
            }
        } else {
            checkBluetoothPermission();

        }
    }

    /**
     * On Android 6 and later, scanning needs coarse location permission and location services. A
     * missing permission is requested with mPosit, and services that are off open the settings
     * with mOpening; both are resumed in the result handlers. This path uses the scanner's open
     * method, while those handlers call openExtendsRegister.
     */
    private void checkBluetoothPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 校验是否已具有模糊定位权限
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            mPosit);
                } else {
                    if (checkGPSIsOpen()) {
                        BluetoothScanAndRegister bl = new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity());
                        bl.open(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
                    } else {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, mOpening);
                    }
                }
            } else {
                BluetoothScanAndRegister bl = new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity());
                bl.open(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the GPS provider counts; network-based location being on is not enough.
     */
    private boolean checkGPSIsOpen() {
        boolean isOpen;
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isOpen;
    }

    /**
     * Splits the text returned for a trace code on the full-width comma. Only exactly five fields
     * fill the dialog, the third into license number and the fourth into company, and any other
     * count clears both; for example "a，b，c，d，e" gives license c and company d.
     */
    private void sweepResultChange(String result) {
        if (TextUtils.isEmpty(result)) return;
        if (dialogDirectoryAdd == null) return;
        EditText editLicenseNumber = (EditText) dialogDirectoryAdd.findViewById(R.id.editLicenseNumber);
        EditText editCompany = (EditText) dialogDirectoryAdd.findViewById(R.id.editCompany);
        String[] strings = result.split("，");
        editLicenseNumber.setText(strings.length == 5 ? strings[2] : "");
        editCompany.setText(strings.length == 5 ? strings[3] : "");
    }

    /**
     * Marked for API 26 because the install-permission case may open the unknown-sources settings
     * screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                break;
            // Starts location without looking at grantResults.
            case REQUEST_DIR_LOCATION_PERMISSION:// 有权限则上传，无权限重新发起请求
                startLocation();
                break;
            // The scan resumes only when the first permission was granted, and always with
            // REQUEST_SWEEP_RESULT, the global scan code.
            case REQUEST_SWEEP_PERMISSION:
                if (grantResults == null || grantResults.length <= 0) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    globalSweep(REQUEST_SWEEP_RESULT);
                }

                break;
            // Install permission prompt from checkIsAndroidO: granted installs the saved APK,
            // refused opens the unknown-sources settings screen.
            case 968:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//已授权 安装
                    if (!TextUtils.isEmpty(pathInstall)) {
                        installApk(pathInstall);
                    }
                } else {//用户拒绝授权
                    startInstallPermissionSettingActivity();
                }
                break;
            // Coarse location for Bluetooth: granted continues as after the settings return,
            // checking GPS first; refused shows a toast.
            case mPosit:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (checkGPSIsOpen()) {
                        BluetoothScanAndRegister bl = new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity());
                        bl.openExtendsRegister(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
                    } else {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, mOpening);
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.agree_authority));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebinds the list before redrawing, because listWorkDirectory may have been replaced.
     */
    public void nofity() {
        adapterWorkDirectory.setDataList(listWorkDirectory);
        adapterWorkDirectory.notifyDataSetChanged();
    }


    /**
     * Follows the countdown service's broadcasts. IN_RUNNING carries the remaining seconds as
     * text, shown as minutes and seconds, so "125" shows 2 and 5; END_RUNNING and WARNING_RUNNING
     * both return the dialog to the pickers and clear the countdown.
     */
    class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.syveno.animaldetection.IN_RUNNING":
                    long time = Long.parseLong(intent.getStringExtra("time"));
                    if (tv_minute != null && time > 0) {
                        tv_minute.setText(String.valueOf(time / 60));
                    }
                    if (tv_second != null && time > 0) {
                        tv_second.setText(String.valueOf(time % 60));
                    }
                    setSelectTimeVisibility(false);
                    break;
                case "com.syveno.animaldetection.END_RUNNING":
                    setSelectTimeVisibility(true);
                    if (tv_minute != null) {
                        tv_minute.setText("");
                    }
                    if (tv_second != null) {
                        tv_second.setText("");
                    }
                    break;
                case "com.syveno.animaldetection.WARNING_RUNNING":
                    setSelectTimeVisibility(true);
                    if (tv_minute != null) {
                        tv_minute.setText("");
                    }
                    if (tv_second != null) {
                        tv_second.setText("");
                    }
                    break;
            }
        }
    }

    /**
     * Reacts to local broadcasts about login, sync and the Bluetooth device. A completed directory
     * sync reloads the rows and chains a detection sync, and a completed detection sync reloads
     * the rows again and refreshes the temporary row.
     */
    class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // A login change re-checks the temporary row, reports location when now online and
                // reloads the first page.
                case "login_status_changed":
                    initTempNumber();
                    getTempDirectoryDetectionAmount();
                    if (MainApplication.isOnlineLogin()) {
                        reportLocation();
                    }
                    initList();
                    break;
                case "work_directory_sync_success":
                    listViewWorkDirectory.stopRefresh();
                    initTempNumber();
                    loadCurrentAllWorkt();
                    BllSync.getInstance().syncDetection();
                    listRefreshTime = new Date();
                    break;
                case "detection_sync_success":
                    listViewWorkDirectory.stopRefresh();
                    loadCurrentAllWorkt();
                    getTempDirectoryDetectionAmount();
                    break;
                // work_directory_sync_done ends the refresh and still chains the detection sync,
                // but does not reload the directory rows.
                case "work_directory_sync_done":
                    listViewWorkDirectory.stopRefresh();
                    listRefreshTime = new Date();
                    BllSync.getInstance().syncDetection();
                    initTempNumber();
                    break;
                case "BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE":
                    bllEquipmentStatus.loadDeviceStatus(getDeviceStatusView(), BluetoothConnectUtils.getDeviceConnectStatus());
                    break;
                case "BLUETOOTH2_CONNECT__RESP_LID_STATUS":
                    bllEquipmentStatus.loadDeviceCoverStatus(getDeviceStatusView(), BluetoothConnectUtils.getDeviceCoverStatus());
                    break;
                case "ACTION_HEAD_ICN_UPDATE":
                default:
                    break;
            }
        }
    }

    /**
     * Registered on the activity rather than on LocalBroadcastManager, so destroyView unregisters
     * it from the activity; the null check prevents a second registration, and errors are ignored.
     */
    private void registerAlarmBroadCast() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.syveno.animaldetection.IN_RUNNING");
            filter.addAction("com.syveno.animaldetection.WARNING_RUNNING");
            filter.addAction("com.syveno.animaldetection.END_RUNNING");
            if (alarmReceiver == null) {
                alarmReceiver = new AlarmReceiver();
                getActivity().registerReceiver(alarmReceiver, filter);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent through it inside this app
     * arrive; actions without a case in HomeReceiver are ignored there.
     */
    private void registerBroadCast() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("login_status_changed");
            filter.addAction("work_directory_sync_success");
            filter.addAction("detection_sync_success");
            filter.addAction("work_directory_sync_done");
            filter.addAction("ACTION_HEAD_ICN_UPDATE");
            filter.addAction("device_connected");
            filter.addAction("device_disconnected");
            filter.addAction("device_open_cover");
            filter.addAction("device_close_cover");
            filter.addAction("detect_before_device_open_cover");
            filter.addAction("BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE");
            filter.addAction("BLUETOOTH2_CONNECT__RESP_LID_STATUS");

            if (homeReceiver == null) {
                homeReceiver = new HomeReceiver();
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(homeReceiver, filter);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Lets the host push a connection change to the device icon.
     */
    public void setBluetoothConnectStatus(boolean isConnected) {
        bllEquipmentStatus.loadDeviceStatus(getDeviceStatusView(), isConnected);
    }

    private void changeFragmentBluetoohConnectStatus(boolean isConnected) {
        FragmentManager fragmentManager = this.getActivity().getFragmentManager();
        FragmentManage fragmentTemp = (FragmentManage) fragmentManager.findFragmentByTag(BottomTab.fragmentHomeFlag);
        FragmentMe fragmentMe = (FragmentMe) fragmentManager.findFragmentByTag(BottomTab.fragmentMeFlag);
        if (fragmentTemp != null) {
            fragmentTemp.setBluetoothConnectStatus(isConnected);
        }
        if (fragmentMe != null) {
            fragmentMe.setBluetoothConnectStatus(isConnected);
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdateVersion() {
        // Update check, run only under MainActivity. The result goes to handler with what 2 on
        // Wi-Fi, 3 on mobile data and 4 with no network; no message is sent when the result code
        // says there is no update.
        if (!(getActivity() instanceof MainActivity)) return;
        iAppService.checkUpdate(new RequestListener() {
            @Override
            public boolean onSuccess(Object t) throws Exception {
                try {
                    DtoCheckUpdateResult r = (DtoCheckUpdateResult) t;
                    if (r != null) {
                        Message message = new Message();
                        message.obj = r;
                        if (!r.resultCode.equals(ResultCode.noUpdate)) {
                            if (NetUtil.isConnected(MainApplication.getContext())) {
                                if (NetUtil.isWifiConnected(MainApplication.getContext())) {
                                    message.what = 2;
                                    handler.sendMessage(message);
                                } else {
                                    message.what = 3;
                                    handler.sendMessage(message);
                                }
                            } else {
                                message.what = 4;
                                handler.sendMessage(message);
                            }
                        }
                    }
                } catch (Exception e) {

                }
                return true;
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * this delegate. A what of 5 carries an address from getAddressByGps; 2, 3 and 4 carry an
     * update result and show the update dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 5) {
                // The address fills the add dialog's note and is also stored on the application.
                setAddDirNote((String) message.obj);

                if (getActivity().getApplication() != null) {
                    ((MainApplication) getActivity().getApplication()).setUserLocationPlace((String) message.obj);
                }

                return;
            }
            final MessageDialog messageDialog = new MessageDialog(getActivity());
            final DtoCheckUpdateResult resultData = (DtoCheckUpdateResult) message.obj;

            OnDialogConfirmCancelListener listener = new OnDialogConfirmCancelListener() {
                @Override
                public void confirm(Object obj) {
                    downloadApp(resultData.getUrl());
                }

                @Override
                public void cancel() {
                }
            };
            // The three cases differ only in the confirm label, where case 3 uses the text for
            // updating over mobile data; the force-update flag from the result is passed to the
            // dialog.
            switch (message.what) {
                case 2:
                    messageDialog.showOperateMsg(getString(R.string.update_find_new), resultData.getInfo(),// 显示更新
                            getString(R.string.update_later), getString(R.string.update_now), 0,
                            resultData.getForceUpdateFlag(), listener);
                    break;
                case 3:
                    messageDialog.showOperateMsg(getString(R.string.update_find_new), resultData.getInfo(),// 显示更新
                            getString(R.string.update_later), getString(R.string.update_now_by_mobile_data), 0,
                            resultData.getForceUpdateFlag(), listener);
                    break;
                case 4:
                    messageDialog.showOperateMsg(getString(R.string.update_find_new), resultData.getInfo(),// 显示更新
                            getString(R.string.update_later), getString(R.string.update_now), 0,
                            resultData.getForceUpdateFlag(), listener);
                    break;
            }
        }
    };

    /**
     * 下载apk
     */
    private void downloadApp(String url) {
        // Splits the URL at its last slash into the base URL for Retrofit and the file name, so
        // "a/b/app.apk" gives "a/b/" and "app.apk". The file is saved into the app's files
        // directory under the application's temp directory.
        if (StringUtils.isBlank(url)) return;
        String baseUrl = url.substring(0, url.lastIndexOf("/") + 1);
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String destFilePath = getActivity().getFilesDir().getAbsolutePath()
                + File.separator + MainApplication.getTempDirectory();
        retrofitFileApi = RetrofitFileApi.getInstance(baseUrl);
        retrofitFileApi.loadFileByName(fileName, new FileCallback(destFilePath, fileName) {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure cancels the call and checks for updates again, which may
                // show the update dialog once more; a failure reported through failure() only
                // shows a toast.
                closeProgressDialog();
                call.cancel();
                ToastUtils.showShort(getString(R.string.download_app_fail));
                checkUpdateVersion();
            }

            @Override
            public void failure(String message) {
                closeProgressDialog();
                ToastUtils.showShort(getString(R.string.download_app_fail));
            }

            @Override
            public void onSuccess(File file) {
                closeProgressDialog();
                if (file != null) {
                    // The path is kept so installation can resume after a permission prompt.
                    pathInstall = file.getAbsolutePath();
                    checkIsAndroidO(pathInstall);

                } else {
                    showToast(R.string.download_app_fail);
                }
            }

            @Override
            public void progress(long progress, long max) {
                updateProgress(progress, max);
            }
        });
    }

    /**
     * 更新下载进度对话框
     */
    private void updateProgress(long complete, long max) {
        // Creates the progress dialog on the first progress call and shows it unless the activity
        // is finishing. Each call updates its message, and its cancel button stops the download.
        try {
            String msg = String.format(getString(R.string.downloading_app_percent),
                    SizeUtil.getFormatSize(complete), SizeUtil.getFormatSize(max));
            if (progressDownAppDialog == null) {
                progressDownAppDialog = ProgressDialog.createProgressDialog(getActivity(), msg);
                progressDownAppDialog.setCanceledOnTouchOutside(false);
            }
            if (!progressDownAppDialog.isShowing() && !getFragmentActivity().isFinishing()) {
                progressDownAppDialog.show();
            }
            ProgressDialog.setDialogMsg(progressDownAppDialog, msg);
            ProgressDialog.setDialogCancel(progressDownAppDialog, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retrofitFileApi != null) RetrofitFileApi.cancelLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装apk
     */
    private void installApk(String pathInstall) {
        DeviceUtil.installApk(getActivity(), pathInstall);
    }

    /**
     * @Description: 判断是否已经获得安装apk的权限
     */
    private void checkIsAndroidO(final String path) {
        // From Android 8 on, the app must be allowed to install packages; without that, the
        // permission is requested with 968, whose result installs or opens the settings. Earlier
        // versions install directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//大于安卓8.0
            boolean b = getActivity().getPackageManager().canRequestPackageInstalls();
            if (b) {//true 允许安装

                installApk(path);
            } else {//拒绝
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                        968);

            }
        } else {

            installApk(path);
        }
    }

    /**
     * Opens this app's unknown-sources settings page; the return arrives as 10868 in
     * onActivityResult.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        try {
            Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            startActivityForResult(intent, 10868);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭下载进度条对话框
     */
    private void closeProgressDialog() {
        if (progressDownAppDialog != null && progressDownAppDialog.isShowing()) {
            progressDownAppDialog.dismiss();
        }
    }

    // 上传地理位置到服务器
    private void reportLocation() {
        // Location is reported only with both fine and coarse permission granted; showGuide runs
        // on either path.
        if (!judgeLocationPermission()) {
            showGuide();
            return;// 排除无定位权限的情况
        }
        startLocation();

        showGuide();

    }

    /**
     * 保存位置到全局路径中
     *
     * @param newLocation
     */
    private void seveLocation(Location newLocation) {
        // Keeps the latest location on the application object; null is ignored.
        if (newLocation == null) {
            return;
        }
        ((MainApplication) getActivity().getApplication()).setUserLocation(newLocation);

    }


    /**
     * Registers one listener for all location results. A result with error code 0 is stored, sent
     * to the server through bllUser and reverse-geocoded as "latitude,longitude" text such as
     * "30.25,120.16". The client is stopped after each non-null result, success or failure.
     */
    private void initLocation() {
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        // 定位成功回调信息，设置相关消息
                        isHasLocation = true;
                        Location newLocation = new Location("");
                        newLocation.setLatitude(aMapLocation.getLatitude());// 位置纬度
                        newLocation.setLongitude(aMapLocation.getLongitude());// 位置经度
                        seveLocation(newLocation);
                        bllUser.reportLocation(newLocation);
                        mLocationClient.stopLocation();
                        getAddressByGps(aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
                    } else {
                        //定位失败
                        LogUtil.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        mLocationClient.stopLocation();
                        islocationing = false;

                    }
                } else {
                    islocationing = false;
                }
            }
        };

        //初始化定位
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
    }

    /**
     * Returns at once while a request is marked active. The option object is made once, with high
     * accuracy, address lookup and the latest-location setting that, per its comment, turns it
     * into a single request.
     */
    private void startLocation() {
        if (islocationing == true) {
            return;
        }
        islocationing = true;
        if (mLocationOption == null) {
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setOnceLocationLatest(true);//设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        }
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位
    }

    /**
     * 根据gps获取地址
     */
    private void getAddressByGps(String gps) {
        // Sends the coordinates to the server's address lookup. A non-null reply is cached in
        // dirAddressTemp and passed to handler as what 5; failures are ignored.
        DtoRequestGaoDeMap dtoRequestGaoDeMap = new DtoRequestGaoDeMap();
        dtoRequestGaoDeMap.gps = gps;
        ServerRequest2.doRequest(ServerApiUri.UriForGCJ02, dtoRequestGaoDeMap, new BllListener<DtoResultGaoDeAddress>() {
            @Override
            public void onFinish(DtoResultGaoDeAddress bean) throws Exception {
                if (bean != null) {
                    dirAddressTemp = bean.getGpsAddress();
                    Message message = new Message();
                    message.obj = bean.getGpsAddress();
                    message.what = 5;
                    handler.sendMessage(message);
                }

            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }


    /**
     * Both fine and coarse location must be granted.
     */
    private boolean judgeLocationPermission() {

        //开启GPS和WIFI则可以获取到地址位置信息
        // 获取定位权限
        boolean isFinePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // 获取模糊定位权限
        boolean isCoarsePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // 如果有定位权限则使用定位，否则不使用，避免因SDK中没有处理无权限的情况导致闪退
        if (isFinePermission && isCoarsePermission) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On Android 6 and later, asks in one request, under REQUEST_PERMISSION, for every listed
     * permission not yet granted; the result of that request is not acted on.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        boolean haveReadState = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        boolean haveFineLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean haveCoarseLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean haveStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean haveWrite = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        boolean haveSys = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED;

        boolean requestPermissions = false;
        List<String> permissionList = new ArrayList<>();
        if (!haveReadState) {
            requestPermissions = true;
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!haveFineLocation) {
            requestPermissions = true;
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!haveCoarseLocation) {
            requestPermissions = true;
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!haveStorage) {
            requestPermissions = true;
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!haveWrite) {
            requestPermissions = true;
            permissionList.add(Manifest.permission.WRITE_SETTINGS);
        }
        if (!haveSys) {
            requestPermissions = true;
            permissionList.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
        }

        if (requestPermissions) {
            String[] permissions = permissionList.toArray(new String[0]);
            ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_PERMISSION);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * The argument is the directory type that picks the dialog's first tab, not a list position.
     */
    public void addWorkDirectory(int position) {
        showDirectoryOperatePop(null, position);
    }

    /**
     * Starts a global scan; the permission check inside bllSweep reports back with
     * REQUEST_SWEEP_PERMISSION.
     */
    public void sweep() {
        globalSweep(REQUEST_SWEEP_RESULT);
    }

    public void showAlartAlarm() {
        showSampleNumberNameDialog();//闹钟
    }

//------------------------工作空间添加和修改弹窗------------------------------

    private Dialog dialogDirectoryAdd;
    /**
     * Id and name of the animal type last picked. The stage list is requested by this id, and the
     * stage icon shows only while the typed text equals this name.
     */
    private String AnimalTypeId, AnimalTypeName;// 默认选择动物种类,用于刷新动物号和阶段信息
    /**
     * Tab cursor geometry set by initCursor and used by setTab: bmpW is the scaled cursor width,
     * offset its left margin within one tab and currIndex the tab it rests under.
     */
    private int bmpW;// 动画图片宽度
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int TabNum = 4;// 控制标签宽度，与标签个数做除法运算

    Dialog bottomDialog;

    /**
     * Dictionary lists cached by tag. The stage list is cached under one tag whatever the animal
     * type, so it is removed whenever a different animal type is picked.
     */
    private Map<String, List<ResDict>> map = new HashMap<>();

    /**
     * Uses the cached list for the tag when there is one, otherwise queries it.
     */
    private void getDict(String tag, String id) {
        if (map != null && map.get(tag) != null) {
            setDict(tag, map.get(tag));
        } else {
            queryDict(tag, id);
        }

    }

    /**
     * Shows the result, then caches it. A null result is stored as null, which counts as not
     * cached, so the next tap queries again.
     */
    private void queryDict(String tag, String id) {
        BllDict dll = new BllDict(getActivity(), new DictDataListener() {
            @Override
            public void onFinish(List<ResDict> mList) {
                setDict(tag, mList);
                map.put(tag, mList);
            }
        });
        dll.queryDict(tag, id);
    }

    /**
     * Chooses the picker type by tag: animal types 1, stages 2, sample sources 3, sample types 5,
     * anything else 3. A null list only shows a toast.
     */
    private void setDict(String tag, List<ResDict> mList) {
        if (mList == null) {
            ToastUtils.showShort(getString(R.string.no_data));
            return;
        }
        if ("wk_animal_type_and_info".equals(tag)) {
            showItemDialog(1, mList);
        } else if ("wk_animal_type_and_info_group".equals(tag)) {
            showItemDialog(2, mList);
        } else if ("wk_food_sample_source".equals(tag)) {
            showItemDialog(3, mList);
        } else if ("wk_sample_type".equals(tag)) {
            showItemDialog(5, mList);
        } else {
            showItemDialog(3, mList);
        }
    }

    /**
     * Opens the history picker for directory type 1, 2 or 3 with its own request code. Any other
     * type gives -1, and a negative request code asks for no result.
     */
    private void toHistoryActivity(int type) {
        Intent intent = new Intent(getActivity(), ExtraHistoryActivity.class);
        intent.putExtra("DirectoryType", type);
        int requestCode = -1;
        switch (type) {
            case 1:
                requestCode = REQUEST_EXTRA_HISTORY;
                break;
            case 2:
                requestCode = REQUEST_EXTRA_HISTORY_ANIMAL;
                break;
            case 3:
                requestCode = REQUEST_EXTRA_HISTORY_SAMPLE;
                break;
        }
        getActivity().startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Shows the list as a sheet at the bottom, replacing any sheet already open. Its height is
     * capped at half the screen, and its width is the screen width minus 16 dp with an 8 dp bottom
     * margin.
     */
    private void showItemDialog(final int type, final List<ResDict> mList) {
        //底部滑出Dialog
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
        bottomDialog = new Dialog(getActivity(), R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_content_circle, null);
        ListView listAnimalType = (ListView) dialogView
                .findViewById(R.id.listViewItem);

        AdapterDict adapterDict = new AdapterDict(getActivity(), mList);
        adapterDict.setOnClickListener(new RecyclerViewItemClickListener(
        ) {
            @Override
            public void onItemClick(View view, int position) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
                // Picking a different animal type clears the stage field and its cached list,
                // because stages belong to one animal type.
                if (mList.get(position) != null) {
                    if (type == 1) {
                        if ((AnimalTypeId == null || !AnimalTypeId.equals(mList.get(position).getId())) && map != null) {
                            map.remove("wk_animal_type_and_info_group");
                            modifyExtraInfo(2, "");
                        }
                        AnimalTypeId = mList.get(position).getId();
                    }
                    modifyExtraInfo(type, TextUtils.isEmpty(mList.get(position).getName()) ? "" : mList.get(position).getName());
                }

            }
        });
        listAnimalType.setAdapter(adapterDict);
        int listViewHeight = ListViewUtils.getListViewHeight(listAnimalType, getActivity());
        int maxHeight = ScreenUtils.getHight(getActivity()) / 2;
        if (listViewHeight > maxHeight) {
            ViewGroup.LayoutParams lp = listAnimalType.getLayoutParams();
            lp.height = maxHeight;
            listAnimalType.setLayoutParams(lp);
        }
        bottomDialog.setContentView(dialogView);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dialogView
                .getLayoutParams();
        params.width = ScreenUtils.getWidth(getActivity())
                - ScreenUtils.dp2px(16, getActivity());
        params.bottomMargin = ScreenUtils.dp2px(8, getActivity());
        dialogView.setLayoutParams(params);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(
                R.style.BottomDialog_Animation);

        bottomDialog.show();

    }

    /**
     * Writes a picked value into the dialog field for the type and moves the cursor to its end;
     * does nothing when the dialog has not been opened.
     */
    private void modifyExtraInfo(int type, String value) {
        if (dialogDirectoryAdd == null) return;
        int selection = 0;

        if (type == ANIMALTYPE) {
            EditText editAnimalType = (EditText) dialogDirectoryAdd.findViewById(R.id.editAnimalType);
            TextView txtStage = (TextView) dialogDirectoryAdd.findViewById(R.id.txtStage);
            // After an animal type is picked, the stage picker icon becomes available.
            txtStage.setVisibility(View.VISIBLE);
            AnimalTypeName = value;
            editAnimalType.setText(TextUtils.isEmpty(value) ? "" : value);
            selection = TextUtils.isEmpty(value) ? 0 : value.length();
            editAnimalType.setSelection(selection);
        } else if (type == STAGE) {
            EditText editStage = (EditText) dialogDirectoryAdd.findViewById(R.id.edit_stage);
            editStage.setText(TextUtils.isEmpty(value) ? "" : value);
            selection = TextUtils.isEmpty(value) ? 0 : value.length();
            editStage.setSelection(selection);
        } else if (type == SOURCE) {
            EditText editSampleRecource = (EditText) dialogDirectoryAdd.findViewById(R.id.editSampleRecource);
            editSampleRecource.setText(TextUtils.isEmpty(value) ? "" : value);
            selection = TextUtils.isEmpty(value) ? 0 : value.length();
            editSampleRecource.setSelection(selection);
        } else {
            EditText editsamplerec = (EditText) dialogDirectoryAdd.findViewById(R.id.edit_sample_type);
            editsamplerec.setText(TextUtils.isEmpty(value) ? "" : value);
            selection = TextUtils.isEmpty(value) ? 0 : value.length();
            editsamplerec.setSelection(selection);
        }
    }

    /**
     * Tab of the add/edit dialog currently shown, using the TAB_ codes. It is set when the dialog
     * opens and by setTab, and read when saving and when filling in extra info.
     */
    int CurrentPosition = 1;// 当前点击位置

    /**
     * Scales the cursor image to one tab's width (screen width ÷ TabNum) and shifts it by whatever
     * margin is left over. Example: a 1080 px screen with four tabs gives a 270 px cursor and
     * offset 0, since the scaled width equals the tab width.
     */
    private void initCursor(View v) {
        cursor = (ImageView) v.findViewById(R.id.iv_view);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        Bitmap bitmap = ImageUtils.drawableToBitmap(getActivity().getResources()
                .getDrawable(R.drawable.cursor_bg));
        bmpW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        bitmap = ImageUtils.zoomImg(bitmap,
                screenW / TabNum, bitmapH);
        bmpW = bitmap.getWidth();
        cursor.setImageBitmap(bitmap);
        offset = (screenW / TabNum - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);
    }

    private ImageView cursor;

    // 每次请求获取的info信息
    private String getExtraInfo() {
        // Serializes the shown tab's fields to JSON with gson: tab 1 as AntiBodyInfo, tab 2 as
        // AnimalInfo with AnimalTypeId as pid, and tab 3 as ProductInfo. Other tabs give an empty
        // string.
        if (dialogDirectoryAdd == null) return "";
        String extraInfo = "";
        if (CurrentPosition == 1) {// 获取疫苗，抗体信息
            EditText editCompany = (EditText) dialogDirectoryAdd.findViewById(R.id.editCompany);
            EditText editLicenseNumber = (EditText) dialogDirectoryAdd.findViewById(R.id.editLicenseNumber);
            TextView editProductionDate = (TextView) dialogDirectoryAdd.findViewById(R.id.editProductionDate);

            AntiBodyInfo ai = new AntiBodyInfo();
            ai.setCompany(editCompany.getText().toString().trim());
            ai.setLicensenumber(editLicenseNumber.getText().toString().trim());
            if ("".equals("4")) {
                ai.setImmuneDate(editProductionDate.getText().toString().trim());
            } else {
                ai.setProductiondate(editProductionDate.getText().toString().trim());
            }

            extraInfo = gson.toJson(ai);
        } else if (CurrentPosition == 2) {// 获取动物种类,动物号,阶段
            EditText edit_stage = (EditText) dialogDirectoryAdd.findViewById(R.id.edit_stage);
            EditText editAnimalType = (EditText) dialogDirectoryAdd.findViewById(R.id.editAnimalType);
            EditText editsamplerec = (EditText) dialogDirectoryAdd.findViewById(R.id.edit_sample_type);
            AnimalInfo ai = new AnimalInfo();
            ai.setPid(AnimalTypeId);
            ai.setAnimaltype(editAnimalType.getText().toString().trim());
            ai.setStage(edit_stage.getText().toString().trim());
            if ("".equals("4")) {
                ai.setSampleType(editsamplerec.getText().toString().trim());
            }
            extraInfo = gson.toJson(ai);
        } else if (CurrentPosition == 3) {// 获取产品信息,来源编号
            EditText editSampleRecource = (EditText) dialogDirectoryAdd.findViewById(R.id.editSampleRecource);
            EditText editSamplePlace = (EditText) dialogDirectoryAdd.findViewById(R.id.editSamplePlace);
            ProductInfo pi = new ProductInfo();
            pi.setSource(editSampleRecource.getText().toString().trim());
            pi.setPlace(editSamplePlace.getText().toString().trim());
            extraInfo = gson.toJson(pi);
        }
        return extraInfo;
    }

    // 每次初始化设置info信息
    private void setExtraInfo(int position, String info) {
        // Fills the dialog from stored JSON; blank text or no open dialog does nothing. The
        // vaccine block is chosen by the position argument and the animal and product blocks by
        // CurrentPosition, and JSON that does not parse leaves the fields as they are.
        if (dialogDirectoryAdd == null || StringUtils.isBlank(info))
            return;
        if (position == 1) {// 设置疫苗，抗体信息
            EditText editCompany = (EditText) dialogDirectoryAdd.findViewById(R.id.editCompany);
            EditText editLicenseNumber = (EditText) dialogDirectoryAdd.findViewById(R.id.editLicenseNumber);
            TextView editProductionDate = (TextView) dialogDirectoryAdd.findViewById(R.id.editProductionDate);
            AntiBodyInfo ai = null;
            try {
                ai = gson.fromJson(info, AntiBodyInfo.class);
            } catch (Exception e) {
            }
            if (ai != null) {
                if ("".equals("4")) {
                    editProductionDate.setText(TextUtils.isEmpty(ai.getImmuneDate()) ? "" : ai.getImmuneDate());
                } else {
                    editProductionDate.setText(TextUtils.isEmpty(ai.getProductiondate()) ? "" : ai.getProductiondate());
                }
                editLicenseNumber.setText(TextUtils.isEmpty(ai.getLicensenumber()) ? "" : ai.getLicensenumber());
                editCompany.setText(TextUtils.isEmpty(ai.getCompany()) ? "" : ai.getCompany());
            }
        }
        if (CurrentPosition == 2) {// 设置动物种类,动物号,阶段
            EditText edit_stage = (EditText) dialogDirectoryAdd.findViewById(R.id.edit_stage);
            EditText editAnimalType = (EditText) dialogDirectoryAdd.findViewById(R.id.editAnimalType);
            EditText editsamplerec = (EditText) dialogDirectoryAdd.findViewById(R.id.edit_sample_type);
            AnimalInfo ai = null;
            try {
                ai = gson.fromJson(info, AnimalInfo.class);
            } catch (Exception e) {
            }
            if (ai != null) {
                // Restores the animal type id so the stage picker works for a reopened directory.
                AnimalTypeId = ai.getPid();
                edit_stage.setText(TextUtils.isEmpty(ai.getStage()) ? "" : ai.getStage());
                editAnimalType.setText(TextUtils.isEmpty(ai.getAnimaltype()) ? "" : ai.getAnimaltype());
                editsamplerec.setText(TextUtils.isEmpty(ai.getSampleType()) ? "" : ai.getSampleType());
            }
        }
        if (CurrentPosition == 3) {// 设置产品信息,来源编号
            EditText editSampleRecource = (EditText) dialogDirectoryAdd.findViewById(R.id.editSampleRecource);
            EditText editSamplePlace = (EditText) dialogDirectoryAdd.findViewById(R.id.editSamplePlace);
            ProductInfo pi = null;
            try {
                pi = gson.fromJson(info, ProductInfo.class);
            } catch (Exception e) {
            }
            if (pi != null) {
                editSampleRecource.setText(TextUtils.isEmpty(pi.getSource()) ? "" : pi.getSource());
                editSamplePlace.setText(TextUtils.isEmpty(pi.getPlace()) ? "" : pi.getPlace());
            }
        }
        // 其它暂不需要处理,还由用户输入
    }

    /**
     * Writes the address after the detect-place label into the dialog's note; an empty address
     * clears it.
     */
    private void setAddDirNote(String address) {
        if (dialogDirectoryAdd != null) {
            EditText editAddDirNote = (EditText) dialogDirectoryAdd.findViewById(R.id.editAddDirNote);
            editAddDirNote.setText(TextUtils.isEmpty(address) ? "" : getString(R.string.detect_place)
                    + address);
        }
    }

    /**
     * Validates first. With no directory given it adds a new one; otherwise it writes name,
     * remark, extra info, share list, tab type, icon and the cached address into the given
     * directory and saves it.
     */
    private void operateWorkDirectory(WorkDirectory workDirectory,
                                      String workDirName, String remark, TextView txtOperateDirMsg, String info, String shareToUser) {
        if (!validateDirectory(workDirName, remark, txtOperateDirMsg)) return;
        if (workDirectory == null) {
            addDirectory(workDirName, remark, dirAddressTemp, info, shareToUser);
        } else {
            workDirectory.setName(workDirName);
            workDirectory.setRemark(remark);
            workDirectory.setUpdateTime(new Date());
            workDirectory.setExtraInfo(info);
            workDirectory.setShareToUsers(shareToUser);
            workDirectory.setType(CurrentPosition);
            workDirectory.setExt2(getSelectDirIconRes(CurrentPosition));
            workDirectory.setExt3(dirAddressTemp);
            modifyDirectory(workDirectory);
        }

    }

    /**
     * The name must be non-empty and at most 20 characters after trimming, and the remark at most
     * 40; the first failing rule writes its message into the dialog and returns false.
     */
    private boolean validateDirectory(String workDirName, String remark, TextView txtOperateDirMsg) {
        if (TextUtils.isEmpty(workDirName)) {
            txtOperateDirMsg.setText(getString(R.string.need_work_directory_name));
            return false;
        }
        if (TextUtils.getTrimmedLength(workDirName) > 20) {
            txtOperateDirMsg
                    .setText(getString(R.string.work_directory_name_length_over));
            return false;
        }
        if (TextUtils.getTrimmedLength(remark) > 40) {
            txtOperateDirMsg
                    .setText(getString(R.string.work_directory_note_length_over));
            return false;
        }
        return true;
    }

    /**
     * A duplicate keeps the dialog open with a toast. Success closes it, moves the item to the top
     * and starts a directory sync.
     */
    private void modifyDirectory(WorkDirectory workDirectory) {
        DalAddResultCategory result = dalWorkDirectory
                .updateWorkDirectory(workDirectory);
        if (result.equals(DalAddResultCategory.Exist)) {
            showToast(R.string.work_directory_exist);
        } else if (result.equals(DalAddResultCategory.Success)) {
            showToast(R.string.modify_success);
            closeDirectoryDialog();
            listRefresh(workDirectory);// 将更新的项置顶显示
            BllSync.getInstance().syncDirectory();

        } else {
            showToast(R.string.modify_fail);
        }
    }

    private void closeDirectoryDialog() {
        if (dialogDirectoryAdd != null && dialogDirectoryAdd.isShowing()) {
            InputUtil.closeInput(dialogDirectoryAdd);
            dialogDirectoryAdd.dismiss();
        }
    }


    /**
     * Builds the new directory with default columns, the current tab's type and icon, the
     * logged-in user's id (empty when none) and the last address when known. On success the search
     * is cleared, which fires the watcher, and the item goes to the top. delete_number drops by
     * one because the new row pushes later rows down, and the first bottom tab is selected.
     */
    private void addDirectory(String workDirName, String remark,
                              String recentPlace, String extraInfo, String shareToUser) {
        WorkDirectory workingDirectory = new WorkDirectory();
        workingDirectory.setName(workDirName);
        workingDirectory.setCreateTime(new Date());
        workingDirectory.setUpdateTime(new Date());
        workingDirectory.setDefaultColumnValue();// 设置默认值
        workingDirectory.setRemark(remark);
        workingDirectory.setExtraInfo(extraInfo);
        workingDirectory.setShareToUsers(shareToUser);
        workingDirectory.setType(CurrentPosition);
        workingDirectory.setUserId(MainApplication.loginUser != null ? MainApplication.loginUser.uid : "");
        workingDirectory.setExt2(getSelectDirIconRes(CurrentPosition));// 设置工作目录图标
        if (!TextUtils.isEmpty(recentPlace)) {
            workingDirectory.setExt3(recentPlace);
        }
        DalAddResultCategory result = dalWorkDirectory
                .addWorkDirectory(workingDirectory);
        if (result.equals(DalAddResultCategory.Exist)) {
            showToast(R.string.work_directory_exist);
        } else if (result.equals(DalAddResultCategory.Success)) {
            editIndexSearch.setText("");
            searchContent = "";
            listRefresh(workingDirectory);// 在最顶部显示新添加项
            // Example: after one page and one addition, the next page starts at 20 − (−1) = 21.
            delete_number--;
            closeDirectoryDialog();
            BllSync.getInstance().syncDirectory();
            BottomTab bottomTab = BottomTab.getInstance();
            if (bottomTab != null) {
                bottomTab.changeFragmentTab(0);
            }
        } else {
            showToast(R.string.add_fail);
        }
    }

    /**
     * Deletes one directory and its subdirectories after confirmation. On success it is removed
     * from memory, delete_number grows by one so the next page does not skip a row, and a sync
     * starts; the empty placeholder is updated only when no search is active.
     */
    private void deleteDirectory(final WorkDirectory workDirectory) {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.showConfirmMsg(
                getString(R.string.delete_directory_notify_content), new OnDialogConfirmCancelListener() {
                    @Override
                    public void confirm(Object obj) {
                        dalWorkDirectory.deleteDirectoryAndSubDirectory(workDirectory, new OnDeleteListener() {
                            @Override
                            public void onSuccess(Object object) {
                                showToast(R.string.delete_success);
                                listWorkDirectory.remove(workDirectory);
                                delete_number++;
                                adapterWorkDirectory.setDataList(listWorkDirectory);
                                adapterWorkDirectory.notifyDataSetChanged();
                                BllSync.getInstance().syncDirectory();
                                if (TextUtils.isEmpty(editIndexSearch.getText().toString().trim())) {
                                    if (listTopNum == 1) {
                                        ll_work_directory_null.setVisibility(listWorkDirectory == null || listWorkDirectory.size() <= 0 ? View.VISIBLE : View.GONE);
                                    } else {
                                        ll_work_directory_null.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                showToast(R.string.delete_fail);
                            }
                        });
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * The first argument is the permission request code; the second is the code the scan result
     * comes back with.
     */
    private void globalSweep(int requestCode) {
        bllSweep.sweep(REQUEST_SWEEP_PERMISSION, requestCode);
    }


    /***
     * 编辑目录
     ***/
    private void showDirectoryOperatePop(final WorkDirectory workDirectory, int type) {
        // Replaces any open dialog with a new one each time; type picks the first tab. For an
        // edit, the directory's own type is clicked in later, which runs setTab and its cursor
        // animation. The share list and its adapter are recreated here, so users picked in an
        // earlier dialog are dropped.
        closeDirectoryDialog();
        View v = getActivity().getLayoutInflater().inflate(R.layout.layout_add_work_directory, null, false);
        dialogDirectoryAdd = new Dialog(getActivity(), R.style.Theme_Light_Dialog);
        // 去掉Dialog标题
        dialogDirectoryAdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialogDirectoryAdd.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialogDirectoryAdd.setContentView(v);
        dialogDirectoryAdd.setCancelable(true);
        dialogDirectoryAdd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // 初始化Dialog
        dialogDirectoryAdd.show();
        RelativeLayout rl_sharing = (RelativeLayout) v.findViewById(R.id.rl_sharing);
        LinearLayout tab_antibody = (LinearLayout) v.findViewById(R.id.tab_antibody);
        LinearLayout tab_animal = (LinearLayout) v.findViewById(R.id.tab_animal);
        LinearLayout tab_product = (LinearLayout) v.findViewById(R.id.tab_product);
        LinearLayout tab_other = (LinearLayout) v.findViewById(R.id.tab_other);

        LinearLayout ll_input_antibody = (LinearLayout) v.findViewById(R.id.ll_input_antibody);
        LinearLayout ll_input_animal = (LinearLayout) v.findViewById(R.id.ll_input_animal);
        LinearLayout ll_input_sample = (LinearLayout) v.findViewById(R.id.ll_input_sample);
        EditText editAddWorkName = (EditText) v.findViewById(R.id.editAddWorkName);
        EditText editAddDirNote = (EditText) v.findViewById(R.id.editAddDirNote);
        final TextView surplus = (TextView) v.findViewById(R.id.surplus);
        ImageView iconWorkNameAddBarcode = (ImageView) v.findViewById(R.id.iconWorkNameAddBarcode);
        final Button btnAddWorkDir = (Button) v.findViewById(R.id.btnAddWorkDir);
        RecyclerView recyclerSharePeople = (RecyclerView) v.findViewById(R.id.recyclerSharePeople);
        ImageView iv_close_dialog = (ImageView) v.findViewById(R.id.iv_close_dialog);
        TextView txtOperateDirMsg = (TextView) v.findViewById(R.id.txtOperateDirMsg);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        TextView iv_share_people = (TextView) v.findViewById(R.id.iv_share_people);
        TextView iv_extra_history = (TextView) v.findViewById(R.id.iv_extra_history);
        TextView iv_extra_history_sample = (TextView) v.findViewById(R.id.iv_extra_history_sample);
        TextView iv_extra_history_animal = (TextView) v.findViewById(R.id.iv_extra_history_animal);
        EditText editAnimalType = (EditText) v.findViewById(R.id.editAnimalType);
        TextView txtSampleRecource = (TextView) v.findViewById(R.id.txtSampleRecource);
        TextView txtAnimalType = (TextView) v.findViewById(R.id.txtAnimalType);
        TextView txt_sample_icon = (TextView) v.findViewById(R.id.txt_sample_icon);
        TextView txtStage = (TextView) v.findViewById(R.id.txtStage);
        tv_share_tips = (TextView) v.findViewById(R.id.tv_share_tips);
        TextView tv_TraceProductName = (TextView) v.findViewById(R.id.tv_TraceProductName);// 溯源码绑定产品名称
        RelativeLayout rl_sample = (RelativeLayout) v.findViewById(R.id.rl_sample);

        // These lookups go through the dialog because its content view is already set.
        TextView editProductionDate = (TextView) dialogDirectoryAdd.findViewById(R.id.editProductionDate);
        LinearLayout ll_chose_image = (LinearLayout) dialogDirectoryAdd.findViewById(R.id.ll_chose_image);
        ImageView iv_view = (ImageView) dialogDirectoryAdd.findViewById(R.id.iv_view);
        if (!"".equals("5")) {
            ll_chose_image.setVisibility(View.GONE);
            iv_view.setVisibility(View.GONE);
        }
        editProductionDate.setHint(getString(R.string.need_vaccine_produce_time));
        rl_sample.setVisibility(View.GONE);
        FontManager.setFontIcon(v, R.id.iv_share_people);
        FontManager.setFontIcon(v, R.id.iv_extra_history);
        FontManager.setFontIcon(v, R.id.iv_extra_history_animal);
        FontManager.setFontIcon(v, R.id.iv_extra_history_sample);
        FontManager.setFontIcon(v, R.id.txtAnimalType);
        FontManager.setFontIcon(v, R.id.txtSampleRecource);
        FontManager.setFontIcon(v, R.id.txtStage);
        FontManager.setFontIcon(v, R.id.txt_sample_icon);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerSharePeople.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(5, getActivity())));
        recyclerSharePeople.setLayoutManager(linearLayoutManager);


        // 首界面
        ll_input_antibody.setVisibility(View.GONE);
        ll_input_animal.setVisibility(View.GONE);
        ll_input_sample.setVisibility(View.GONE);
        // Type 5 shows the same panel as the vaccine/antibody tab.
        CurrentPosition = type;
        switch (CurrentPosition) {
            case TAB_ANTIBODY:
            case 5:
                ll_input_antibody.setVisibility(View.VISIBLE);
                break;
            case TAB_ANIMAL:
                ll_input_animal.setVisibility(View.VISIBLE);
                break;
            case TAB_PRODUCT:
                ll_input_sample.setVisibility(View.VISIBLE);
                break;
        }
        // 点击事件
        editAddDirNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter for the remark: 40 minus its length, so 35 characters leaves 5. Above 40
                // the save button is disabled and the over-limit text is shown.
                int number = 40 - s.length();
                if (temp.length() > 40) {
                    btnAddWorkDir.setEnabled(false);
                    surplus.setText(getString(R.string.surpass));
                } else {
                    surplus.setText(getString(R.string.all) + "40/" + getString(R.string.surplus) + number);
                    btnAddWorkDir.setEnabled(true);
                }
            }

            private CharSequence temp;
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The stage icon shows only while the text equals the last picked animal type
                // name; any other text, including empty text, hides it.
                if (s != null && s.length() > 0) {
                    if (!TextUtils.isEmpty(AnimalTypeName)) {
                        if (AnimalTypeName.equals(s.toString())) {
                            txtStage.setVisibility(View.VISIBLE);
                        } else {
                            txtStage.setVisibility(View.GONE);
                        }
                        return;
                    }
                }
                txtStage.setVisibility(View.GONE);
            }
        };
        editAnimalType.addTextChangedListener(textWatcher);
        // 使用
        shareUserInfos = new ArrayList<ShareUserInfo>();
        // The share list was just made new for this dialog; showShareUser adds to it and saving
        // writes it out as JSON.
        adapterShareUser = new AdapterShareUser(getActivity(), shareUserInfos);
        recyclerSharePeople.setAdapter(adapterShareUser);
        adapterShareUser.setOnItemCloseListenr(new AdapterShareUser.ShareUserListener() {

            @Override
            public void onClose(int index) {
                if (tv_share_tips != null) {
                    if (shareUserInfos != null && shareUserInfos.size() <= 0) {
                        tv_share_tips.setVisibility(View.GONE);
                    }
                }
            }
        });

        // One listener for every control in the dialog, switching on the view id.
        class MyButtonClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_share_people:
                        Intent intent = new Intent(getActivity(), FindUsersActivity.class);
                        getActivity().startActivityForResult(intent, REQUEST_FIND_USER);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        break;
                    case R.id.iv_extra_history:
                        toHistoryActivity(1);
                        break;
                    case R.id.iv_extra_history_animal:
                        toHistoryActivity(2);
                        break;
                    case R.id.iv_extra_history_sample:
                        toHistoryActivity(3);
                        break;
                    case R.id.tab_antibody:// 菜单添加抗体
                        setTab(1);
                        break;
                    case R.id.tab_animal:
                        setTab(2);
                        break;
                    case R.id.tab_product:
                        setTab(3);
                        break;
                    case R.id.tab_other:
                        setTab(4);
                        break;
                    case R.id.iv_close_dialog:// 关闭
                        if (dialogDirectoryAdd != null
                                && dialogDirectoryAdd.isShowing()) {
                            dialogDirectoryAdd.dismiss();
                        }
                        InputMethodUtil.closeInputMethod(getActivity());
                        break;
                    case R.id.btnAddWorkDir:// 发起添加或者修改工作目录请求
                        // The share list is saved as JSON only when it has entries, otherwise as
                        // an empty string.
                        String shareToUser = "";
                        if (shareUserInfos != null && shareUserInfos.size() > 0) {
                            shareToUser = gson.toJson(shareUserInfos);
                        }
                        operateWorkDirectory(workDirectory, editAddWorkName.getText()
                                        .toString().trim(), editAddDirNote.getText().toString()
                                        .trim(), txtOperateDirMsg, getExtraInfo(),
                                shareToUser);

                        break;
                    case R.id.iconWorkNameAddBarcode:// 扫描溯源码
                        globalSweep(REQUEST_SWEEP_TRACE_RESULT);
                        break;
                    case R.id.txtAnimalType:
                        getDict("wk_animal_type_and_info", null);
                        break;
                    case R.id.txtStage:
                        // Stages need an animal type that is both typed and picked, since the
                        // stage list is requested by the picked type's id.
                        if (StringUtils.isBlank(editAnimalType.getText().toString().trim())
                                || TextUtils.isEmpty(AnimalTypeId)) {
                            ToastUtils.showShort(getString(R.string.please_choice_animal));
                            return;
                        }
                        getDict("wk_animal_type_and_info_group", AnimalTypeId);
                        break;

                    case R.id.txtSampleRecource:
                        getDict("wk_food_sample_source", null);
                        break;
                    case R.id.txt_sample_icon:
                        getDict("wk_sample_type", null);
                        break;
                }
            }

            /**
             * Shows the panel for the tab (tab 4 shows none) and slides the cursor from the
             * current tab to the new one in steps of one tab stride, offset × 2 + bmpW. Example:
             * with a 270 px stride, moving from tab 1 to tab 3 animates from 0 to 540.
             */
            private void setTab(int position) {
                ll_input_antibody.setVisibility(View.GONE);
                ll_input_animal.setVisibility(View.GONE);
                ll_input_sample.setVisibility(View.GONE);
                CurrentPosition = position;
                switch (position) {
                    case 1:// 疫苗
                        ll_input_antibody.setVisibility(View.VISIBLE);
                        break;
                    case 2:// 来源
                        ll_input_animal.setVisibility(View.VISIBLE);
                        break;
                    case 3:// 库

                        ll_input_sample.setVisibility(View.VISIBLE);
                        break;
                }
                int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
                // 水平滚动条动画
                Animation animation = new TranslateAnimation(currIndex * one,
                        one * (CurrentPosition - 1), 0, 0);
                currIndex = CurrentPosition - 1;
                // 滚动条停在点击的页卡的下面
                animation.setFillAfter(true);
                animation.setDuration(300);
                cursor.startAnimation(animation);
            }

        }
        MyButtonClickListener listener = new MyButtonClickListener();
        tab_antibody.setOnClickListener(listener);
        tab_animal.setOnClickListener(listener);
        tab_product.setOnClickListener(listener);
        tab_other.setOnClickListener(listener);
        iv_close_dialog.setOnClickListener(listener);
        iconWorkNameAddBarcode.setOnClickListener(listener);
        btnAddWorkDir.setOnClickListener(listener);
        iv_share_people.setOnClickListener(listener);
        iv_extra_history.setOnClickListener(listener);
        iv_extra_history_animal.setOnClickListener(listener);
        iv_extra_history_sample.setOnClickListener(listener);
        txtSampleRecource.setOnClickListener(listener);
        txtAnimalType.setOnClickListener(listener);
        txtStage.setOnClickListener(listener);
        txt_sample_icon.setOnClickListener(listener);
        // 初始化动画
        initCursor(v);
        // 修改
        if (workDirectory != null) {
            btnAddWorkDir.setText(R.string.modify_work_directory);
            tv_title.setText(getString(R.string.modify_work_directory));
            editAddWorkName.setText(workDirectory.getName());
            editAddDirNote.setText(workDirectory.getRemark());
            int itemId = workDirectory.getType();
            if (itemId == TAB_ANTIBODY) {
                tab_antibody.performClick();
            } else if (itemId == TAB_ANIMAL) {
                tab_animal.performClick();
            } else if (itemId == TAB_PRODUCT) {
                tab_product.performClick();
            } else {
                tab_other.performClick();
            }
            if (!TextUtils.isEmpty(workDirectory.getShareToUsers())) {
                List<ShareUserInfo> shareUsersTemp = null;
                try {
                    // Stored share users are parsed from JSON; a parse failure counts as no users.
                    shareUsersTemp = gson.fromJson(workDirectory.getShareToUsers(), new TypeToken<List<ShareUserInfo>>() {
                    }.getType());
                } catch (Exception e) {

                }
                if (shareUsersTemp != null && shareUsersTemp.size() > 0) {
                    shareUserInfos.clear();
                    shareUserInfos.addAll(shareUsersTemp);
                    adapterShareUser.notifyDataSetChanged();
                    if (tv_share_tips != null) {
                        tv_share_tips.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_share_tips.setVisibility(View.GONE);
                }
            }

            if (workDirectory != null) {
                setExtraInfo(workDirectory.getType(), workDirectory.getExtraInfo());
            }

        } else {
            btnAddWorkDir.setText(R.string.add_work_directory);
            adapterShareUser.notifyDataSetChanged();
            // A new directory's note gets the cached address; when there is none, a location
            // request starts and its address arrives later through handler.
            if (TextUtils.isEmpty(dirAddressTemp)) {
                startLocation();
            } else {
                setAddDirNote(dirAddressTemp);
            }
        }

    }

    /**
     * Maps a directory type to the icon resource name stored in ext2; unknown types give an empty
     * name.
     */
    public String getSelectDirIconRes(int position) {
        String iconName = "";
        switch (position) {

            case TAB_ANTIBODY:
                iconName = "mipmap_liquid_180x150";
                break;
            case TAB_ANIMAL:
                iconName = "mipmap_pig_180x150";
                break;
            case TAB_PRODUCT:
                iconName = "mipmap_wheat_180x150";
                break;
            case TAB_OTHER:
                iconName = "mipmap_folder_180x150";
                break;
            case 5:
                iconName = "mipmap_liquid_180x150";
                break;
        }
        return iconName;
    }


}
