/*
 * Drives the "me" tab: it shows login state, nickname and avatar, changes the avatar, logs out,
 * opens the profile, feedback, privacy, help, about and message screens, shares the app, and shows
 * or changes the state of the connected device. initWidget builds the helpers, registers the
 * receivers and fills the UI, so it must run before clicks, broadcasts or forwarded results
 * arrive. An avatar change runs camera or gallery, then onActivityResult, then childThread (shrink
 * and save on an IO thread), uploadHead, handler code 4, submitHeadId, handler code 3 and finally
 * getUserPortraitUrl, which stores the new URL locally. Network callbacks post integer codes to
 * the handler, which does the UI work; logout takes the same route through onlineLogout and
 * logoutSuccess. Login state is read from the shared MainApplication.loginUser.
 */
package com.syveno.animaldetection.mvp.delegate.fragment;

import android.Manifest;
import android.app.Activity;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.CommonUtils;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.app.utils.app.BadgeUtil;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.dto.ConnectedDeviceDto;
import com.syveno.animaldetection.app.utils.bluetooth2.scan.BluetoothScanAndRegister;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.MyActivityManager;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.bluetooth.BllEquipmentStatus;
import com.syveno.animaldetection.bll.sequence.BllSweep;
import com.syveno.animaldetection.bll.sharedPreference.BllSplashAdsSharedPreference;
import com.syveno.animaldetection.bll.sharedPreference.BllUserSharedPreference;
import com.syveno.animaldetection.bll.user.LoginSuccessCloseCategory;
import com.syveno.animaldetection.bll.user.userMessage.BllUserMessage;
import com.syveno.animaldetection.broadcast.BroadcastSender;
import com.syveno.animaldetection.dal.DalEquipment;
import com.syveno.animaldetection.dal.DalUser;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.UploadImageResponse;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultUserInfo;
import com.syveno.animaldetection.infrastructure.dto.user.DtoUpdateHeadRequest;
import com.syveno.animaldetection.infrastructure.iservice.IUploadImageService;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.onekeyshare.OnekeyShare;
import com.syveno.animaldetection.onekeyshare.OnekeyShareTheme;
import com.syveno.animaldetection.onekeyshare.ShareContentCustomizeCallback;
import com.syveno.animaldetection.rxjava.ObservableExecuteService;
import com.syveno.animaldetection.rxjava.RxJavaManager;
import com.syveno.animaldetection.rxjava.SyncOnOffTxt;
import com.syveno.animaldetection.view.BottomTab;
import com.syveno.animaldetection.view.activity.AboutActivity;
import com.syveno.animaldetection.view.activity.DocScanActivity;
import com.syveno.animaldetection.view.activity.FeedbackActivity;
import com.syveno.animaldetection.view.activity.LoginActivity;
import com.syveno.animaldetection.view.activity.MainActivity;
import com.syveno.animaldetection.view.activity.MessageListActivity;
import com.syveno.animaldetection.view.activity.PrivacyActivity;
import com.syveno.animaldetection.view.activity.ProfileActivity;
import com.syveno.animaldetection.view.fragment.FragmentHome;
import com.syveno.animaldetection.view.fragment.FragmentManage;
import com.syveno.utils.CircleTransform;
import com.syveno.utils.FileUtils;
import com.syveno.utils.ImageUtils;
import com.syveno.utils.NetUtil;
import com.syveno.utils.StringUtils;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.EquipmentInfo;
import com.syveno.utils.domain.UserInfo;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentMeDelegate extends AppDelegate {
    private String TAG = getClass().getSimpleName();

    /**
     * Request codes read back in onActivityResult and onRequestPermissionsResult; REQUEST_SCAN_MSG
     * and REQUEST_SWEEP_PERMISSION both hold 2 but are matched in different callbacks (activity
     * result versus permission result).
     */
    private final int PERMISSION_TO_CAMERA = 1105;
    private static final int REQUEST_FEEDBACK = 1108;
    private static final int REQUEST_PROFILE = 1104;
    private final int REQUEST_CAMERA_CODE = 1107;
    private final int REQUEST_SCAN_MSG = 2;

    /**
     * Passed to BllSweep.sweep; the permission callback retries the sweep on code 2,
     * onActivityResult reads the scan text on code 3, and REQUEST_SWEEP_HANDLE_RESULT is handed on
     * to handleGlobalSweep.
     */
    private final int REQUEST_SWEEP_PERMISSION = 2;
    private final int REQUEST_SWEEP_RESULT = 3;
    private static final int REQUEST_SWEEP_HANDLE_RESULT = 4;

    private DalUser dalUser;
    private BllUserSharedPreference bllUserSharedPreference;
    /**
     * Avatar source dialog, null until a logged-in user first taps the avatar; it is kept so
     * activity results, the cancel button and stopFragment can dismiss it.
     */
    private Dialog dialogForHeadSetting;
    private IUploadImageService iUploadImageService;
    private IUserService iUserService;

    /**
     * Filled by FragmentMeDelegate$$ViewBinder and nulled again by its unbind; the fields are
     * package-private so that binder can assign them.
     */
    @Bind(R.id.txtLayoutTitle)
    TextView title;
    @Bind(R.id.txtMeNeedLogin)
    TextView meNeedLogin;
    @Bind(R.id.imageViewMeProfile)
    ImageView profile;
    @Bind(R.id.txtMeNickname)
    TextView nickName;
    @Bind(R.id.txtLogout)
    TextView txtLogout;
    @Bind(R.id.layout_username)
    RelativeLayout layout_username;
    @Bind(R.id.logoutLayout)
    RelativeLayout logoutLayout;
    @Bind(R.id.ll_hide_info)
    LinearLayout ll_hide_info;
    @Bind(R.id.iconTopDeviceStatus)
    ImageView iconDeviceStatus;
    @Bind(R.id.iconTopCodeSweep)
    ImageView iconTopCodeSweep;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.sync_onoff_txt)
    TextView syncMessage;
    @Bind(R.id.titleMeMsg)
    TextView titleMeMsg;
    @Bind(R.id.layoutUserMsg)
    RelativeLayout layoutUserMsg;
    @Bind(R.id.layoutPrivacy)
    LinearLayout layoutPrivacy;

    @Bind(R.id.feed_layout_edit)
    RelativeLayout feed_layout_edit;

    @Bind(R.id.share_layout_edit)
    RelativeLayout share_layout_edit;

    @Bind(R.id.line_sms)
    View line_sms;

    @Bind(R.id.line_privacy)
    View line_privacy;
    @Bind(R.id.line_share)
    View line_share;


    /**
     * Local receiver for login and device broadcasts; registerBroadCast replaces it, and
     * stopFragment unregisters it and sets it back to null.
     */
    private MeReceiver meReceiver;

    /**
     * Kept so that a repeated initWidget can unregister the previous instance before registering a
     * new one.
     */
    private BroadcastReceiver syncSettingReceiver;

    private BllSweep bllSweep;//全局扫描逻辑类

    private BllEquipmentStatus bllEquipmentStatus;
    
    /**
     * Used by initUserMsgCount to move the badge number update onto the main thread.
     */
    private RxJavaManager rxJavaManager;

    /**
     * Badge anchored to titleMeMsg in initWidget; target is the activity's txtMeMsgCount view,
     * used as the anchor only when the badge is null as a count arrives.
     */
    private Badge badge;
    private View target;

    /**
     * Single entry point for every bound click; the binder wires the same ids, so this list, the
     * binder and the switch below must name the same ids. Any id without a case does nothing.
     */
    @OnClick({R.id.layoutPrivacy, R.id.iconTopCodeSweep, R.id.layout_username, R.id.layoutEditProfile, R.id.txtMeNeedLogin,
            R.id.imageViewMeProfile, R.id.layoutUserMsg, R.id

  .feed_layout_edit,R.id.share_layout_edit, R.id.layoutHelpBook, R.id.layoutAbout, R.id.logoutLayout, R.id.layoutTopDeviceStatus})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewMeProfile:
                // A logged-out tap goes to login; only a logged-in tap opens the avatar source
                // dialog.
                if (!isLogin()) {
                    toLogin();
                }else{
                    if(isLogin()){
                        showDialogForHeadSetting();
                    }
                }
                break;

            case R.id.layout_username:
                if (!isLogin()) {
                    toLogin();
                }
                break;

            case R.id.txtMeNeedLogin:
                toLogin();
                break;

            case R.id.layoutTopDeviceStatus:
                // Connected: offer to unregister the device, but only if it reports a DNA value.
                // Not connected: open the scan-and-register flow seeded with the devices the
                // auto-connect thread has already found.
                boolean deviceConnectStatus = BluetoothConnectUtils.getDeviceConnectStatus();
                if (deviceConnectStatus) {
                    final ConnectedDeviceDto connectedDeviceDto = BluetoothConnectUtils.getConnectedDeviceDto();
                    if (connectedDeviceDto != null
                            && !TextUtils.isEmpty(connectedDeviceDto.getDeviceDNA())) {

                        new MessageDialog(getActivity()).
                                showConfirmConnectedDeviceMsg(getString(R.string.device_unregister_d), connectedDeviceDto, new OnDialogConfirmCancelListener() {
                                    @Override
                                    public void confirm(Object o) {
                                        // On confirm, the equipment record is removed by device
                                        // number, the Bluetooth layer is asked by broadcast to
                                        // close the connection and to unregister the device
                                        // address, a success toast is shown, and sync is
                                        // restarted.
                                        DalEquipment dalEquipment = new DalEquipment();
                                        EquipmentInfo equipmentInfo = new EquipmentInfo();
                                        equipmentInfo.setDeviceNumber(connectedDeviceDto.getDeviceDNA());
                                        dalEquipment.unregisterEquipment(equipmentInfo);

                                        //BC - 关闭连接
                                        BluetoothUtils.build(getActivity()).sendBroadcast("BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT");
                                        //BC - 取消注册
                                        BluetoothUtils.build(MainApplication.getContext())
                                                .sendBroadcast("BLUETOOTH2_CONNECT_UNREGISTER_DEVICE",
                                                        CommonUtils.buildMap("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_STRING",
                                                                connectedDeviceDto.getBluetoothAddress()));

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
                        showToast(getString(R.string.not_registered));
                    }
                } else {
                    // The scan UI is built on the current activity from MyActivityManager, which
                    // need not be this fragment's activity.
                    new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity()).open(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());

                }
                break;

            case R.id.layoutEditProfile://跳转至编辑个人信息页面
                Intent userProfileIntent = new Intent(getActivity(), ProfileActivity.class);
                // Started from the host activity, so this delegate's onActivityResult only sees
                // REQUEST_PROFILE if the host forwards it.
                getActivity().startActivityForResult(userProfileIntent, REQUEST_PROFILE);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.iconTopCodeSweep:
                globalSweep();
                break;
            case R.id.layoutUserMsg://跳转至消息页面
                // Goes through the delegate's own start helper; on return REQUEST_SCAN_MSG reloads
                // the unread count. The badge is hidden at once, before the new count is fetched.
                startActivityForResult(REQUEST_SCAN_MSG,MessageListActivity.class);
                if(badge!=null) {
                    badge.hide(false);
                }
                break;

            case R.id.feed_layout_edit:
                Intent feedIntent = new Intent(getActivity(), FeedbackActivity.class);
                getActivity().startActivityForResult(feedIntent, REQUEST_FEEDBACK);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.share_layout_edit:
                // Shares a fixed download link and logo with the app name as the title; the
                // short-message channel gets its own text in showShare.
                showShare("http://gateway.vendor.example/admin/admin/android.do","http://gateway.vendor.example/admin/images/logo.png",getString(R.string.app_name),
                        getString(R.string.downloadapk));
                break;

            case R.id.layoutPrivacy:
                Intent privacyIntent = new Intent(getActivity(), PrivacyActivity.class);
                getActivity().startActivity(privacyIntent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.layoutHelpBook:
                BllSplashAdsSharedPreference bllSplashAdsSharedPreference = new BllSplashAdsSharedPreference();
                // The help document URL is read from the splash ads preferences under
                // SplashDocUrl; a null or empty value shows a toast and returns without opening
                // anything.
                String url = bllSplashAdsSharedPreference.getSplashAdsValue("SplashDocUrl");
                if(TextUtils.isEmpty(url)){
                    ToastUtils.showShort(getString(R.string.no_helpbook));
                    return;
                }
                String title = getString(R.string.helpbook);
                Intent intent = new Intent(getActivity(), DocScanActivity.class);
                intent.putExtra("extraDocScanName", title);
                intent.putExtra("extraDocScanUrl", url);
                intent.putExtra("extraDocScanCategory", 3);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                break;

            case R.id.layoutAbout:
                Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
                getActivity().startActivity(aboutIntent);

                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.logoutLayout:
                MessageDialog dialog = new MessageDialog(getActivity());

                String confirmLogout = getString(R.string.logout_confirm);
                dialog.showConfirmMsg(confirmLogout, new OnDialogConfirmCancelListener() {
                    @Override
                    public void confirm(Object o) {
                        // Disabling the row blocks a second logout while one is in flight;
                        // logoutSuccess and handler code 6 enable it again.
                        logoutLayout.setEnabled(false);
                        logout();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
        }

    }


    private void toLogin() {
        Intent intent1 = new Intent(getActivity(), LoginActivity.class);
        //根据不同的启动途径，在登录成功之后，进行不同的finish操作
        if (getActivity() instanceof MainActivity) {
            intent1.putExtra("success_close_category", LoginSuccessCloseCategory.Main);
        } else {
            intent1.putExtra("success_close_category", LoginSuccessCloseCategory.Menu);
        }

        // Started without a result, so this delegate learns of a login only through broadcasts
        // such as login_status_changed, which MeReceiver handles.
        getActivity().startActivity(intent1);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Order matters here: dalUser must exist before loadUi, because loadUi reaches showUserInfo,
     * which reads it when logged in; bllUserSharedPreference and iUploadImageService are created
     * after loadUi and are first needed by logout and upload. The badge is created before
     * initUserMsgCount so its callback has a badge to update.
     */
    @Override
    public void initWidget(){
        super.initWidget();
        // Applies the icon font to each icon view, found by id in the root layout.
        FontManager.setFontIcon(this.getRootView(), R.id.iconPrivacy);
        FontManager.setFontIcon(this.getRootView(), R.id.iconMeToNavEdit);
        FontManager.setFontIcon(this.getRootView(), R.id.iconMeToNavFeedback);
        FontManager.setFontIcon(this.getRootView(), R.id.iconMeToNavAbout);
        FontManager.setFontIcon(this.getRootView(), R.id.iconMeUserMsg);
        FontManager.setFontIcon(this.getRootView(), R.id.iconMeToNavMessage);
        FontManager.setFontIcon(this.getRootView(), R.id.iconMeToNavHelpBook);
        FontManager.setFontIcon(this.getRootView(), R.id.iconMeToPrivacy);
        FontManager.setFontIcon(this.getRootView(), R.id.iconMeEditProfile);
        FontManager.setFontIcon(this.getRootView(), R.id.iconMeFeedback);
        FontManager.setFontIcon(this.getRootView(), R.id.iconMeAbout);
        FontManager.setFontIcon(this.getRootView(), R.id.iconMeShare);
        FontManager.setFontIcon(this.getRootView(), R.id.iconMeHelpBook);

        this.title.setText(R.string.me);

        this.iconTopCodeSweep.setVisibility(View.VISIBLE);
        this.bllSweep = new BllSweep(getActivity());
        rxJavaManager = new RxJavaManager();
        // Looked up through the activity rather than the root view; it only serves as the fallback
        // badge anchor in initUserMsgCount.
        target = getActivity().findViewById(R.id.txtMeMsgCount);
        // The unread badge sits at the top end corner of titleMeMsg.
        badge = ((Badge)new QBadgeView(getActivity()).bindTarget(titleMeMsg)).setBadgeGravity(Gravity.END|Gravity.TOP);
        iUserService = ServiceFactory.createIUserService();
        dalUser = new DalUser();
        registerBroadCast();
        loadUi();

        this.bllUserSharedPreference = new BllUserSharedPreference();
        this.iUploadImageService = ServiceFactory.createUploadImageService();

        initUserMsgCount();

        //设备状态
        this.bllEquipmentStatus = new BllEquipmentStatus(getActivity());
        // The cover state is loaded only when a device is connected; when nothing is connected the
        // icon shows just the disconnected state.
        boolean isDeviceConnected = BluetoothConnectUtils.getDeviceConnectStatus();
        this.bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, isDeviceConnected);
        if (isDeviceConnected) {
            this.bllEquipmentStatus.loadDeviceCoverStatus(iconDeviceStatus, BluetoothConnectUtils.getDeviceCoverStatus());
        }

        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SYNC_SETTING_CHANGE");

        // The receiver is kept in syncSettingReceiver. A later call to initWidget unregisters the
        // previous one before registering a new one.
        if (syncSettingReceiver != null) {
            LocalBroadcastManager.getInstance(MainApplication.getContext()).unregisterReceiver(syncSettingReceiver);
        }
        syncSettingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each sync setting change rebuilds the sync on/off text.
                new SyncOnOffTxt(syncMessage).execute();
            }
        };
        LocalBroadcastManager.getInstance(MainApplication.getContext()).registerReceiver(syncSettingReceiver, intentFilter);
        judgment();
    }

    /**
     * Fetches the unread message count and shows it on the badge. The result is parsed from its
     * string form: 0 hides the badge, any other value is set as the badge number on the main
     * thread, and a null or non-numeric result hides the badge through the catch. onFail does
     * nothing, so the badge keeps whatever it showed before.
     */
    private void initUserMsgCount() {
        BllUserMessage bllUserMessage = new BllUserMessage();
        bllUserMessage.getUserMsgCount(new BllListener() {
            @Override
            public void onFinish(Object result) throws Exception {
                try{
                    // For example, a result of "3" sets the badge to 3 and "0" hides it; "abc"
                    // throws NumberFormatException and also ends with the badge hidden.
                    final int count=Integer.parseInt(result.toString());
                    if(count==0){
                        if(badge!=null){
                            badge.hide(false);
                        }

                    }else{
                        // Fallback when no badge exists yet: a new one is anchored to target.
                        if(badge==null){
                            badge = ((Badge)new QBadgeView(getActivity()).bindTarget(target)).setBadgeGravity(Gravity.END|Gravity.TOP);
                        }
                        // Android views must be changed on the main thread, so setting the number
                        // goes through mainThreadExecute.
                        rxJavaManager.mainThreadExecute(new ObservableExecuteService() {
                            @Override
                            public void execute() {
                                badge.setBadgeNumber(count);
                            }
                        });
                    }
                }catch (Exception ex){
                    if(badge!=null){
                        badge.hide(false);
                    }
                }
            }

            @Override
            public void onFail(Throwable throwable) {

            }


        });
    }

    //全局扫描
    public void sweep() {
        globalSweep();
    }

    /**
     * Both the tap on iconTopCodeSweep and the public sweep() end here, and a granted sweep
     * permission calls it again.
     */
    private void globalSweep() {
        bllSweep.sweep(REQUEST_SWEEP_PERMISSION, REQUEST_SWEEP_RESULT);
    }

    /**
     * This is not an override, so the host must call it, including for requests started through
     * getActivity().startActivityForResult. Each request code selects one follow-up, and unknown
     * codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 69 is the code openCamera starts the camera with; the dialog is closed whatever the
            // outcome.
            case 69:
                if (dialogForHeadSetting != null) {
                    dialogForHeadSetting.dismiss();
                }
                if (resultCode == Activity.RESULT_OK) {
                    // If fileUri is null here, it is rebuilt from the same external storage path
                    // that openCamera writes to.
                    if (fileUri == null) {
                        fileUri = new File(Environment.getExternalStorageDirectory(), "Head.jpg");
                    }
                    childThread(fileUri.getPath());
                }
                break;
            case REQUEST_SCAN_MSG:
                initUserMsgCount();
                break;
            case REQUEST_SWEEP_RESULT:
                // A null intent carries no scan result; exceptions raised while handling the scan
                // text are swallowed.
                if (data != null) {
                    try {
                        String scanResult = data.getStringExtra("ScanResult");
                        bllSweep.handleGlobalSweep(scanResult, REQUEST_SWEEP_HANDLE_RESULT);
                    } catch (Exception e) {
                    }
                }
                break;

            case REQUEST_FEEDBACK:
                if (resultCode == Activity.RESULT_OK) {
                    String result2 = data.getStringExtra("result");

                    if (!"".equals(result2)) {
                        showToast(result2);
                    }
                }
                break;
            case REQUEST_PROFILE://来自编辑profile
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("editResult");

                    if (!"".equals(result)) {
                        showToast(result);
                    }
                    // Reloads nickname and avatar from the local store after the profile screen
                    // returns OK.
                    showUserInfo();
                }
                break;
            case REQUEST_CAMERA_CODE:  //从相册选择头像返回
                dialogForHeadSetting.dismiss();
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns its choice under select_result; only the first path is
                    // used, matching the SINGLE select model set in openGallery.
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    if (paths != null && paths.size() > 0) {
                        String path = paths.get(0);
                        childThread(path);
                    }
                }
                break;
            // -1 is Activity.RESULT_OK, so the avatar dialog is closed only on success.
            case 1:
                if (-1 == resultCode) {
                    dialogForHeadSetting.dismiss();
                }
                break;

            default:
                break;

        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Logged in means a login user exists with a non-empty uid; logoutSuccess nulls the uid, so
     * the user object left after logout reads as logged out.
     */
    private boolean isLogin() {
        if (MainApplication.loginUser != null && !TextUtils.isEmpty(MainApplication.loginUser.uid)) {
            return true;
        }
        return false;
    }

    /**
     * Each call inflates and shows a new dialog and overwrites dialogForHeadSetting, so later
     * dismiss calls reach only the newest one.
     */
    private void showDialogForHeadSetting() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_head_image_setting, null, false);
        this.dialogForHeadSetting = new AlertDialog.Builder(getActivity()).setView(view).show();

        Button takePhotoButton = (Button) view.findViewById(R.id.takephoto);
        Button photoStoreButton = (Button) view.findViewById(R.id.photo_store);
        Button cancelButton = (Button) view.findViewById(R.id.cancel);

        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission 1105 is matched as PERMISSION_TO_CAMERA in
                // onRequestPermissionsResult, which opens the camera once the grant arrives.
                if (Build.VERSION.SDK_INT >= 23) {
                    // Marshmallow+
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Do not have the permission of camera, request it.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1105);

                    } else {
                        // Have gotten the permission
                        openCamera();
                    }
                } else {
                    // Pre-Marshmallow
                    openCamera();
                }
            }
        });

        photoStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogForHeadSetting.dismiss();
            }
        });
    }

    /**
     * Camera output file; set by openCamera and read back when result code 69 returns.
     */
    File fileUri;

    /**
     * Writes the photo straight to Head.jpg on external storage and starts the camera with code
     * 69; any exception while building or starting the intent is swallowed.
     */
    private void openCamera() {
        try {
            fileUri = new File(Environment.getExternalStorageDirectory(), "Head.jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(getActivity(), "com.syveno.animaldetection.fileprovider", fileUri);
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                uri = Uri.fromFile(fileUri);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            startActivityForResult(69, intent);
        } catch (Exception ex) {
        }
    }

    /**
     * Single-select picker with no camera tile; its result goes to the host activity under
     * REQUEST_CAMERA_CODE.
     */
    private void openGallery() {
        PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
        intent.setSelectModel(SelectModel.SINGLE);
        intent.setShowCarema(false); // 是否显示拍照
        getActivity().startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    /**
     * Only an online login with a network connection calls the server; an offline login, or no
     * network, clears the local session at once. Requires loginUser to be non-null.
     */
    private void logout() {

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

    /**
     * Shows the in-progress label, then posts code 1 on success and also on request failure, so a
     * network error still logs out locally.
     */
    private void onlineLogout() {
        this.txtLogout.setText(getString(R.string.logout_ing));
        ServerRequest2.doRequest(ServerApiUri.UriForLoginOut, new DtoCommonRequest(), new BllListener<DtoBaseResultData>() {

            @Override
            public void onFinish(DtoBaseResultData data) throws Exception {
                // Null data or any non-success code is treated as a refusal: code 6 restores the
                // row and label and shows an error.
                if (data != null && data.resultCode.equals(ResultCode.success)) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 6;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });

    }


    /**
     * Local logout: closes the Bluetooth connection, clears the stored user, nulls the uid,
     * broadcasts the login change, stops sync, enables the row again, unbinds the push account,
     * resets the label and badges, then opens login.
     */
    private void logoutSuccess() {

        //BC - 关闭连接
        BluetoothUtils.build(MainApplication.getContext()).sendBroadcast("BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT");

        bllUserSharedPreference.clearLoginUser();

        // The uid must be cleared before the broadcast, because MeReceiver reacts with loadUi,
        // which tests this uid.
        MainApplication.loginUser.uid = null;

        BroadcastSender.sendLoginStatusBroadcast();

        MainApplication.stopSync();
        logoutLayout.setEnabled(true);
        // Unbinding the push account runs without waiting, and its outcome does not change the
        // logout.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.unbindAccount(new CommonCallback() {

            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });

        this.txtLogout.setText(getString(R.string.logout));
        // The app icon badge count is reset only when the bottom tab badge exists.
        if (MainApplication.bottomBadge != null) {
            MainApplication.bottomBadge.hide();
            BadgeUtil.resetBadgeCount(MainApplication.getContext());
        }
        toLogin();
    }


    /**
     * Bound to the looper of the thread that constructs the delegate; network callbacks post here
     * so the UI work runs on that thread. Codes: 1 logout done, 2 and 5 avatar failure, 3 avatar
     * accepted by the server, 4 upload finished with msg.obj holding the UploadImageResponse, 6
     * logout refused.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    logoutSuccess();
                    break;
                case 2:
                    showToast(getString(R.string.upload_head_failed));
                    break;
                case 3:
                    ToastUtils.showShort(getString(R.string.upload_head_success));
                    // After the server accepts the new avatar, the user info is fetched again so
                    // the new portrait URL is stored locally.
                    getUserPortraitUrl();
                    break;
                case 4:
                    submitHeadId((UploadImageResponse) msg.obj);
                    break;
                case 5:
                    showToast(getString(R.string.upload_head_failed));
                    break;
                case 6:
                    showToast(getString(R.string.logout_fail));
                    logoutLayout.setEnabled(true);
                    txtLogout.setText(getString(R.string.logout));
                    break;
            }
        }
    };

    /**
     * Uses the same test as isLogin: a non-null user with a non-empty uid.
     */
    private void loadUi() {
        if (MainApplication.loginUser != null && !TextUtils.isEmpty(MainApplication.loginUser.uid)) {
            showInfo(true);
        } else {
            showInfo(false);
        }
    }


    private void checkUserInfo() {
        UserInfo userInfo = this.dalUser.getUserInfoByUid(getLoginUserId());
        if (userInfo == null) {
            return;
        }
        if (StringUtils.isBlank(userInfo.getContact())) {
            MessageDialog messageDialog = new MessageDialog(getActivity());
            OnDialogConfirmCancelListener onDialogConfirmCancelListener = new OnDialogConfirmCancelListener() {
                @Override
                public void confirm(Object o) {
                    Intent userProfileIntent = new Intent(getActivity(), ProfileActivity.class);
                    getActivity().startActivityForResult(userProfileIntent, REQUEST_PROFILE);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }

                @Override
                public void cancel() {
                }
            };
            messageDialog.showOperateMsg("", getString(R.string.user_info_tips), getString(R.string.update_later), getString(R.string.update_now), 0, "0", onDialogConfirmCancelListener);

        }

    }

    /**
     * Shows or hides the login-only views; both branches end in showUserInfo, which sets the
     * default avatar first and loads the stored one only when logged in.
     */
    private void showInfo(boolean isLogin ){

        if(isLogin){

            this.meNeedLogin.setVisibility(View.GONE);
            this.logoutLayout.setVisibility(View.VISIBLE);
            this.nickName.setVisibility(View.VISIBLE);
            this.ll_hide_info.setVisibility(View.VISIBLE);
            this.showWithLoginCategory();

        }else {//未登录

            this.meNeedLogin.setVisibility(View.VISIBLE);
            this.logoutLayout.setVisibility(View.GONE);
            this.nickName.setVisibility(View.GONE);
            this.ll_hide_info.setVisibility(View.GONE);
            this.ll_content.postInvalidate();
            this.showWithLoginCategory();
        }
    }

    private void showWithLoginCategory() {
        showUserInfo();
    }

    //展示用户信息
    private void showUserInfo() {
        // The user is looked up only when a login id exists; otherwise null is passed on, which
        // leaves the default avatar and does not touch the nickname.
        UserInfo userInfo = null;
        if (StringUtils.isNotBlank(MainApplication.getLoginUserId())) {
            userInfo = this.dalUser.getUserInfoByUid(MainApplication.loginUser.uid);
        }
        showWithUserInfo(userInfo);
    }

    /**
     * Local avatar file name is uid plus "_head.png", so uid 42 gives "42_head.png"; requires
     * loginUser to be non-null.
     */
    private String getHeadName() {
        return MainApplication.loginUser.uid + "_head.png";
    }

    /**
     * Any existing file at that path is deleted before its URI is returned, so an earlier avatar
     * file is gone before the crop writes there.
     */
    private Uri getHeadUri() {
        File file = new File(FileUtil.getWellayPath() + getHeadName());
        if (file.exists()) {
            file.delete();
        }
        return Uri.fromFile(file);
    }

    //展示头像和昵称
    private void showWithUserInfo(final UserInfo userInfo) {
        // The default image is set first, so a missing portrait still shows something. A cached
        // file named by getUrlHeadName is used if present; otherwise, with a network, the URL is
        // loaded as a circular bitmap, shown and saved under that name for next time. Exceptions
        // thrown while setting up the loads are swallowed.
        try {
            Glide.with(getActivity())
                    .load(R.mipmap.default_avator1)
                    .transform(new CircleTransform(getActivity()))
                    .into(this.profile);
            if (userInfo != null && !"".equals(userInfo.getPortraitUrl())) {
                File file = new File(FileUtil.getWellayPath() + getUrlHeadName(userInfo));
                if (file.exists()) {
                    // Disk and memory caches are skipped so a file rewritten under the same name
                    // is read again rather than served from cache.
                    Glide.with(getActivity())
                            .load(file)
                            .transform(new CircleTransform(getActivity()))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(this.profile);
                } else if (!TextUtils.isEmpty(userInfo.getPortraitUrl()) && (NetUtil.isConnected(getActivity()) || NetUtil.isWifiConnected(getActivity()))) {
                    Glide.with(getActivity()).load(userInfo.getPortraitUrl()).asBitmap().centerCrop().transform(new CircleTransform(getActivity())).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                profile.setImageBitmap(resource);
                                try {
                                    FileUtils.saveBitmapToFile(resource, FileUtil.getWellayPath() + getUrlHeadName(userInfo));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
        }

        // The nickname is set only when user info exists; an empty nickname shows the placeholder
        // text.
        if (userInfo != null) {
            if (TextUtils.isEmpty(userInfo.getNickname())) {
                this.nickName.setText(getString(R.string.no_nickname));
            } else {
                this.nickName.setText(userInfo.getNickname());
            }
        }
    }

    /**
     * Drops the first 11 characters of the portrait URL, removes every "/" and appends ".jpg":
     * "abcdefghijk/a/b.png" becomes "ab.png.jpg". A null user, a null URL or a URL of 11
     * characters or fewer falls back to getHeadName.
     */
    private String getUrlHeadName(UserInfo userInfo) {
        if (userInfo == null || userInfo.getPortraitUrl() == null || userInfo.getPortraitUrl().length() <= 11) {
            return getHeadName();
        }
        return userInfo.getPortraitUrl().substring(11).replaceAll("//", "").replaceAll("/", "") + ".jpg";
    }

    /**
     * Upper bound in pixels on the cropped avatar's width and height.
     */
    private static int output_x = 480;
    private static int output_y = 480;

    /**
     * Square crop of at most 480 by 480, written to the URI from getHeadUri; UCrop delivers its
     * result to the host activity.
     */
    public void cropRawPhoto(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setMaxBitmapSize(100);
        UCrop.of(uri, getHeadUri())
                .withAspectRatio(1, 1)
                .withOptions(options)
                .withMaxResultSize(output_x, output_y)
                .start(getActivity());
    }

    // 保存返回的图片并显示到UI界面上
    private void setImageToHeadView(Intent data) {
        // Takes the bitmap under the "data" extra and passes it to saveBitmap; nothing happens if
        // the intent has no extras.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            saveBitmap(photo);
        }
    }

    /**
     * Without a network nothing is saved or shown. Otherwise the bitmap is written to the avatar
     * file, shown with caches skipped so the new file is read, and then uploaded; a write failure
     * stops before display and upload.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (!NetUtil.isConnected(getActivity()) && !NetUtil.isWifiConnected(getActivity())) {
            showToast(getString(R.string.no_netwroking));
        } else {
            try {
                FileUtils.saveBitmapToFile(bitmap, FileUtil.getWellayPath() + getHeadName());

                File file = new File(FileUtil.getWellayPath() + getHeadName());

                Glide.with(getActivity())
                        .load(file)
                        .transform(new CircleTransform(getActivity()))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(this.profile);

                this.uploadHead();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shrinks the image at sourcePath, writes it over the avatar file and returns that file; any
     * failure returns null instead of throwing.
     */
    private File saveBitmap(String sourcePath) {
        try {
            Bitmap bitmap = ImageUtils.readImageToSmall(sourcePath);
            FileUtils.saveBitmapToFile(bitmap, FileUtil.getWellayPath() + getHeadName());
            return new File(FileUtil.getWellayPath() + getHeadName());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decoding and writing run on an IO thread, and display and upload run on the main thread in
     * onNext; errors are dropped without a message.
     */
    private void childThread(final String path) {
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    subscriber.onNext(saveBitmap(path));
                    subscriber.unsubscribe();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(File file) {
                        Glide.with(getActivity())
                                .load(file)
                                .transform(new CircleTransform(getActivity()))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(profile);
                        uploadHead();
                    }
                });
    }

    private void sendHandlerMessage(int msgId) {
        Message msg = new Message();
        msg.what = msgId;
        handler.sendMessage(msg);
    }

    private void sendHandlerMessageAndObject(int msgId, Object object) {
        Message msg = new Message();
        msg.what = msgId;
        msg.obj = object;
        handler.sendMessage(msg);
    }


    /**
     * Uploads the single avatar file from the fixed local path; success posts code 4 with the
     * response, and failure posts code 5. Without a network it shows a toast and uploads nothing.
     */
    private void uploadHead() {
        if (!NetUtil.isConnected(getActivity()) && !NetUtil.isWifiConnected(getActivity())) {
            showToast(getString(R.string.no_netwroking));
        } else {
            List<String> files = new ArrayList<String>();
            files.add(FileUtil.getWellayPath() + getHeadName());

            ServerRequest2.uploadFile(ServerApiUri.UriForUploadHead, files, new BllListener<UploadImageResponse>() {
                @Override
                public void onFinish(UploadImageResponse uploadImageResponse) throws Exception {
                    sendHandlerMessageAndObject(4, uploadImageResponse);
                }

                @Override
                public void onFail(Throwable throwable) {
                    sendHandlerMessage(5);
                }
            });
        }

    }

    /**
     * Second step of the avatar change: asks the server to use the uploaded image id. Success
     * posts 3, request failure posts 2, and a non-success result code posts nothing.
     */
    void submitHeadId(UploadImageResponse uploadImageResponse) {
        DtoUpdateHeadRequest bllupdateHeadRequest = new DtoUpdateHeadRequest();
        bllupdateHeadRequest.setHeadId(uploadImageResponse.id);
        ServerRequest2.doRequest(ServerApiUri.UriForChangeHead, bllupdateHeadRequest, new BllListener<DtoBaseResultData>() {

                    @Override
                    public void onFinish(DtoBaseResultData result) throws Exception {
                        if (result.resultCode.equals(ResultCode.success)) {
                            sendHandlerMessage(3);
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        sendHandlerMessage(2);
                    }
                }
        );
    }


    /**
     * Writes the server's portrait URL into the logged-in user's local record, using a fresh
     * DalUser; a missing local record leaves nothing to update, and the avatar on screen is not
     * reloaded here.
     */
    private void getUserPortraitUrl() {
        DtoCommonRequest dtoCommonRequest = new DtoCommonRequest();
        ServerRequest2.doRequest(ServerApiUri.UriForUserGetInfo, dtoCommonRequest, new BllListener<DtoResultUserInfo>() {
            @Override
            public void onFinish(DtoResultUserInfo result) throws Exception {
                if (result.resultCode.equals(ResultCode.success)) {
                    String portraitUrl = result.getPortraitUrl();
                    //修改本地数据
                    DalUser dalUser = new DalUser();
                    UserInfo userInfo = dalUser.getUserInfoByUid(getLoginUserId());
                    if (userInfo != null) {
                        userInfo.setPortraitUrl(portraitUrl);
                        dalUser.updateUserInfo(userInfo);
                    }
                }
            }

            @Override
            public void onFail(Throwable throwable) {
            }
        });
    }

    /**
     * Unregisters MeReceiver and closes an open avatar dialog; syncSettingReceiver stays
     * registered.
     */
    public void stopFragment() {
        try {
            if (meReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(meReceiver);
                meReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dialogForHeadSetting != null) {
            if (dialogForHeadSetting.isShowing()) {
                dialogForHeadSetting.dismiss();
            }
        }
    }

    /**
     * Registers a fresh MeReceiver and refreshes the connection icon; before initWidget has run,
     * bllEquipmentStatus is null and the refresh is skipped.
     */
    public void resumeFragment() {
        registerBroadCast();
        if (bllEquipmentStatus != null) {
            if (iconDeviceStatus != null) {
                bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, BluetoothConnectUtils.getDeviceConnectStatus());
            }
        }
    }

    /**
     * Login changes reload the UI, plus the unread count for online logins; device events redraw
     * the status icon from either the current connection state or a cover state. Two cover-open
     * actions share one branch.
     */
    class MeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "login_status_changed":
                    loadUi();
                    if (MainApplication.isOnlineLogin()) {
                        initUserMsgCount();
                    }
                    break;

                case "device_connected":
                    bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, BluetoothConnectUtils.getDeviceConnectStatus());
                    break;
                case "device_disconnected":
                    bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, BluetoothConnectUtils.getDeviceConnectStatus());
                    break;

                case "device_open_cover":
                case "detect_before_device_open_cover":
                    bllEquipmentStatus.loadDeviceCoverStatus(iconDeviceStatus, true);
                    break;

                case "device_close_cover":
                    bllEquipmentStatus.loadDeviceCoverStatus(iconDeviceStatus, false);
                    break;

                case "BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE":
                    bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, BluetoothConnectUtils.getDeviceConnectStatus());
                    break;
                case "BLUETOOTH2_CONNECT__RESP_LID_STATUS":
                    bllEquipmentStatus.loadDeviceCoverStatus(iconDeviceStatus, BluetoothConnectUtils.getDeviceCoverStatus());
                    break;
            }

        }
    }

    /**
     * Listens on the activity's LocalBroadcastManager for the actions MeReceiver's switch handles,
     * so the two lists must stay in step. Each call creates a new receiver and overwrites
     * meReceiver; exceptions are swallowed.
     */
    private void registerBroadCast() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("login_status_changed");
            intentFilter.addAction("device_connected");
            intentFilter.addAction("device_disconnected");
            intentFilter.addAction("device_open_cover");
            intentFilter.addAction("device_close_cover");
            intentFilter.addAction("detect_before_device_open_cover");

            intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE");
            intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_LID_STATUS");
            meReceiver = new MeReceiver();
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(meReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Requires initWidget to have created bllEquipmentStatus.
     */
    public void setBluetoothConnectStatus(boolean connect) {
        this.bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, connect);
    }

    //切换Fragment时，状态同步
    private void changeFragmentBluetoohConnectStatus(boolean status) {
        // Pushes the connection state to sibling tabs found by fragment tag; any tab not yet added
        // is skipped.
        FragmentManager manager = getActivity().getFragmentManager();
        FragmentManage manageFragment = (FragmentManage) manager.findFragmentByTag(BottomTab.fragmentHomeFlag);
        FragmentHome homeFragment = (FragmentHome) manager.findFragmentByTag(BottomTab.fragmentMeFlag);
        if (manageFragment != null)
            manageFragment.setBluetoothConnectStatus(status);
        if (homeFragment != null)
            homeFragment.setBluetoothConnectStatus(status);
    }

    //请求权限的回调
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Called by the host; a null or empty grant array counts as denied. A granted sweep
        // permission retries the sweep, and the camera code opens the camera on grant or shows a
        // denial toast.
        switch (requestCode) {

            case REQUEST_SWEEP_PERMISSION:
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    globalSweep();
                }
                break;
            case PERMISSION_TO_CAMERA:
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    showToast(R.string.permission_camera_deny);
                }
                break;
        }
    }

    /**
     * 分享
     *
     * @param url  分享的跳转url
     * @param text 分享的文字
     */
    private void showShare(final String url, String logoUrl, String textMessage, String text) {

        // The same url serves as title link, link and site link, and the app name is used as both
        // title and comment.
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
//关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setTitle(textMessage);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setImageUrl(logoUrl);
        oks.setUrl(url);
        oks.setComment(textMessage);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            // Runs for the platform the user picks; only the short message platform is changed:
            // its image is removed and its text becomes download + app name + installation + url.
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 判断如果分享到的平台为短信，则改变分享的消息内容
                if ("ShortMessage".equals(platform.getName())) {
                  
                    paramsToShare.setImageUrl(null);

                    String d = getString(R.string.download);
                    String s = getString(R.string.app_name);
                    String installation = getString(R.string.installation);
                    paramsToShare.setText(d + s + installation + url);
                }
            }
        });

// 启动分享GUI
        oks.show(getActivity());
    }


    private void judgment(){
    }






}
