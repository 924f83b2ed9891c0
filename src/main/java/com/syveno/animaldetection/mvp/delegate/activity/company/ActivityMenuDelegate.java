/*
 * Runs the company main-menu screen: onCreate builds the bottom tab bar, whose tab changes record
 * the current tab and set the title. initWidget then registers for EventBus refreshes, binds the
 * logged-in user to the cloud push service, and builds an add popup offering a scan and a
 * countdown timer. The timer dialog starts or stops RegisterCodeTimerService and mirrors the
 * remaining time with a local CountDownTimer. Activity callbacks for results, permissions, the
 * back key and destroy are handed to this delegate. The exit path closes all Bluetooth GATT
 * connections, clears the tab singleton and finishes every tracked activity.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Fragment;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.DisplayUtil;
import com.syveno.animaldetection.app.utils.PopUtil;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.app.utils.bluetooth.profile.BleManager;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.sequence.BllSweep;
import com.syveno.animaldetection.bll.sharedPreference.BllGuideViewSharedPreference;
import com.syveno.animaldetection.dal.DalDetectionResult;
import com.syveno.animaldetection.dal.MessageEvent;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoPushRequest;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.service.sync.syncTarget;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.mvp.services.RegisterCodeTimerService;
import com.syveno.animaldetection.view.fragment.company.BottomCompanyTab;
import com.syveno.animaldetection.widget.MyPopupwindow;
import com.syveno.animaldetection.widget.PickerView;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.ExceptionOccursBeen;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityMenuDelegate extends AppDelegate{
    /**
     * Static and shared by every instance; onRequestPermissionsResult uses it as the tag of the
     * fragment that receives permission results.
     */
    public static String currentFragmentFlag = "";
    private String TAG = getClass().getSimpleName();
    private BottomCompanyTab bottom;
    /**
     * Last flag from the tab listener; refresh checks it so event-driven retitling happens only
     * while the home tab is current.
     */
    private String mFlag;
    @Bind(R.id.wellary_title)
    TextView wellary_title;
    @Bind(R.id.iconHomeDeviceStatus)
    ImageView iconHomeDeviceStatus;
    @Bind(R.id.iconIndexOperate)
    Button iconIndexOperate;

    private BllSweep bllSweep;
    private PopUtil popUtil;
    private MyPopupwindow popwindow_add;
    private DalDetectionResult dalDetectionResult;

    private TextView tv_minute;
    private TextView tv_second;
    /**
     * Natural width of the popup content, set once in initAddPop and used in onViewClicked for
     * both the popup width and its left shift.
     */
    private int popWidth;
    /**
     * Used twice with different units: added as raw pixels to the popup width, and converted from
     * dp to pixels for the horizontal offset.
     */
    private final int X_OFFSET = 25;
    private final int Y_OFFSET = 15;
    private Button bt_sure;
    private Button bt_cancel;
    private LinearLayout ll_select;
    private LinearLayout ll_show;
    private CountDownTimer mTimer;
    private Intent mIntent;
    private String minute;
    private String second;
    private CloudPushService pushService;
    /**
     * Multiplied by one row's height to size the popup, so it must match the number of rows in
     * popwindow_home_add.
     */
    private int ITEMNUM=2; //菜单总数

    public void onCreate(Bundle savedInstanceState) {
       newBottomTab(savedInstanceState);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Needed for refresh to receive MessageEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        //移动推送
        pushService = PushServiceFactory.getCloudPushService();
        dalDetectionResult=new DalDetectionResult();
        dalDetectionResult.updateOperationRecord();
        runMessage();
        initAddPop();

    }



    /**
     * 底部选项卡初始化
     *
     * @param savedInstanceState
     */
    private void newBottomTab(Bundle savedInstanceState) {
        bottom = BottomCompanyTab.createInstance(getActivity(), savedInstanceState);

        // Home shows the title from ConfigRestrictionUsage entry 1, and the me tab shows the me
        // string; any other flag leaves the title unchanged but still updates mFlag.
        bottom.setOnChangeTabLisener(new BottomCompanyTab.OnChangeTabListener() {
            @Override
            public void onChange(String flag) {
                mFlag = flag;
                if (BottomCompanyTab.fragmentHomeFlag.equals(flag)){
                    setTitle(ConfigRestrictionUsage.getInstance().getObtain(1));
                }else if(BottomCompanyTab.fragmentMeFlag.equals(flag)){
                    setTitle(getString(R.string.me));
                }

            }
        });
        // Selects the first tab at startup.
        bottom.changeFragmentTab(0);
    }

    //初始化添加菜单窗口
    private void initAddPop(){
        // The popup is built only once; a repeat call just dismisses the existing one.
        if (popwindow_add != null) {
            dismissPop();
        }else{
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            View pop = layoutInflater.inflate(R.layout.popwindow_home_add, null);
            //获取控件后并未显示,所以调用 measure()方法评估其大小
            pop.measure(0, 0);
            popWidth = pop.getMeasuredWidth();//调用 getMeasuredWidth()方法后就可以获取宽度
            // 新建一个popwindow的对象
            if(popUtil==null){
                popUtil = new PopUtil(getActivity());
            }
            FontManager.setFontIcon(pop,R.id.tv_pop_time);

            LinearLayout ll_pop_sweep = (LinearLayout) pop.findViewById(R.id.ll_pop_sweep);
            LinearLayout ll_pop_time = (LinearLayout) pop.findViewById(R.id.ll_pop_time);

            ll_pop_sweep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sweep();
                    dismissPop();
                }
            });

            ll_pop_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSampleNumberNameDialog();
                    dismissPop();
                }
            });

            // Touches the two item rows don't consume fall through to the content view, which
            // closes the popup and swallows the event.
            pop.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ActivityMenuDelegate.this.dismissPop();
                    return true;
                }
            });
            popwindow_add = popUtil.createMyPopWithGrayBg(pop, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, pop);
        }
    }

    /**
     * 开始倒计时
     *
     * @param total_second
     */
    private void countDown(long total_second) {
        try {
            if (mTimer != null) {
                mTimer.cancel();
            }
            // Uses tv_minute and tv_second from the dialog, so this is only reached after
            // showSampleNumberNameDialog has built it.
            mTimer = new CountDownTimer(total_second * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // E.g. 90000 ms left gives time 90, shown as "1" and "30"; values are not
                    // zero-padded, so 65 s shows "1" and "5".
                    long time = millisUntilFinished / 1000;
                    tv_minute.setText(time / 60 + "");
                    tv_second.setText(time % 60 + "");
                    setSelectTimeVisibility(false);
                }

                public void onFinish() {
                    this.cancel();
                    mTimer = null;
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示计时设置窗口
     */
    private Dialog dialogSampleNumber;
    /**
     * The dialog is built and shown on the first call, then reused. Later calls only resync pick
     * versus countdown mode with the service state and show it again.
     */
    private void showSampleNumberNameDialog() {
        if (dialogSampleNumber==null){
            final int MAXMINUTE = 30;
            final int MAXSECONDS = 60;
            final int CURRENTMINUTE = 15;
            final int CURRENTSECONDS = 0;
            View rootDialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_pickview, null, false);
            dialogSampleNumber = new Dialog(getActivity(), R.style.Theme_Light_Dialog);

            // UNSPECIFIED in both directions yields the content's natural width; 30 px is added
            // and used as the dialog window width.
            rootDialogView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = rootDialogView.getMeasuredWidth() + 30;

            Window window = dialogSampleNumber.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = width;
            window.setAttributes(wl);
            dialogSampleNumber.setContentView(rootDialogView);
            dialogSampleNumber.setCancelable(true);
            dialogSampleNumber.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            dialogSampleNumber.show();

            PickerView minPv = (PickerView) rootDialogView.findViewById(R.id.minute_pv);
            PickerView secondPv = (PickerView) rootDialogView.findViewById(R.id.second_pv);
            bt_sure = (Button) rootDialogView.findViewById(R.id.bt_sure);
            bt_cancel = (Button) rootDialogView.findViewById(R.id.bt_cancel);

            tv_minute = (TextView) rootDialogView.findViewById(R.id.tv_minute);
            tv_second = (TextView) rootDialogView.findViewById(R.id.tv_second);
            ll_select = (LinearLayout) rootDialogView.findViewById(R.id.ll_select);
            ll_show = (LinearLayout) rootDialogView.findViewById(R.id.ll_show);
            tv_second.setTextColor(getActivity().getResources().getColor(R.color.black));
            LinearLayout ll_cancel = (LinearLayout) rootDialogView.findViewById(R.id.iconCloseConfirmDialog);
            ll_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SampleNumberDialogDissmiss();
                }
            });
            // Shows the countdown view if the timer service is already running, otherwise the
            // picker.
            setServiceExit();
            List<String> data = new ArrayList<String>();
            List<String> data2 = new ArrayList<String>();
            // Minutes run "00" to "29" and seconds "00" to "59", each zero-padded to two digits.
            for (int i = 0; i < MAXMINUTE; i++) {
                data.add((i < 10 ? "0" : "") + i);
            }
            for (int j = 0; j < MAXSECONDS; j++) {
                data2.add((j < 10 ? "0" : "") + j);
            }
            minPv.setData(data);
            minPv.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    minute = text;
                }
            });
            secondPv.setData(data2);
            secondPv.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    second = text;
                }
            });
            // Indices 15 and 0 equal their labels here, so minute and second are seeded to match.
            // Confirming without scrolling therefore starts a 15:00 timer.
            minPv.setSelected(CURRENTMINUTE);
            secondPv.setSelected(CURRENTSECONDS);
            minute = String.valueOf(CURRENTMINUTE);
            second = String.valueOf(CURRENTSECONDS);

            bt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null value counts as 0. E.g. "01" and "30" give min 1 and sec 30, so the
                    // service gets "Time" = "90" and the local countdown runs 90 s.
                    int min = minute != null ? Integer.parseInt(minute) : 0;
                    int sec = second != null ? Integer.parseInt(second) : 0;

                    // Anything of at least 6 seconds is accepted; 0:05 or less only shows the
                    // too-short toast.
                    if (min > 0 || sec > 5) {
                        mIntent = new Intent(getActivity(),RegisterCodeTimerService.class);
                        mIntent.putExtra("Time",String.valueOf(min * 60 + sec));
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startService(mIntent);
                        setSelectTimeVisibility(false);
                        ToastUtils.showShort(getString(R.string.alarm_start));
                        countDown(min * 60 + sec);
                        return;
                    } else {
                        ToastUtils.showShort(getString(R.string.alarm_time_short));
                    }
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops the service, returns to the picker and cancels the local timer; mTimer
                    // is not nulled, but countDown cancels it again harmlessly.
                    mIntent = new Intent(getActivity(),RegisterCodeTimerService.class);
                    getActivity().stopService(mIntent);
                    setSelectTimeVisibility(true);
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                }
            });
        }else{
            setServiceExit();
            dialogSampleNumber.show();
        }
    }

    /**
     * 设置时间选择可见性
     */
    private void setSelectTimeVisibility(boolean flag){
        if (ll_select!=null)
            ll_select.setVisibility(flag?View.VISIBLE:View.GONE);
        if (ll_show!=null)
            ll_show.setVisibility(flag?View.GONE:View.VISIBLE);
        if (bt_sure!=null)
            bt_sure.setEnabled(flag);
        if (bt_cancel!=null)
            bt_cancel.setEnabled(!flag);
    }

    /**
     * 关闭界面
     */
    private void SampleNumberDialogDissmiss() {
        if (dialogSampleNumber!=null)
            dialogSampleNumber.dismiss();
    }

    /**
     * 计时服务状态更改
     */
    private void setServiceExit() {
        boolean serviceEixt=isServiceExit(RegisterCodeTimerService.class.getName());
        setSelectTimeVisibility(!serviceEixt);
    }

    /**
     * 判断服务是否在开启
     */
    public boolean isServiceExit(String serviceName) {

        // Only the first 30 entries returned are examined; a match is by the full class name.
        List<ActivityManager.RunningServiceInfo> serviceList =
                        ((ActivityManager)(getActivity()).getSystemService(Context.ACTIVITY_SERVICE))
                                .getRunningServices(30);

        //30表示取的最大的个数，在这里可以根据实际需求改变
        //其中ArrayList<RunningServiceInfo>是一个信息集合

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals(serviceName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 扫一扫
     */
    private void sweep() {
        // Lazily created and kept, because onActivityResult hands scan results with request code 9
        // to this same instance.
        if (bllSweep ==null){
            bllSweep =new BllSweep(getActivity());
        }
        bllSweep.sweep(8,9);
    }

    private void dismissPop() {
        if (popwindow_add != null) {
            if(popwindow_add.isShowing()){
                popwindow_add.dismiss();
            }
        }
    }



    /**
     * EventBus对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MessageEvent messageEvent){
        // Events only retitle when the home tab is current.
        if (BottomCompanyTab.fragmentHomeFlag.equals(mFlag)){
            setTitle(ConfigRestrictionUsage.getInstance().getObtain(1));
        }
    }

    /**
     * 该标识符来自于公共模式类,供其它Activity使用
     * @param avtivityFlag
     */
    public static void setCurrentFragmentFlag(String avtivityFlag) {
        currentFragmentFlag = avtivityFlag;
    }
    /**
     * 设置标题文字。
     *
     * @param title
     */
    public void setTitle(String title) {
        // A null or empty title shows as an empty string.
        wellary_title.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the tab bar first, whatever its request code.
        bottom.onActivityResult(requestCode, resultCode, data);
        // 扫一扫返回结果
        if (requestCode == 9 && data != null) {
            try {
                // Any exception here, including bllSweep never having been created, is caught and
                // saved through UploadExceptionSingle instead of crashing.
                String scanResult = data.getStringExtra("ScanResult");
                bllSweep.handleGlobalSweep(scanResult, 10);
            } catch (Exception e) {
                UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), getClass().getName()));
            }
        }
    }

    @OnClick({R.id.iconHomeDeviceStatus, R.id.iconIndexOperate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iconHomeDeviceStatus:
                break;
            case R.id.iconIndexOperate:
                // Nothing happens if the popup has not been built yet.
                if (popwindow_add!=null){
                    // Height is two rows of large_edite_high; width is popWidth plus 25 px.
                    int item_low = (int) getActivity().getResources().getDimension(R.dimen.large_edite_high);
                    popwindow_add.setPopupHight(item_low*ITEMNUM);
                    popwindow_add.setWidth(popWidth + X_OFFSET);

                    int offsetX = DisplayUtil.dip2px(getActivity(), X_OFFSET);
                    int offsetY = DisplayUtil.dip2px(getActivity(), Y_OFFSET);

                    // showAsDropDown aligns the popup's left edge with the anchor, so shifting
                    // left by popWidth minus offsetX leaves offsetX of it past that edge. E.g.
                    // popWidth 300 at density 2 gives offsetX 50 and a shift of -250, with offsetY
                    // 30 px down.
                    if (popWidth > offsetX) {
                        int of = popWidth - offsetX;
                        popwindow_add.showAsDropDown(iconIndexOperate,-of,offsetY);
                    } else {
                        popwindow_add.showAsDropDown(iconIndexOperate, 0, offsetY);
                    }
                }

                break;
        }
    }
    public void onResume() {
        dalDetectionResult=null;
    }

    public void onPause() {

    }

    /**
     * All steps share one try whose exceptions are ignored, so a throw in exitApp stops the later
     * unregister calls.
     */
    public void onDestroy() {
        try{
            exitApp();
            EventBus.getDefault().unregister(this);
            if (bllSweep != null) {
                bllSweep.unregisterReceiver();
            }
        }catch (Exception ex){}

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_menu;
    }

    /**
     * 返回键执行方法，确认后退出应用
     */
    public void onBackKeyPress() {
        // Confirming runs exitApp and then System.exit(0), which ends the process; cancelling does
        // nothing.
        try {
        new MessageDialog(getActivity()).showConfirmMsg(getString(R.string.confirm_exit), new OnDialogConfirmCancelListener() {
            @Override
            public void confirm(Object arg) {
                try {
                    exitApp();
                    System.exit(0);
                } catch (Exception ex) {
                }
            }
            @Override
            public void cancel() {
            }
        });}catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 绑定推送账号
     *
     */
    private void runMessage(){
        // Without a logged-in user id nothing is done, including creating the notification
        // channel.
        final String attachmentId=MainApplication.getLoginUserId();
        if(TextUtils.isEmpty(attachmentId)){
            return;
        }
        // The configuration upload happens only after a successful bind and bind failures are
        // ignored; the channel is created right away without waiting for the callback.
        pushService.bindAccount(attachmentId,new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                uploadPushConfiguration();
            }
            @Override
            public void onFailed(String errorCode, String errorDesc) {
            }
        });

        createNotificationChannel();//创建通知渠道
    }

    /**
     * 8.0以上通知配置
     */
    private void createNotificationChannel() {
        // Notification channels exist only on API 26 and up; the channel id is the value from
        // getLoginUserId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = getLoginUserId();
            NotificationChannel channel = new NotificationChannel(channelId, "notification channel", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("notification description");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 上传用户推送配置
     */
    private void uploadPushConfiguration(){
        // Registers this device with the server, sending the push device id from pushService
        // together with the app key and secret strings.
        DtoPushRequest request=new DtoPushRequest();
        DtoPushRequest.SysPushRegister register=new DtoPushRequest.SysPushRegister("YOUR_PUSH_APP_KEY","YOUR_PUSH_APP_SECRET",pushService.getDeviceId());
        request.setEntity(register);
        String url="qy/api/sys/push/registerPush.do";
        ServerRequest2.doRequest(url, request, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData dtoBaseResultData) throws Exception {
                dtoBaseResultData.resultCode.equals(ResultCode.success);
            }

            @Override
            public void onFail(Throwable error) {
            }
        });
    }

    /**
     * 添加权限申请都这么做
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The sync check runs first, then results go to the fragment tagged currentFragmentFlag.
        // Forwarding stops if no such fragment exists and happens only on API 23 and up.
        SyncAllData(permissions);
        Fragment fragment = getActivity().getFragmentManager().findFragmentByTag(currentFragmentFlag);// 找到BaseFragment
        if (fragment == null) return;
        if (Build.VERSION.SDK_INT >= 23)
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

        /**
         *  同步数据
         * @param permissions
         */
    private void SyncAllData(String[] permissions){
        // A full sync runs only when WRITE_EXTERNAL_STORAGE is among the requested names and the
        // "Sync_Status" preference reads false. The grant results are not consulted.
        if (!isContainData(permissions)){
            return;
        }
        if (new BllGuideViewSharedPreference().getShowStatus("Sync_Status")){
            return;
        }
        ServiceFactory.createSyncService().sync(syncTarget.ALL);
    }

    /**
     *  判断权限是否需要数据同步
     * @param permissions
     * @return
     */
    private boolean isContainData(String[] permissions){
        // A null or empty array counts as not containing the permission.
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                return true;
            }
        }
        return false;
    }


    /**
     *  退出程序
     */
     private void exitApp(){
         // Sets the global exit flag, closes all GATT connections and clears the tab singleton. It
         // then finishes every activity tracked by the app's own ActivityManager, and finally this
         // one.
         MainApplication.APP_EXIT=true;//标记APP退出运行
         BleManager.closeAllGatt();
         BottomCompanyTab.getInstance();
         BottomCompanyTab.clearInstance();
         com.syveno.animaldetection.app.utils.ActivityManager.getActivityManager().finishAllActivity();
         getActivity().finish();
    }
}
