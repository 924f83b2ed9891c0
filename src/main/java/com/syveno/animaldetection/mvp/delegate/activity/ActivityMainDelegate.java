/*
 * Runs the main screen of an Activity: the bottom tab bar, the title, the '+' drop-down menu, and
 * the relay of activity callbacks to the tab fragment named by the static currentFragmentFlag.
 * onCreate builds the tab bar. initWidget binds the logged-in user to the push service, creates
 * the notification channel, registers a connectivity receiver and builds the menu. When the
 * network comes back while the user is logged in offline, it retries an online login with the
 * stored credentials. The network callbacks post numbered messages to a Handler, which then
 * changes the user record, the login flags and sync. On exit it unregisters receivers, closes the
 * BLE GATT connections and finishes the activity.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.Manifest;
import android.app.Fragment;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.ActivityManager;
import com.syveno.animaldetection.app.utils.DisplayUtil;
import com.syveno.animaldetection.app.utils.PopUtil;
import com.syveno.animaldetection.app.utils.app.BadgeUtil;
import com.syveno.animaldetection.app.utils.bluetooth.profile.BleManager;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.sharedPreference.BllGuideViewSharedPreference;
import com.syveno.animaldetection.bll.sharedPreference.BllUserSharedPreference;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.bll.user.userMessage.BllUserMessage;
import com.syveno.animaldetection.broadcast.BroadcastSender;
import com.syveno.animaldetection.dal.DalUser;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.dto.DtoForLogin;
import com.syveno.animaldetection.infrastructure.dto.DtoPushRequest;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestLogin;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultLogin;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.infrastructure.service.sync.syncTarget;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.view.BottomTab;
import com.syveno.animaldetection.view.activity.ExpertServiceActivity;
import com.syveno.animaldetection.view.fragment.FragmentHome;
import com.syveno.animaldetection.view.fragment.FragmentManage;
import com.syveno.animaldetection.view.fragment.FragmentMe;
import com.syveno.animaldetection.widget.BadgeView;
import com.syveno.animaldetection.widget.MyPopupwindow;
import com.syveno.utils.NetUtil;
import com.syveno.utils.domain.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityMainDelegate extends AppDelegate {
    private BottomTab bottom;
    private String TAG = getClass().getSimpleName();
    /**
     * Tag of the tab fragment being shown, shared statically across instances; sweep,
     * onActivityResult, onRequestPermissionsResult and onBackKeyPress find fragments by it. It
     * starts empty, and the back key treats that like the home tab.
     */
    public static String currentFragmentFlag = "";

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 右上角加号 POP windows
     */
    private MyPopupwindow popwindow_add;
    private final int X_OFFSET = 50;
    private final int Y_OFFSET = 5;
    /**
     * Natural width of the menu content in pixels, measured in initAddPop and used in onClick to
     * shift the drop-down to the left.
     */
    private int popWidth;
    private PopUtil popUtil;
    /**
     * Number of rows in the '+' menu, matching its four clickable layouts; onClick sets the popup
     * height to this many rows.
     */
    private int ITEMNUM = 4;

    /**
     * These fields are package-private so the view binder in the same package can assign them;
     * they are null before binding and again after unbind.
     */
    @Bind(R.id.iconIndexOperate)
    TextView iconIndexOperate;
    @Bind(R.id.iconHomeDeviceStatus)
    ImageView iconDeviceStatus;
    @Bind(R.id.wellary_title)
    TextView wellary_title;
    @Bind(R.id.ll_fragment)
    LinearLayout ll_fragment;
    @Bind(R.id.rl_top)
    RelativeLayout rl_top;

    //BLL注册登陆用
    private DalUser dalUser;
    /**
     * 阿里云
     */
    private CloudPushService pushService;


    /**
     * Only builds the bottom tab bar, handing savedInstanceState to BottomTab.createInstance; the
     * rest of the setup is done in initWidget.
     */
    public void onCreate(Bundle savedInstanceState) {
        newBottomTab(savedInstanceState);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The activity is added to the shared ActivityManager before the destroyed check, so it is
        // tracked even when the rest of setup is skipped; finishAllActivity in the exit dialog
        // works on that list.
        ActivityManager.getActivityManager().addActivity(getActivity());
        // A null or destroyed activity skips the push, receiver, badge and menu setup, so
        // pushService, dalUser and popwindow_add stay null in that case.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        pushService = PushServiceFactory.getCloudPushService();
        dalUser = new DalUser();
        registerBroadCast();
        initUserMsgCount();
        initAddPop();
        // runMessage must come after the assignment of pushService above, which it uses.
        runMessage();
    }


    private void newBottomTab(Bundle savedInstanceState) {
        /**
         * 底部Tab选择变更监听
         */
        bottom = BottomTab.createInstance(getActivity(), savedInstanceState);
        bottom.setOnChangeTabLisener(new BottomTab.OnChangeTabListener() {
            @Override
            public void onChange(String currentFragmentFlag) {
                // The parameter shadows the static currentFragmentFlag; this listener only sets
                // the title, and a flag matching none of the three tabs leaves the title as it
                // was.
                if (BottomTab.fragmentHomeFlag.equals(currentFragmentFlag))
                    setTitle(getString(R.string.app_name) + "");
                else if (BottomTab.fragmentManageFlag.equals(currentFragmentFlag))
                    setTitle(getString(R.string.kit_manage));
                else if (BottomTab.fragmentMeFlag.equals(currentFragmentFlag))
                    setTitle(getString(R.string.me));
            }
        });
        // Tab 0 is selected only after the listener is attached, so any change that this selection
        // reports can already set the title.
        bottom.changeFragmentTab(0);
    }

    /**
     * Static setter for the flag used by the fragment lookups; nothing in this class calls it.
     */
    public static void setCurrentFragmentFlag(String fragmentFlag) {
        currentFragmentFlag = fragmentFlag;
    }

    /**
     * With no logged-in user id it returns at once, so neither the account binding nor the
     * notification channel is made. Otherwise the binding runs asynchronously: the push
     * configuration is uploaded only from its success callback, and the channel is created right
     * away without waiting.
     */
    private void runMessage() {
        String userid = MainApplication.getLoginUserId();
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        pushService.bindAccount(userid, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                uploadPushConfiguration();

            }

            @Override
            public void onFailed(String s, String s1) {
                // A failed binding is only logged and not retried.
                Log.i("绑定", "失败" + s + "--" + s1);
            }
        });
        createNotificationChannel();
    }

    //创建渠道id，并且添加渠道
    private void createNotificationChannel() {
        //判断系统版本（必须Android 8.0以上才可以），因为这里是8.0以上需要做的事情
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 on, notifications need a channel. Its id comes from getLoginUserId(), so
            // each user id gets its own high-importance channel with a red light and a custom
            // vibration pattern.
            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            //渠道id使用当前登录用户id
            String id = getLoginUserId();
            NotificationChannel channel = new NotificationChannel(id, "notification channel", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("notification description");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // Durations in milliseconds that alternate between off and on, starting with a 100 ms
            // wait before the first vibration.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Registers this device's push id with the server. Only a success result code is logged; other
     * codes and failures have no effect.
     */
    private void uploadPushConfiguration() {
        DtoPushRequest request = new DtoPushRequest();
        request.setEntity(new DtoPushRequest.SysPushRegister("YOUR_PUSH_APP_KEY", "YOUR_PUSH_APP_SECRET", pushService.getDeviceId()));
        ServerRequest2.doRequest("qy/api/sys/push/registerPush.do", request, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData baseResultData) throws Exception {
                if (baseResultData.resultCode.equals(ResultCode.success)) {
                    Log.i("绑定", "上传阿里的配置");
                }
            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }

    /**
     * 初始化+导航菜单POP
     */
    private void initAddPop() {
        // Builds the menu once. If popwindow_add already exists, the call only hides it.
        if (popwindow_add != null) {
            dismissPop();
            return;
        } else {
            View contentView = getActivity().getLayoutInflater().inflate(R.layout.popwindow_add, null);
            // Measuring with two zero specs (unspecified) gives the content's natural width before
            // the menu is ever shown, which onClick needs to place the drop-down.
            contentView.measure(0, 0);
            popWidth = contentView.getMeasuredWidth();
            // 设置PopupWindow的View
            if (popUtil == null) {
                popUtil = new PopUtil(getActivity());
            }
            FontManager.setFontIcon(contentView, R.id.tv_pop_time);
            //快捷预约
            FontManager.setFontIcon(contentView, R.id.tv_pop_expert);
            LinearLayout otherSweepLayout = contentView.findViewById(R.id.ll_other_sweep);
            LinearLayout sweepLayout = contentView.findViewById(R.id.ll_pop_sweep);
            LinearLayout timeLayout = contentView.findViewById(R.id.ll_pop_time);
            LinearLayout expertLayout = contentView.findViewById(R.id.ll_pop_expert);
            // The first item asks the home fragment to add a work directory with a count of 4.
            // Every item runs its action and then closes the menu.
            otherSweepLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addWorkDirectory(4);
                    dismissPop();
                }
            });
            sweepLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sweep();
                    dismissPop();
                }
            });
            timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlartAlarm();
                    dismissPop();
                }
            });
            // A touch that no item handles reaches the content view, which hides the menu and
            // consumes the event.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dismissPop();
                    return true;
                }
            });
            expertLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkipExpertService();
                    dismissPop();
                }
            });

            // The popup wraps its content here; onClick sets its height again each time before
            // showing it.
            popwindow_add = popUtil.createMyPopWithGrayBg(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, contentView);
        }
    }

    public TextView getIconIndexOperate() {
        return iconIndexOperate;
    }

    private void SkipExpertService() {
        Intent it = new Intent(getActivity(), ExpertServiceActivity.class);
        getActivity().startActivity(it);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 消失
     */
    private void dismissPop() {
        // Does nothing when the menu was never built or is already hidden.
        if (popwindow_add != null) {
            if (popwindow_add.isShowing()) {
                popwindow_add.dismiss();
            }
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // A null or empty title is shown as an empty string.
        wellary_title.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public View getDeviceStatusView() {
        return iconDeviceStatus;
    }

    /**
     * This helper and the ones below it, apart from sweep, always go to the home fragment by its
     * fixed tag, whatever tab is showing. They do nothing if that fragment is missing or of
     * another type.
     */
    public void closeSelected() {
        Fragment fragment = getActivity().getFragmentManager().findFragmentByTag(BottomTab.fragmentHomeFlag);
        if (fragment != null && fragment instanceof FragmentHome) {
            ((FragmentHome) fragment).closeSelected();
        }
    }

    private void addWorkDirectory(int KitCount) {
        Fragment fragment = getActivity().getFragmentManager().findFragmentByTag(BottomTab.fragmentHomeFlag);
        if (fragment != null && fragment instanceof FragmentHome) {
            ((FragmentHome) fragment).addWorkDirectory(KitCount);
        }
    }

    /**
     * sweep targets the fragment of the current tab instead. Each of the three fragment types has
     * its own sweep, and an unknown tag or type does nothing.
     */
    private void sweep() {
        Fragment fragment = getActivity().getFragmentManager().findFragmentByTag(currentFragmentFlag);
        if (fragment != null) {
            if (fragment instanceof FragmentHome) {
                ((FragmentHome) fragment).sweep();
            } else if (fragment instanceof FragmentManage) {
                ((FragmentManage) fragment).sweep();
            } else if (fragment instanceof FragmentMe) {
                ((FragmentMe) fragment).sweep();
            }
        }
    }

    private void showAlartAlarm() {
        Fragment fragment = getActivity().getFragmentManager().findFragmentByTag(BottomTab.fragmentHomeFlag);
        if (fragment != null && fragment instanceof FragmentHome) {
            ((FragmentHome) fragment).showAlartAlarm();
        }
    }

    private void showRegisterDevice() {
        Fragment fragment = getActivity().getFragmentManager().findFragmentByTag(BottomTab.fragmentHomeFlag);
        if (fragment != null && fragment instanceof FragmentHome) {
            ((FragmentHome) fragment).showRegisterDevice();
        }
    }

    private void closePopwindow() {
        Fragment fragment = getActivity().getFragmentManager().findFragmentByTag(BottomTab.fragmentHomeFlag);
        if (fragment != null && fragment instanceof FragmentHome) {
            ((FragmentHome) fragment).closePopwindow();
        }
    }

    /**
     * Only VISIBLE and GONE are applied; any other value, such as INVISIBLE, leaves the visibility
     * unchanged.
     */
    public void setBottomTabVisiblity(int visiblity) {
        if (visiblity == View.VISIBLE) {
            ll_fragment.setVisibility(View.VISIBLE);
        } else if (visiblity == View.GONE) {

            ll_fragment.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setBottomTabVisiblity, applied to the top bar.
     */
    public void setTopVisiblity(int visiblity) {
        if (visiblity == View.VISIBLE) {
            rl_top.setVisibility(View.VISIBLE);
        } else if (visiblity == View.GONE) {
            rl_top.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iconIndexOperate, R.id.layoutHomeDeviceStatus})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iconIndexOperate:
                // Tapping '+' before the menu exists, for example when initWidget returned early,
                // does nothing.
                if (popwindow_add != null) {
                    // The height is one row dimension in pixels times ITEMNUM; a dimension of 120
                    // px gives a 480 px popup.
                    int height = (int) getActivity().getResources().getDimension(R.dimen.large_edite_high);
                    popwindow_add.setPopupHight(height * ITEMNUM);
                    // These locals convert 5dp and 50dp to pixels and shadow the fields with the
                    // same names.
                    int Y_OFFSET = DisplayUtil.dip2px(getActivity(), 5);
                    int X_OFFSET = DisplayUtil.dip2px(getActivity(), 50);
                    // Shifts the menu left so that only its last 50dp lies past the icon's left
                    // edge. For example, popWidth 400 px with an offset of 150 px gives xoff 250,
                    // and the popup starts 250 px left of the icon. A menu no wider than the
                    // offset is aligned with the icon's left edge.
                    if (popWidth > X_OFFSET) {
                        int xoff = popWidth - X_OFFSET;
                        popwindow_add.showAsDropDown(iconIndexOperate, -xoff, Y_OFFSET);
                    } else {
                        popwindow_add.showAsDropDown(iconIndexOperate, 0, Y_OFFSET);
                    }
                }
                break;
            case R.id.layoutHomeDeviceStatus:
                // The device status area opens the register-device view of the home fragment.
                showRegisterDevice();
                break;
        }
    }

    /**
     * The result goes to the current tab's fragment, found by its tag; if no fragment matches, the
     * result is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = getActivity().getFragmentManager().findFragmentByTag(currentFragmentFlag);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A sync may start first. The result is then passed to the current fragment only on API 23 and
     * above, where Fragment.onRequestPermissionsResult exists.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //当sync中用户没有开启读取和写入数据时，会在此处进行判断  重新获取数据
        SyncAllData(permissions);
        Fragment fragment = getActivity().getFragmentManager().findFragmentByTag(currentFragmentFlag);
        if (fragment != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * A full sync starts only when the request listed WRITE_EXTERNAL_STORAGE, whatever was
     * granted, since grantResults isn't passed in. It is also skipped when the stored
     * "Sync_Status" flag is true.
     */
    private void SyncAllData(String[] permissions) {
        if (!isContainData(permissions)) {
            return;
        }
        //如果同步进行中    不进行同步
        BllGuideViewSharedPreference guideViewSharedPreference = new BllGuideViewSharedPreference();
        boolean closeFlg = (guideViewSharedPreference.getShowStatus("Sync_Status"));
        if (closeFlg) {
            return;
        }
        //数据同步
        ServiceFactory.createSyncService().sync(syncTarget.ALL);
    }

    /**
     * Returns true if any entry equals WRITE_EXTERNAL_STORAGE, and false for a null or empty
     * array. The loop keeps going after a match, which does not change the result.
     */
    private boolean isContainData(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        boolean flag = false;
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                flag = true;
            }
        }
        return flag;
    }


    /**
     * Each resume sends ACTION_SYNC_SETTING_CHANGE through the in-process LocalBroadcastManager,
     * so only receivers in this app are notified.
     */
    public void onResume() {
        Log.d(TAG, "resume 重新设置 mainActivity.");
        Intent intent = new Intent();
        intent.setAction("ACTION_SYNC_SETTING_CHANGE");
        LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
    }

    /**
     * Destroying the screen runs the exit steps, and any exception they throw is swallowed so
     * destruction goes on.
     */
    public void onDestroy() {
        try {
            exitApp();
        } catch (Exception e) {
        }
    }

    /**
     * Called both from onDestroy and from the exit dialog. It sets the global exit flag, stops the
     * connectivity receiver, closes every BLE GATT connection, clears the shared BottomTab
     * instance and then finishes the activity.
     */
    private void exitApp() {
        MainApplication.APP_EXIT = true;
        Log.e(getClass().getSimpleName(), "程序退出！");
        if (mainReceiver != null) {
            getActivity().unregisterReceiver(mainReceiver);
        }

        BleManager.closeAllGatt();
        unregisterReceiver();

        BottomTab.clearInstance();
        getActivity().finish();
    }

    /**
     * 用户按返回键，调用退出事件
     */
    public void onBackKeyPress() {
        // On the manage or me tab, the back key goes back to tab 0 instead of exiting. From any
        // other flag, including the initial empty one, it closes both popups and asks the user to
        // confirm the exit.
        if (currentFragmentFlag.equals(BottomTab.fragmentManageFlag) || currentFragmentFlag.equals(BottomTab.fragmentMeFlag)) {
            if (bottom != null) {
                bottom.changeFragmentTab(0);
            }
        } else {
            dismissPop();
            closePopwindow();
            new MessageDialog(getActivity()).showConfirmMsg(getString(R.string.confirm_exit), new OnDialogConfirmCancelListener() {
                @Override
                public void confirm(Object value) {
                    exitApp();
                    ActivityManager.getActivityManager().finishAllActivity(); // the other kind's screen too
                    // After the exit steps and finishing every tracked activity, the process is
                    // ended outright.
                    System.exit(0);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    private void initUserMsgCount() {
        // Creates the badge over the bottom 'me' message-count view and shares it through
        // MainApplication.bottomBadge, which logoutSuccess later hides. The count request's
        // callbacks here ignore their result.
        View bv_mian_msg = getActivity().findViewById(R.id.txtBottomMeMsgCount);//底部消息数量容器
        BadgeView badgeView;
        //初始化用户消息图标
        badgeView = new BadgeView(getActivity(), bv_mian_msg);
        badgeView.setBadgePosition(2);
        MainApplication.bottomBadge = badgeView;
        new BllUserMessage().getUserMsgCount(new BllListener() {
            @Override
            public void onFinish(Object result) throws Exception {
            }

            @Override
            public void onFail(Throwable e) {

            }
        });

    }

    /**
     * Reacts only to connectivity changes. An active Wi-Fi or mobile network, and also a null
     * active network, both lead to changeOfflineToOnline; other network types are only logged.
     */
    private BroadcastReceiver mainReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    ConnectivityManager connManager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
                    if (activeNetInfo != null) {
                        Log.d(TAG, "onReceive: 网络连接广播.");
                        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            changeOfflineToOnline();
                        } else {
                            Log.d(TAG, "网络状态:网络未连接.");
                        }
                    } else { //移动网络不联网
                        Log.d(TAG, "网络状态:mobNetInfo null.");
                        changeOfflineToOnline();
                    }
                    break;
            }
        }
    };


    /**
     * 注册网络广播
     */
    private void registerBroadCast() {
        // Registration errors are swallowed, so if it fails the delegate just gets no connectivity
        // callbacks.
        try {
            // 实例化过滤器并设置要过滤的广播
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 网络
            getActivity().registerReceiver(mainReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Errors are ignored, including the IllegalArgumentException Android throws for a receiver
     * that is not registered.
     */
    private void unregisterReceiver() {
        try {
            getActivity().unregisterReceiver(mainReceiver);
        } catch (Exception e) {
        }

    }


    /**
     * 离线登录状态改变为可以在线登录状态.
     * 两个条件: 离线登录状态成功且网络已连接.
     */
    private void changeOfflineToOnline() {
        // Acts only for a logged-in user who is marked offline. isSwitchingOfflineToOnline stops a
        // second login request from starting while one is still pending.
        if (MainApplication.loginUser == null) {
            return;
        }
        //离线登录状态
        if (!MainApplication.loginUser.isOnlineLogin) {
            Log.d(TAG, "离线登录切换到在线登录.");
            if (MainApplication.loginUser.isSwitchingOfflineToOnline) { //正在处理离线切换到在线
                Log.d(TAG, "changeOfflineToOnline: 正在进行离线切换到在线.");
                return;
            }
            // Set before the request is sent. The Handler clears it on failure (message 1) and
            // after applying the result (message 2).
            MainApplication.loginUser.isSwitchingOfflineToOnline = true;
            offlineToOnline();
        }
    }

    /**
     * 离线登录状态的帐号明码重新登录
     */
    private void offlineToOnline() {
        // Logs in again with the stored name and password. The callbacks only post messages: 2
        // carries the request and the result together in a DtoForLogin, and 1 reports failure, so
        // every state change happens in handleMessage.
        DtoRequestLogin requestLogin = new DtoRequestLogin();
        requestLogin.username = MainApplication.loginUser.userName; //用户名
        requestLogin.password = MainApplication.loginUser.password; //登录密码
        ServerRequest2.doRequest(ServerApiUri.UriForLogin, requestLogin, new BllListener<DtoResultLogin>() {
            @Override
            public void onFinish(DtoResultLogin loginResult) throws Exception {
                DtoForLogin dtoForLogin = new DtoForLogin();
                dtoForLogin.setDtoResultLogin(loginResult);
                dtoForLogin.setDtoRequestLogin(requestLogin);
                sendHandlerMessageAndObject(2, dtoForLogin);
            }

            @Override
            public void onFail(Throwable e) {
                sendHandlerMessage(1);
            }
        });
    }

    /**
     * 退出登录后局部数据处理.
     */
    private void logoutSuccess() {
        //清除共享文件中的登录帐号
        BllUserSharedPreference bllUserSharedPreference = new BllUserSharedPreference();
        // The stored and in-memory logins are both cleared before the status broadcast is sent.
        // Sync is then stopped, the instrument's Bluetooth link is asked to close, and the badge
        // and launcher icon count are reset.
        bllUserSharedPreference.clearLoginUser();
        //清空内存中的登录帐号信息
        MainApplication.loginUser = null;
        //通知退出成功
        BroadcastSender.sendLoginStatusBroadcast();
        MainApplication.stopSync();
        //关闭与仪器的蓝牙连接.
        BluetoothUtils.build(MainApplication.getContext()).sendBroadcast("BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT");
        // The badge reset is skipped if initUserMsgCount never created a badge.
        if (MainApplication.bottomBadge != null) {
            MainApplication.bottomBadge.hide();//消息条数消失
            BadgeUtil.resetBadgeCount(MainApplication.getContext());//重置icom消息条数
        }
    }


    /**
     * 在线退出登录.
     */
    private void onlineLogout() {
        // A success code or a request failure both post message 3, which logs out locally. A null
        // or non-success result posts nothing, so the user stays logged in.
        ServerRequest2.doRequest(ServerApiUri.UriForLoginOut, new DtoCommonRequest(), new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData result) throws Exception {
                if (result != null) {
                    if (result.resultCode.equals(ResultCode.success)) {
                        sendHandlerMessage(3);
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                sendHandlerMessage(3);
            }
        });
    }

    /**
     * Both helpers post to handler, which moves network callback results onto the handler's thread
     * before they touch login state.
     */
    private void sendHandlerMessage(int messageNum) {
        Message msg = new Message();
        msg.what = messageNum;
        handler.sendMessage(msg);
    }

    private void sendHandlerMessageAndObject(int messageNum, Object obj) {
        Message msg = new Message();
        msg.what = messageNum;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Message codes: 1 is a failed online login retry, 2 is a login result to apply, 3 is a local
     * logout. The no-argument Handler uses the looper of the thread that created the delegate.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: //1.离线登录帐号登录时在线登录失败.即帐号信息错误.2.离线登录帐号调用在线登录时连接不上服务器.两种情况下都回退消除离线登录
                    //此处逻辑存在不确定性. 特殊情况会影响MainActivity的离线变在线的判定
                    MainApplication.loginUser.isSwitchingOfflineToOnline = false;
                    break;

                case 2:
                    //处理在线登录结果
                    DtoForLogin dtoForLogin = (DtoForLogin) msg.obj;
                    DtoResultLogin dtoResultLogin = dtoForLogin.getDtoResultLogin();
                    DtoRequestLogin dtoRequestLogin = dtoForLogin.getDtoRequestLogin();
                    try {
                        // A result counts as a success only when it is present, has a non-empty
                        // uid and carries the success code.
                        if (dtoResultLogin != null && !TextUtils.isEmpty(dtoResultLogin.uid) && ResultCode.success.equals(dtoResultLogin.resultCode)) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setUid(dtoResultLogin.getUid());
                            userInfo.setUserName(dtoResultLogin.getUsername());
                            userInfo.setPassword(dtoRequestLogin.password);
                            userInfo.setMobile(dtoResultLogin.getMobile());
                            userInfo.setEmail(dtoResultLogin.getEmail());
                            userInfo.setSex(dtoResultLogin.getSex());
                            userInfo.setUserAddress(dtoResultLogin.getUserAddress());
                            userInfo.setPortraitUrl(dtoResultLogin.getPortraitUrl());
                            userInfo.setNickname(dtoResultLogin.getNickname());
                            userInfo.setCompany(dtoResultLogin.getCompany());
                            userInfo.setBirthday(dtoResultLogin.getBirthday());
                            // A non-empty birthday string in yyyy-MM-dd form replaces the birthday
                            // set just above. A string in any other form makes parse throw, which
                            // goes to the catch and skips the rest of the update.
                            if (dtoResultLogin.getBirthdayToString() != null && !"".equals(dtoResultLogin.getBirthdayToString())) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date birthday = sdf.parse(dtoResultLogin.getBirthdayToString());
                                userInfo.setBirthday(birthday);
                            }
                            // The sync index is copied from the stored record with the same uid,
                            // so the server data does not reset the local sync position.
                            String olduid = userInfo.getUid();
                            userInfo.setSyncIndex(dalUser.getUserInfoByUid(olduid).getSyncIndex());
                            dalUser.updateUserInfo(userInfo);
                            MainApplication.loginUser.isOnlineLogin = true; //登录成功.

                            //通知登录状态变更
                            BroadcastSender.sendLoginStatusBroadcast();
                            // What was kept while offline goes up now that the server is reached.
                            MainApplication.startSync();
                        } else {  //添加分支下线
                            // Any other result shows a dialog whose confirm logs the user out. If
                            // online and connected, it asks the server first; otherwise it clears
                            // the login locally at once.
                            new MessageDialog(getActivity()).showOperateMsg("登录失败", dtoResultLogin.resultMessage, "登录失败2", "重新登陆", 3, "", new OnDialogConfirmCancelListener() {
                                @Override
                                public void confirm(Object value) {
                                    // 声明变量
                                    boolean isOnline;
                                    // 赋值变量
                                    isOnline = MainApplication.loginUser.isOnlineLogin;
                                    if (isOnline) {
                                        boolean networkConnected = NetUtil.isConnected(MainApplication.getContext());
                                        if (networkConnected) {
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
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared after success, rejection and caught exceptions alike, so the next
                    // connectivity change can try again.
                    MainApplication.loginUser.isSwitchingOfflineToOnline = false;
                    break;
                case 3: //在线登录切换为离线登录状态.
                    logoutSuccess();
                    break;
                default: break;
            }
        }
    };
}
