/*
 * Runs the company home screen: a menu grid with a header that holds a banner and a scrolling
 * announcement line. initWidget registers a broadcast receiver and an EventBus subscriber,
 * prepares AMap location, checks for an app update, requests permissions, makes sure the user is
 * logged in online and then queries the menu. Callbacks for login, logout, the menu and the update
 * check do not change views themselves: they post numbered messages to a Handler, and
 * handleMessage updates the grid, the dialogs and the login flags. The shared flag
 * MainApplication.loginUser.isSwitchingOfflineToOnline keeps two offline-to-online switches from
 * running at once. destroyView undoes the registrations that initWidget made.
 */
package com.syveno.animaldetection.mvp.delegate.fragment.company;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.stetho.common.LogUtil;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.company.StickyGridAdapter;
import com.syveno.animaldetection.app.utils.ActivityManager;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.DeviceUtil;
import com.syveno.animaldetection.app.utils.GlideImageLoader;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.app.utils.app.BadgeUtil;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.sharedPreference.BllUserSharedPreference;
import com.syveno.animaldetection.bll.user.BllAutoLogin;
import com.syveno.animaldetection.bll.user.BllUser;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.broadcast.BroadcastSender;
import com.syveno.animaldetection.dal.DalUser;
import com.syveno.animaldetection.factoryAgentMvp.view.example.AnnouncementActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.ListControlSamplesActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.ListSamplesActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.ListSamplesLocalActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.SampleOperationActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.SamplingPointActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.TaskProcessedActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.WorkflowTaskActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.WorkflowTaskHistoryActivity;
import com.syveno.animaldetection.infrastructure.RequestListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.dto.DtoForLogin;
import com.syveno.animaldetection.infrastructure.dto.DtoRequestGaoDeMap;
import com.syveno.animaldetection.infrastructure.dto.DtoResultGaoDeAddress;
import com.syveno.animaldetection.infrastructure.dto.InformationPublicity;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.app.DtoCheckUpdateResult;
import com.syveno.animaldetection.infrastructure.dto.company.Appsowmap;
import com.syveno.animaldetection.infrastructure.dto.company.DtoResultMenuList;
import com.syveno.animaldetection.infrastructure.dto.company.MenuGroup;
import com.syveno.animaldetection.infrastructure.dto.company.NewMenuGroup;
import com.syveno.animaldetection.infrastructure.dto.company.QyRmsMenuApp;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestLogin;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultLogin;
import com.syveno.animaldetection.infrastructure.iservice.IAppService;
import com.syveno.animaldetection.infrastructure.retrofitFile.FileCallback;
import com.syveno.animaldetection.infrastructure.retrofitFile.RetrofitFileApi;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.view.activity.EquipmentManageActivity;
import com.syveno.animaldetection.view.activity.ExpertServiceActivity;
import com.syveno.animaldetection.view.activity.GoodsListActivity;
import com.syveno.animaldetection.view.activity.KitManageActivity;
import com.syveno.animaldetection.view.activity.MessageListActivity;
import com.syveno.animaldetection.view.activity.OthersShareActivity;
import com.syveno.animaldetection.view.activity.company.CustomerListActivity;
import com.syveno.animaldetection.view.activity.company.DirectoryActivity;
import com.syveno.animaldetection.view.activity.company.FarmListActivity;
import com.syveno.animaldetection.view.activity.company.TaskListActivity;
import com.syveno.animaldetection.view.activity.company.VisitListActivity;
import com.syveno.animaldetection.widget.AutoTextView;
import com.syveno.utils.NetUtil;
import com.syveno.utils.SizeUtil;
import com.syveno.utils.StringUtils;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.ExceptionOccursBeen;
import com.syveno.utils.domain.UserInfo;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class FragmentMenuDelegate extends AppDelegate {

    private String TAG = getClass().getSimpleName();
    // 登录状态及网络链接广播 -- 网络切换时判断是否从离线模式切换到在线
    private BroadcastReceiver mainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "login_status_changed":
                    queryMenuList();
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION: {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        Log.d(TAG, "onReceive: 网络连接广播.");
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                                || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            changeOfflineToOnline();
                        } else {
                            Log.d(TAG, "网络状态:网络未连接.");
                        }
                    } else {
                        Log.d(TAG, "网络状态:mobNetInfo null.");
                        changeOfflineToOnline();
                    }
                }
                break;
            }

        }
    };

    /**
     * The three bound views are filled by the generated ViewBinder before initWidget uses
     * gridView.
     */
    @Bind(R.id.grid_view_all)
    RecyclerView gridView;
    @Bind(R.id.ll_load_again)
    LinearLayout ll_load_again;
    @Bind(R.id.ll_load_again_grid)
    LinearLayout ll_load_again_grid;
    private BllUser bllUser;
    private DalUser dalUser;
    private IAppService iAppService;
    /**
     * Request code checked in onRequestPermissionsResult.
     */
    private final int permissionRequestManageDeviceCode = 1;

    private AutoTextView autoTextView;
    private TextView tvMore;
    /**
     * Announcements from the last menu result. noticeMonitoring picks one by index and the header
     * text view scrolls their titles.
     */
    private List<InformationPublicity> infos;
    /**
     * Loading dialog for the menu query. showDialog creates it and closeDialog dismisses it and
     * sets it back to null.
     */
    private Dialog progressDialog;
    /**
     * Download progress dialog. updateProgress creates it on the first tick and reuses it for
     * later ticks.
     */
    private Dialog progressDownAppDialog;
    /**
     * Path of the last downloaded APK. It is kept so that installation can resume after the
     * install-permission prompt or the settings screen returns.
     */
    private String installPath;

    /**
     * Flat list shared with gridAdapter: each menu group adds one header entry followed by its
     * visible items. The item click listener reads it by adapter position.
     */
    private List<NewMenuGroup> mData;
    private StickyGridAdapter gridAdapter;

    /**
     * Looked up from the adapter's header layout on the first setBanner call. onBannerStop sets it
     * to null again.
     */
    private Banner banner;


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_menu;
    }

    public void onCreate() {
    }

    /**
     * Startup order matters: initLocation must run before anything calls reportLocation,
     * iAppService must exist before checkUpdateVersion, and mData must exist before the adapter is
     * built around it.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        ActivityManager.getActivityManager().addActivity(getActivity());
        // The activity is registered with ActivityManager first. Nothing else is set up if the
        // host is gone or destroyed.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // Paired with the unregister call in destroyView. String events arrive at noticeMonitoring
        // on the main thread.
        EventBus.getDefault().register(this);
        bllUser = new BllUser();
        dalUser = new DalUser();
        registerBroadCast();
        initLocation();
        mData = new ArrayList<>();
        // The user is warned when the battery level reported by DeviceUtil is below 15.
        if (DeviceUtil.batteryLevel() < 15) {
            showToast(R.string.battery_low, 2000);
        }
        iAppService = ServiceFactory.createIAppService();
        checkUpdateVersion();
        // If the user is already online, only the location is reported. Otherwise login() tries an
        // online login, and a successful login reports the location.
        if (MainApplication.isOnlineLogin()) {
            reportLocation();
        } else {
            login();
        }
        checkPermissions();
        // Menu tiles are laid out four per row.
        gridView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        gridAdapter = new StickyGridAdapter(R.layout.item_all, R.layout.def_section_head, mData, getActivity());
        gridView.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry's t is passed to skip, which returns at once when it is null.
                skip(mData.get(position).t);
            }
        });
        // The loading dialog stays up until handler message 4 (success) or 11 (failure) closes it.
        queryMenuList();
    }


    /**
     * Stops autoplay and clears the banner's children. Setting the field to null makes the next
     * setBanner look the view up again from the header.
     */
    public void onBannerStop() {
        if (banner != null) {
            banner.stopAutoPlay();
            banner.removeAllViews();
            banner = null;
        }
    }


    /**
     * 登录
     */
    private void login() {
        // Acts only when a stored user has a uid and a user name and is not yet online. The
        // switching flag makes a second call return while an attempt is running. Both callbacks
        // clear the flag, so a later call can try again.
        if (MainApplication.loginUser != null && !TextUtils.isEmpty(MainApplication.loginUser.uid) && !TextUtils.isEmpty(MainApplication.loginUser.userName)) {
            if (!MainApplication.loginUser.isOnlineLogin) {
                if (MainApplication.loginUser.isSwitchingOfflineToOnline) {
                    Log.d(TAG, "changeOfflineToOnline: 正在进行离线切换到在线.");
                } else {
                    MainApplication.loginUser.isSwitchingOfflineToOnline = true;
                    // AutoLoginListener is an inner class, so it needs an enclosing BllAutoLogin
                    // instance. A throwaway instance serves as that host, and a separate
                    // BllAutoLogin built with the listener runs the login.
                    BllAutoLogin.AutoLoginListener autoLoginListener = Objects.requireNonNull(new BllAutoLogin()).new AutoLoginListener() {
                        @Override
                        public void onStartOnlineLogin() {

                        }

                        @Override
                        public void onSuccess(boolean isSuccess, String uid, String userName, String password, long exteraMenu, String platform) {
                            // The user is marked online before sync starts and the location is
                            // reported. The menu data and platform from the login are then copied
                            // onto the shared user.
                            MainApplication.loginUser.isOnlineLogin = true;//在线登录成功
                            MainApplication.startSync();
                            reportLocation();
                            MainApplication.loginUser.exteraMenu = exteraMenu;
                            MainApplication.loginUser.platform = platform;
                            MainApplication.loginUser.isSwitchingOfflineToOnline = false;
                        }

                        @Override
                        public void onFail() {
                            MainApplication.loginUser.isSwitchingOfflineToOnline = false;
                        }

                    };
                    BllAutoLogin bllAutoLogin = new BllAutoLogin(autoLoginListener);
                    bllAutoLogin.onLineLogin(MainApplication.loginUser.userName, MainApplication.loginUser.password);
                }
            }
        }
    }

    /**
     * 注册广播
     */
    private void registerBroadCast() {
        // Any registration failure is swallowed, for example when there is no host activity, and
        // the screen then gets no broadcasts.
        try {
            IntentFilter intentFilter4Main = new IntentFilter();
            intentFilter4Main.addAction("login_status_changed");
            intentFilter4Main.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(mainReceiver, intentFilter4Main);
        } catch (Exception ignore) {

        }
    }

    private void unRegisterBroadCast() {
        try {
            if (mainReceiver != null) {
                // Unregistering a receiver that was never registered throws
                // IllegalArgumentException, and the catch absorbs it.
                getActivity().unregisterReceiver(mainReceiver);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Same guard as login(), but this path needs only an offline user and reports its outcome
     * through handler codes 1 and 2. The flag is set before the request so that repeated
     * connectivity broadcasts during the request only log.
     */
    private void changeOfflineToOnline() {

        if (MainApplication.loginUser != null && !MainApplication.loginUser.isOnlineLogin) {//离线登录，现在要切换到在线登录
            Log.d(TAG, "离线登录切换到在线登录.");
            if (MainApplication.loginUser.isSwitchingOfflineToOnline) {
                Log.d(TAG, "changeOfflineToOnline: 正在进行离线切换到在线.");
            } else {
                MainApplication.loginUser.isSwitchingOfflineToOnline = true;
                offlineToOnline();
            }
        }
    }


    private void offlineToOnline() {
        // The request object travels with the response in a DtoForLogin, because handler case 2
        // reads the password from the request and not from the response.
        final DtoRequestLogin dtoRequestLogin = new DtoRequestLogin();
        dtoRequestLogin.username = MainApplication.loginUser.userName;
        dtoRequestLogin.password = MainApplication.loginUser.password;
        //desc=登陆接口
        ServerRequest2.doRequest(ServerApiUri.UriForLogin, dtoRequestLogin, new BllListener<DtoResultLogin>() {
            @Override
            public void onFinish(DtoResultLogin dtoResultLogin) throws Exception {
                DtoForLogin dtoForLogin = new DtoForLogin();
                dtoForLogin.setDtoResultLogin(dtoResultLogin);
                dtoForLogin.setDtoRequestLogin(dtoRequestLogin);
                sendHandlerMessageAndObject(2, dtoForLogin);
            }

            @Override
            public void onFail(Throwable error) {
                // A failed request posts code 1, which clears the switching flag so the next
                // connectivity change can retry.
                sendHandlerMessage(1);
            }
        });
    }

    /**
     * 退出登录
     */
    private void logoutSuccess() {
        // Clears the stored login and the in-memory user, announces the status change, stops sync,
        // asks the Bluetooth 2.0 service to close its connection, and hides and resets the badge
        // when one exists.
        BllUserSharedPreference bll = new BllUserSharedPreference();
        //清空登陆信息
        bll.clearLoginUser();
        MainApplication.loginUser = null;

        //改变登录状态
        BroadcastSender.sendLoginStatusBroadcast();
        MainApplication.stopSync();
        //发送广播去关闭蓝牙2.0的服务
        BluetoothUtils.build(MainApplication.getContext()).sendBroadcast("BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT");

        //隐藏角标
        if (MainApplication.bottomBadge != null) {
            MainApplication.bottomBadge.hide();
            BadgeUtil.resetBadgeCount(MainApplication.getContext());
        }
    }


    /**
     * 在线退出登录
     */
    private void onlineLogout() {
        //desc=登出接口
        ServerRequest2.doRequest(ServerApiUri.UriForLoginOut, new DtoCommonRequest(), new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData dtoBaseResultData) throws Exception {
                // Only a success result code posts 3. Any other code posts nothing and leaves the
                // local login in place, while a request failure still logs out locally.
                if (dtoBaseResultData != null && dtoBaseResultData.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessage(3);
                }

            }

            @Override
            public void onFail(Throwable error) {
                sendHandlerMessage(3);
            }
        });
    }

    /**
     * 判断公告界面是否显示
     *
     * @param isShow
     */
    private void setAppsowVisibility(boolean isShow) {
        // Shows the banner or the retry row, never both. The try covers the case where banner has
        // not been looked up yet and is null.
        try {
            banner.setVisibility(isShow ? View.VISIBLE : View.GONE);
            ll_load_again.setVisibility(isShow ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 菜单显示或重新加载提示显示
     * @param isShow
     */
    private void setMenuVisibility(boolean isShow) {
        // The grid and its retry row are shown one at a time; true shows the grid.
        gridView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ll_load_again_grid.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.tv_load_again, R.id.tv_load_again_grid})
    public void OnClick(View view) {
        // The banner retry label only hides the banner and shows its retry row. The grid retry
        // label hides the grid and reloads the menu, and handler case 4 shows the grid again on
        // success.
        switch (view.getId()) {
            case R.id.tv_load_again:
                setAppsowVisibility(false);
                break;
            case R.id.tv_load_again_grid:
                setMenuVisibility(false);
                queryMenuList();
                break;
            default:
        }
    }



    //------地图定位--------



    private Boolean islocationing = false;
    /**
     * 消息处理：登录、菜单加载、版本更新
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1://离线切换在线登录请求失败
                    // Clearing the flag lets the next connectivity broadcast try the switch again.
                    MainApplication.loginUser.isSwitchingOfflineToOnline = false;
                    break;
                case 2://离线切换在线登录返回
                    DtoForLogin dtoForLogin = (DtoForLogin) msg.obj;
                    DtoResultLogin result = dtoForLogin.getDtoResultLogin();
                    DtoRequestLogin requestLogin = dtoForLogin.getDtoRequestLogin();
                    try {

                        // A login counts as successful only with a non-null result, a non-empty
                        // uid and a success result code.
                        if (result != null && !TextUtils.isEmpty(result.uid)
                                && ResultCode.success.equals(result.resultCode)) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setUid(result.getUid());
                            userInfo.setUserName(result.getUsername());
                            userInfo.setPassword(requestLogin.password);
                            userInfo.setMobile(result.getMobile());
                            userInfo.setEmail(result.getEmail());
                            userInfo.setSex(result.getSex());
                            userInfo.setUserAddress(result.getUserAddress());
                            userInfo.setPortraitUrl(result.getPortraitUrl());
                            userInfo.setNickname(result.getNickname());
                            userInfo.setCompany(result.getCompany());
                            userInfo.setBirthday(result.getBirthday());

                            // When present, the birthday string in yyyy-MM-dd form replaces the
                            // birthday set above. A parse error jumps to the catch, so the local
                            // user is not updated.
                            if (result.getBirthdayToString() != null && !result.getBirthdayToString().isEmpty()) {
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(result.getBirthdayToString());
                                userInfo.setBirthday(date);
                            }

                            // The local sync index is carried over so that updating the user does
                            // not reset sync progress. A missing local user throws here and ends
                            // up in the catch below.
                            UserInfo localUser = dalUser.getUserInfoByUid(userInfo.getUid());
                            userInfo.setSyncIndex(localUser.getSyncIndex());
                            dalUser.updateUserInfo(userInfo);
                            MainApplication.loginUser.isOnlineLogin = true;//在线登录成功
                            /// 登陆
                            BroadcastSender.sendLoginStatusBroadcast();
                        } else {

                            // On a failed login the server's message is shown in a dialog.
                            // Confirming logs out: through the server when the user is online and
                            // the network is connected, otherwise only locally.
                            MessageDialog messageDialog = new MessageDialog(getActivity());
                            String title = getString(R.string.failed_sign);
                            String userId = result.resultMessage;
                            String userPsw = getString(R.string.failed_sign);
                            String confirm = getString(R.string.re_landing);
                            OnDialogConfirmCancelListener onDialogConfirmCancelListener = new OnDialogConfirmCancelListener() {
                                @Override
                                public void confirm(Object extraData) {
                                    if (MainApplication.loginUser.isOnlineLogin) {
                                        if (NetUtil.isConnected(MainApplication.getContext())) {
                                            onlineLogout();
                                        } else {
                                            logoutSuccess();
                                        }
                                    } else {
                                        logoutSuccess();
                                    }
                                }

                                @Override
                                public void cancel() {
                                }
                            };
                            messageDialog.showOperateMsg(title, userId, userPsw, confirm, 3
                                    , "", onDialogConfirmCancelListener);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the try and catch, so every outcome of case 2 releases the
                    // switching flag.
                    MainApplication.loginUser.isSwitchingOfflineToOnline = false;

                    break;
                case 3://退出登录
                    logoutSuccess();
                    break;
                case 4://菜单加载成功
                    DtoResultMenuList dtoResultMenuList = (DtoResultMenuList) msg.obj;
                    // The grid is shown and the dialog closed before rendering, and the result is
                    // then cached under the user id so case 11 can use it offline.
                    setMenuVisibility(true);
                    closeDialog();
                    setResultMenuList(dtoResultMenuList);
                    ConfigRestrictionUsage.getInstance().saveMenu(MainApplication.getLoginUserId(), dtoResultMenuList);
                    break;
                case 6://Wifi环境下下载新版本
                case 7://在手机网络下下载新版本
                case 8://下载新版本
                    // All three update codes share one path; showMessageDialog picks the button
                    // text from msg.what.
                    DtoCheckUpdateResult updateResult = (DtoCheckUpdateResult) msg.obj;
                    showMessageDialog(msg.what, updateResult);
                    break;
                case 11://菜单加载失败
                    closeDialog();
                    // On failure the retry row replaces the grid. When offline, a cached menu for
                    // this user, if one exists, is shown instead with a toast; when connected, the
                    // retry row stays.
                    setMenuVisibility(false);
                    if (NetUtil.isConnected(MainApplication.getContext())) {
                        setMenuVisibility(false);
                    } else {
                        //获取无网络的缓存数据
                        DtoResultMenuList dtoResultMenuList1 = ConfigRestrictionUsage.getInstance().getMenu(MainApplication.getLoginUserId());
                        if (dtoResultMenuList1 != null && dtoResultMenuList1.getGroups() != null) {
                            setMenuVisibility(true);
                            setResultMenuList(dtoResultMenuList1);
                            ToastUtils.showLong(getString(R.string.no_network_use));
                        }
                    }

                    break;
                default:
                    break;
            }
        }

    };


    /**
     * 保存位置
     */
    private void seveLocation(Location location) {
        // A null location is ignored. Otherwise it is stored on the application object for other
        // screens to read.
        if (location != null) {
            ((MainApplication) getActivity().getApplication()).setUserLocation(location);
        }
    }

    /**
     * Created in initLocation. The listener stops it after every non-null callback, whether or not
     * the fix succeeded.
     */
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;


    /**
     * On a fix with error code 0 the listener stores and reports the location, stops the client,
     * and asks the server to reverse-geocode latitude and longitude joined by a comma. On an error
     * code it logs, stops and clears islocationing. On a null callback it only clears
     * islocationing.
     */
    private void initLocation() {
        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {

                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        Location location = new Location("");
                        location.setLatitude(amapLocation.getLatitude());
                        location.setLongitude(amapLocation.getLongitude());
                        seveLocation(location);
                        bllUser.reportLocation(location);
                        mLocationClient.stopLocation();
                        getAddressByGps(amapLocation.getLatitude() + "," + amapLocation.getLongitude());

                    } else {
                        LogUtil.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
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

    private void reportLocation() {
        // Without both location permissions the report is silently skipped.
        if (!judgeLocationPermission()) {
            return;
        }
        startLocation();
    }

    private void startLocation() {
        if (islocationing) return;
        islocationing = true;
        // The option is built once and reused. High accuracy, address lookup and once-latest mode
        // are set, and once-latest also turns on single-shot mode, as the comment below says.
        if (mLocationOption == null) {
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //获取最近3s内精度最高的一次定位结果：
            //设置setOnceLocationLatest(boolean b)接口为true，启动定位时SDK会返回最近3s内精度最高的一次定位结果。
            //如果设置其为true，setOnceLocation(boolean b)接口也会被设置为true，反之不会，
            // 默认为false。
            mLocationOption.setNeedAddress(true);
            mLocationOption.setOnceLocationLatest(true);
        }
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

    private void getAddressByGps(String gps) {
        DtoRequestGaoDeMap dtoRequestGaoDeMap = new DtoRequestGaoDeMap();
        dtoRequestGaoDeMap.gps = gps;
        // A non-null result posts its address string to the handler as message 5. A null result
        // posts nothing, and failures are ignored.
        ServerRequest2.doRequest(ServerApiUri.UriForGCJ02, dtoRequestGaoDeMap, new BllListener<DtoResultGaoDeAddress>() {
            @Override
            public void onFinish(DtoResultGaoDeAddress dtoResultGaoDeAddress) throws Exception {
                if (dtoResultGaoDeAddress != null) {
                    Message messageStr = new Message();
                    messageStr.obj = dtoResultGaoDeAddress.getGpsAddress();
                    messageStr.what = 5;
                    handler.sendMessage(messageStr);
                }

            }

            @Override
            public void onFail(Throwable error) {
            }
        });
    }

    /**
     * 判断是否有定位权限
     *
     * @return
     */
    private boolean judgeLocationPermission() {
        // Both fine and coarse location must be granted. With either one missing, reportLocation
        // does nothing.
        boolean accessFineLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean accessCoarseLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return accessFineLocation && accessCoarseLocation;
    }


    /**
     * Request code for the combined permission request in checkPermissions.
     */
    private static final int REQUEST_PERMISSION = 4;
    private static final int REQUEST_DIR_LOCATION_PERMISSION = 7;

    /**
     * Below API 23 permissions are granted at install time, so nothing is asked. Otherwise every
     * missing permission goes into one request; for example, if only phone state and storage are
     * missing, the array holds those two names.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        boolean phoneStatePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        boolean accessFineLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean accessCoarseLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean accessWriteExternalStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean writeSettings = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        boolean systemAlertWindow = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED;
        boolean request = false;
        List<String> requestPermissions = new ArrayList<>();
        if (!phoneStatePermission) {
            requestPermissions.add(Manifest.permission.READ_PHONE_STATE);
            request = true;
        }
        if (!accessFineLocation) {
            requestPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            request = true;
        }
        if (!accessCoarseLocation) {
            requestPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            request = true;
        }
        if (!accessWriteExternalStorage) {
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            request = true;
        }
        if (!writeSettings) {
            requestPermissions.add(Manifest.permission.WRITE_SETTINGS);
            request = true;
        }
        if (!systemAlertWindow) {
            requestPermissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
            request = true;
        }
        if (request) {
            String[] permissions = requestPermissions.toArray(new String[]{});
            ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_PERMISSION);
        }
    }

    /**
     * 检查是否有新版本，如果有则更新
     */
    private void checkUpdateVersion() {

        // Any result code other than noUpdate means a newer version exists. The prompt code
        // depends on the network: Wi-Fi gives 6, another connected network gives 7, and no
        // connection gives 8. Exceptions inside the check are swallowed, so a malformed result
        // shows no prompt.
        iAppService.checkUpdate(new RequestListener() {
            @Override
            public boolean onSuccess(Object data) throws Exception {
                try {
                    DtoCheckUpdateResult resultData = (DtoCheckUpdateResult) data;
                    if (resultData != null) {

                        Message message = new Message();
                        message.obj = resultData;

                        if (!resultData.resultCode.equals(ResultCode.noUpdate)) {//有新版本才做下一步动作
                            if (NetUtil.isConnected(MainApplication.getContext())) {
                                if (NetUtil.isWifiConnected(MainApplication.getContext())) {
                                    message.what = 6;
                                    handler.sendMessage(message);
                                } else {
                                    message.what = 7;
                                    handler.sendMessage(message);
                                }
                            } else {
                                message.what = 8;
                                handler.sendMessage(message);
                            }

                        }
                    }
                } catch (Exception e) {
                }
                return true;
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    private void showMessageDialog(int what, final DtoCheckUpdateResult resultData) {
        // Codes outside 6 to 8, or a missing result, show nothing.
        if (resultData == null || what < 6 || what > 8) return;
        MessageDialog messageDialog = new MessageDialog(getActivity());
        OnDialogConfirmCancelListener onDialogConfirmCancelListener = new OnDialogConfirmCancelListener() {
            @Override
            public void confirm(Object extraData) {
                downloadApp(resultData.getUrl());

            }

            @Override
            public void cancel() {
            }
        };
        // Codes 6 and 8 show the same text. Code 7 labels the confirm button for mobile data. In
        // each case the force-update flag is passed through to the dialog.
        switch (what) {
            case 8:
                messageDialog.showOperateMsg(getString(R.string.update_find_new), resultData.getInfo(), getString(R.string.update_later), getString(R.string.update_now), 0, resultData.getForceUpdateFlag(), onDialogConfirmCancelListener);
                break;
            case 7:
                messageDialog.showOperateMsg(getString(R.string.update_find_new), resultData.getInfo(), getString(R.string.update_later), getString(R.string.update_now_by_mobile_data), 0, resultData.getForceUpdateFlag(), onDialogConfirmCancelListener);
                break;
            case 6:
                messageDialog.showOperateMsg(getString(R.string.update_find_new), resultData.getInfo(), getString(R.string.update_later), getString(R.string.update_now), 0, resultData.getForceUpdateFlag(), onDialogConfirmCancelListener);
                break;
        }
    }

    /**
     * Kept in a field so the progress dialog's cancel button can stop the download.
     */
    private RetrofitFileApi retrofitFileApi;

    private void downloadApp(String url) {
        if (StringUtils.isBlank(url)) return;
        // The URL is split at the last slash: for a/b/app.apk the base is a/b/ and the file is
        // app.apk. A URL with no slash gives an empty base and the whole string as the file name.
        String baseUrl = url.substring(0, url.lastIndexOf("/") + 1);
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + MainApplication.getTempDirectory();
        retrofitFileApi = RetrofitFileApi.getInstance(baseUrl);
        retrofitFileApi.loadFileByName(fileName, new FileCallback(destFileDir, fileName) {
            @Override
            public void onSuccess(File file) {
                // On success the APK path is saved, because installation may have to wait for the
                // install-permission flow to return.
                closeProgressDialog();
                if (file != null) {
                    installPath = file.getAbsolutePath();
                    checkIsAndroidO(file.getAbsolutePath());
                } else {
                    showToast(R.string.download_app_fail);
                }
            }

            @Override
            public void progress(long progress, long total) {
                updateProgress(progress, total);
            }

            @Override
            public void failure(String msg) {
                closeProgressDialog();
                ToastUtils.showShort(getActivity().getString(R.string.not_exist));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure the call is cancelled and checkUpdateVersion runs again,
                // which shows the update prompt again.
                closeProgressDialog();// 必须要关闭 否则进度条会一直存在
                call.cancel();
                ToastUtils.showShort(getString(R.string.download_app_fail));
                checkUpdateVersion();
            }
        });
    }

    private void updateProgress(long progress, long total) {
        try {
            // The message is built from the localized template, filled with the formatted
            // downloaded and total sizes.
            String msg = String.format(getString(R.string.downloading_app_percent), SizeUtil.getFormatSize(progress), SizeUtil.getFormatSize(total));
            if (progressDownAppDialog == null) {
                progressDownAppDialog = ProgressDialog.createProgressDialog(getActivity(), msg);
                progressDownAppDialog.setCanceledOnTouchOutside(false);
            }
            // The dialog is shown again if it was dismissed, then its text and cancel action are
            // refreshed on every tick.
            if (!progressDownAppDialog.isShowing()) {
                progressDownAppDialog.show();
            }
            ProgressDialog.setDialogMsg(progressDownAppDialog, msg);
            ProgressDialog.setDialogCancel(progressDownAppDialog, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retrofitFileApi != null) {
                        retrofitFileApi.cancelLoading();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void installApk(String installPath) {
        // The APK is installed only when its package name and signatures match this app. Otherwise
        // a download-failure toast is shown.
        if (!isSignedAsInstalledApp(installPath)) {
            showToast(R.string.download_app_fail);
            return;
        }
        DeviceUtil.installApk(getActivity(), installPath);
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedAsInstalledApp(String apkPath) {
        try {
            PackageManager pm = getActivity().getPackageManager();
            String packageName = getActivity().getPackageName();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageName.equals(archiveInfo.packageName)
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断系统版本是否是8.0的
     */
    private void checkIsAndroidO(String installPath) {
        // From Android 8.0 installing needs the unknown-sources grant. Without it, permission is
        // requested with INSTALL_PACKAGES_REQUEST_CODE and onRequestPermissionsResult continues
        // the flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isInstallPermission = getActivity().getPackageManager().canRequestPackageInstalls();
            if (isInstallPermission) {
                installApk(installPath);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUEST_CODE);
            }
        } else {
            installApk(installPath);
        }
    }

    /**
     * 安装未知应用权限请求码
     */
    private static final int INSTALL_PACKAGES_REQUEST_CODE = 968;

    private void startInstallPermissionSettingActivity() {
        try {
            //注意这个是8.0新API
            Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            startActivityForResult(intent, 10868);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void closeProgressDialog() {
        try {
            // Skipped while the activity is finishing. The dialog reference is kept so
            // updateProgress can reuse it.
            if (getActivity().isFinishing()) return;
            if (progressDownAppDialog != null && progressDownAppDialog.isShowing()) {
                progressDownAppDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // If the install permission is granted, the saved APK is installed. Otherwise the user
            // is sent to the settings page, and its result comes back through onActivityResult.
            case INSTALL_PACKAGES_REQUEST_CODE://升级对应 8.0 允许安装apk 回调
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!TextUtils.isEmpty(installPath)) {
                        installApk(installPath);
                    }
                } else {//回调没有 加入该功能
                    startInstallPermissionSettingActivity();
                }
                break;
            case permissionRequestManageDeviceCode:
                if (grantResults != null && grantResults.length > 0) {
                    int readPhoneState = grantResults[0];
                }
                break;
            case REQUEST_DIR_LOCATION_PERMISSION:
                // Starts a location request regardless of the grant results.
                startLocation();
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MENU_NOTIFICATION_REFRESH is the code used by skipActivity when a menu flag is positive.
        // Returning from such a screen reloads the menu.
        if (requestCode == ServerApiUri.MENU_NOTIFICATION_REFRESH) {
            queryMenuList();
        } else if (requestCode == 10868 && resultCode == -1) {//未知应用安装设置页返回 8.0
            installApk(installPath);
        }
    }

    /**
     * One fixed string reloads the menu. Any other string is parsed as an index into infos: for
     * example "2" picks the third announcement. An entry with a URL opens SampleOperationActivity
     * with that URL and its title; an entry without one opens AnnouncementActivity. A non-numeric
     * or out-of-range string throws, and the catch absorbs it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noticeMonitoring(String str) {
        if (str.equals("再次登录")) {
            queryMenuList();
            return;
        }
        try {
            int type = Integer.parseInt(str);
            if (infos == null || infos.size() <= 0) {
                return;
            }
            InformationPublicity informationPublicity = infos.get(type);
            if (informationPublicity != null && !TextUtils.isEmpty(informationPublicity.getUrl())) {
                Intent intent = new Intent(getActivity(), SampleOperationActivity.class);
                intent.putExtra("url", informationPublicity.getUrl());
                intent.putExtra("title", informationPublicity.getInfoTitle());
                intent.putExtra("native", true);
                startActivityForResult(intent, 1);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else if (informationPublicity != null && TextUtils.isEmpty(informationPublicity.getUrl())) {
                Intent intent = new Intent(getActivity(), AnnouncementActivity.class);
                intent.putExtra("note", informationPublicity);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void destroyView() {

        // Removing queued handler messages keeps late network results from touching views after
        // teardown. The banner and the scrolling text are stopped so they stop animating.
        unRegisterBroadCast();
        handler.removeCallbacksAndMessages(null);
        onBannerStop();
        EventBus.getDefault().unregister(this);
        if (autoTextView != null) {
            autoTextView.stopRolling();
            autoTextView.removeAllViews();
            autoTextView = null;
        }

    }

    private void queryMenuList() {
        // Each call creates and shows a new loading dialog. The result goes to the handler: code 4
        // with the data on a success code, code 11 otherwise.
        showDialog(getString(R.string.loading));//"查询菜单"
        final DtoCommonRequest dtoCommonRequest = new DtoCommonRequest();
        ServerRequest2.doRequest(ServerApiUri.UriForHomeInfo, dtoCommonRequest, new BllListener<DtoResultMenuList>() {
            @Override
            public void onFinish(DtoResultMenuList menuListResult) throws Exception {
                if (menuListResult.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessageAndObject(4, menuListResult);
                } else {
                    sendHandlerMessage(11);
                }
            }

            @Override
            public void onFail(Throwable error) {
                sendHandlerMessage(11);
            }
        });
    }

    /**
     * Builds a message with only a code and posts it to the handler.
     */
    private void sendHandlerMessage(int action) {
        Message messageStr = new Message();
        messageStr.what = action;
        handler.sendMessage(messageStr);
    }

    /**
     * Like sendHandlerMessage, but the payload travels in obj, and handleMessage casts it
     * according to the code.
     */
    private void sendHandlerMessageAndObject(int action, Object object) {
        Message messageStr = new Message();
        messageStr.what = action;
        messageStr.obj = object;
        handler.sendMessage(messageStr);
    }

    /**
     * Fills the whole screen from one menu result. On the first call it adds the header view and
     * wires the more link. It then rebuilds mData, loads the banner and sets the announcement
     * titles. Exceptions are swallowed, so a failure in one step skips the steps after it.
     */
    private void setResultMenuList(DtoResultMenuList resultMenuList) {

        try {
            LinearLayout headerLayout = gridAdapter.getHeaderLayout();
            // The header is added only once. tvMore and autoTextView are looked up only at that
            // time, so later calls reuse them.
            if (headerLayout == null) {
                gridAdapter.addHeaderView(getHeaderView(), 0);
                headerLayout = gridAdapter.getHeaderLayout();
                tvMore = headerLayout.findViewById(R.id.tv_more);
                autoTextView = headerLayout.findViewById(R.id.tv_auto);
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), AnnouncementActivity.class));
                    }
                });
            }

            if (resultMenuList != null) {
                List<MenuGroup> groups = resultMenuList.getGroups();
                // A null or empty group list leaves the previous menu in place. Otherwise mData is
                // cleared and rebuilt.
                if (groups != null && groups.size() > 0) {
                    mData.clear();
                    for (int i = 0; i < groups.size(); i++) {
                        // A Chinese locale takes the group's Chinese name; any other language
                        // takes the eName.
                        if (ConfigRestrictionUsage.getInstance().getLanguage().equals("zh_CN")) {
                            mData.add(new NewMenuGroup(true, groups.get(i).getName()));
                        } else {
                            mData.add(new NewMenuGroup(true, groups.get(i).geteName()));
                        }

                        for (QyRmsMenuApp item : groups.get(i).getMenus()) {
                            //language显示
                            if (ConfigRestrictionUsage.getInstance().getLanguage().equals("zh_CN")) {
                                if (item.getDisplay() != 2) {
                                    mData.add(new NewMenuGroup(item));
                                }
                            } else {
                                if (item.getDisplay() != 1) {
                                    mData.add(new NewMenuGroup(item));
                                }
                            }
                        }
                    }
                    initGridView();
                }
            }

            List<Appsowmap> appsows = resultMenuList == null ? null : resultMenuList.getImages();
            if (appsows != null) {
                // Appsowmap must be Comparable; the sorted order sets the banner order. Each title
                // is blank, one per image, because setBanner requires equal-sized lists.
                Collections.sort(appsows);
                List<String> images = new ArrayList<>();
                List<String> clickUrls = new ArrayList<>();
                List<String> titles = new ArrayList<>();

                for (Appsowmap item : appsows) {
                    images.add(item.getImageUrl());
                    clickUrls.add(item.getClickUrl());
                    titles.add("");
                }

                // The banner is not started while the host activity is finishing.
                if (!getActivity().isFinishing()) {
                    setBanner(images, clickUrls, titles);
                }

            }

            // infos is replaced even with null, which makes noticeMonitoring ignore indexes. With
            // no announcements, a placeholder string is scrolled instead.
            infos = resultMenuList == null ? null : resultMenuList.getInfos();
            List<String> autotexts = new ArrayList<>();
            if (infos != null && infos.size() > 0) {
                for (InformationPublicity item : infos) {
                    autotexts.add(item.getInfoTitle());
                }
            } else {
                autotexts.add(getString(R.string.top_will));
            }
            autoTextView.setList(autotexts);
            autoTextView.startAutoScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGridView() {


        // The adapter normally exists already from initWidget. This null check rebuilds it if it
        // does not.
        if (gridAdapter == null) {
            gridAdapter = new StickyGridAdapter(R.layout.item_all, R.layout.def_section_head, mData, getActivity());
            gridView.setAdapter(gridAdapter);
        }
        // mData was changed in place, so the adapter is told to redraw.
        gridAdapter.notifyDataSetChanged();

    }

    /**
     * Turns a menu type into the screen to open, using the item's flag to decide whether a result
     * comes back. Types 13 and 14 open the same list with display false or true. Types 9 and 24
     * pass the localized name as the title. A type with no case does nothing.
     */
    private void skip(QyRmsMenuApp menuItem) {
        if (menuItem == null) {
            return;
        }
        // A positive flag opens the target for a result (MENU_NOTIFICATION_REFRESH), so the menu
        // reloads when the user returns.
        int flag = menuItem.getFlag();
        switch (menuItem.getType()) {
            case 1:
                skipActivity(FarmListActivity.class, flag);
                break;
            case 2:
                skipActivity(VisitListActivity.class, flag);
                break;
            case 3:
                skipActivity(CustomerListActivity.class, flag);
                break;
            case 4:
                skipActivity(TaskListActivity.class, flag);
                break;
            case 5:
                skipActivity(KitManageActivity.class, flag);
                break;
            case 6:
                skipActivity(GoodsListActivity.class, flag);
                break;
            case 7:
                skipActivity(EquipmentManageActivity.class, flag);
                break;
            case 8:
                skipActivity(MessageListActivity.class, flag);
                break;
            case 9:
                if (ConfigRestrictionUsage.getInstance().getLanguage().equals("zh_CN")) {
                    skipActivity(DirectoryActivity.class, flag, menuItem.getName());
                } else {
                    skipActivity(DirectoryActivity.class, flag, menuItem.geteName());
                }
                break;
            case 10:
                skipActivity(ExpertServiceActivity.class, flag);
                break;
            case 11:
                skipActivity(OthersShareActivity.class, flag);
                break;
            case 12://野外采样操作
                skipActivity(ListSamplesActivity.class, flag);
                break;
            case 13: {//样品处理
                Intent intent = new Intent(getActivity(), ListControlSamplesActivity.class);
                intent.putExtra("display", false);
                if (flag > 0) {
                    getActivity().startActivityForResult(intent, ServerApiUri.MENU_NOTIFICATION_REFRESH);
                } else {
                    getActivity().startActivity(intent);
                }
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            break;
            case 14: {
                Intent intent = new Intent(getActivity(), ListControlSamplesActivity.class);
                intent.putExtra("display", true);
                if (flag > 0) {
                    getActivity().startActivityForResult(intent, ServerApiUri.MENU_NOTIFICATION_REFRESH);
                } else {
                    getActivity().startActivity(intent);
                }
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            break;
            case 15://采样点&路线
                skipActivity(SamplingPointActivity.class, flag);
                break;
            case 17://工单任务下发
                skipActivity(WorkflowTaskActivity.class, flag);
                break;
            case 18://已处理的任务
                skipActivity(TaskProcessedActivity.class, flag);
                break;
            case 20://已处理的工单
                skipActivity(WorkflowTaskHistoryActivity.class, flag);
                break;
            case 24://采样点-样品操作二级菜单
                Intent intent = new Intent(getActivity(), ListSamplesLocalActivity.class);
                if (ConfigRestrictionUsage.getInstance().getLanguage().equals("zh_CN")) {
                    intent.putExtra("title", menuItem.getName());
                } else {
                    intent.putExtra("title", menuItem.geteName());
                }

                if (flag > 0) {
                    getActivity().startActivityForResult(intent, ServerApiUri.MENU_NOTIFICATION_REFRESH);
                } else {
                    getActivity().startActivity(intent);
                }
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    /**
     * Starts from the host activity, so the MENU_NOTIFICATION_REFRESH result goes to the
     * activity's onActivityResult. A flag of zero or less starts the screen without expecting a
     * result.
     */
    private void skipActivity(Class<?> newActivity, int newFlag) {
        if (newActivity != null) {
            Intent intent = new Intent(getActivity(), newActivity);

            if (newFlag > 0) {
                getActivity().startActivityForResult(intent, ServerApiUri.MENU_NOTIFICATION_REFRESH);
            } else {
                getActivity().startActivity(intent);
            }
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Same as the two-argument version, but also passes the given name as the "title" extra.
     */
    private void skipActivity(Class<?> newActivity, int newFlag, String newName) {
        if (newActivity != null) {
            Intent intent = new Intent(getActivity(), newActivity);
            intent.putExtra("title", newName);
            if (newFlag > 0) {
                getActivity().startActivityForResult(intent, ServerApiUri.MENU_NOTIFICATION_REFRESH);
            } else {
                getActivity().startActivity(intent);
            }
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    private void setBanner(final List<String> images, final List<String> clickUrls, final List<String> titles) {
        // A banner is set up only when there is at least one image and exactly one title per
        // image. Otherwise the banner is left unchanged.
        if (images != null && titles != null && images.size() > 0
                && images.size() == titles.size()) {
            if (banner == null) {
                banner = (Banner) gridAdapter.getHeaderLayout().findViewById(R.id.banner);
            }
            banner.setBannerStyle(5);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(images);
            banner.setBannerAnimation(Transformer.DepthPage);
            banner.setBannerTitles(titles);
            banner.isAutoPlay(true);
            // Slides change every 4000 milliseconds.
            banner.setDelayTime(4000);
            banner.setIndicatorGravity(6);
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override

                public void OnBannerClick(int position) {
                    // A click outside the list of click URLs, or on a slide with an empty URL,
                    // does nothing. Otherwise the trimmed URL opens with ACTION_VIEW, and a
                    // failure, such as no app to handle it, is saved through UploadExceptionSingle
                    // instead of crashing.
                    if (position < clickUrls.size()) {
                        String clickUrl = clickUrls.get(position);
                        if (!TextUtils.isEmpty(clickUrl)) {
                            try {
                                clickUrl = clickUrl.trim();
                                Uri uri = Uri.parse(clickUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), getClass().getName()));
                            }
                        }
                    }
                }
            });
        }
    }

    private void showDialog(String message) {
        try {
            // Each call replaces the field with a new dialog that closes when touched outside.
            progressDialog = ProgressDialog.createProgressDialog(getActivity(), message);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeDialog() {
        try {
            // Setting the field to null after dismissing makes a second call do nothing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View getHeaderView() {
        // Inflated with the grid's parent for layout parameters but not attached, because
        // addHeaderView attaches it to the adapter's header.
        return  getActivity().getLayoutInflater().inflate(R.layout.head_view, (ViewGroup) gridView.getParent(), false);
    }
}
