/*
 * Runs the login screen. It checks the typed credentials and then logs in against the server, or
 * against locally stored users when there is no network. It also runs an authorization login
 * through the IWXAPI client. Network callbacks never touch views themselves: they post a Message
 * whose what code (2 to 8) the shared handler dispatches, and there the result is copied into a
 * UserInfo, saved through DalUser and passed to loginSuccess. loginSuccess records the login,
 * optionally remembers the credentials, starts sync work when online, fetches runtime
 * configuration, and picks the next screen from the close category in the launching intent.
 * initWidget creates the helpers that the click handlers and the handler rely on, and
 * activityResume registers a local broadcast receiver that activityStop and onDestroy remove.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.user.AdapterSwitchAccount;
import com.syveno.animaldetection.app.utils.ActivityManager;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.PopUtil;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.sharedPreference.BllSplashAdsSharedPreference;
import com.syveno.animaldetection.bll.sharedPreference.BllUserSharedPreference;
import com.syveno.animaldetection.bll.sync.BllSync;
import com.syveno.animaldetection.bll.user.BllUser;
import com.syveno.animaldetection.bll.user.LoginSuccessCloseCategory;
import com.syveno.animaldetection.broadcast.BroadcastSender;
import com.syveno.animaldetection.dal.DalUser;
import com.syveno.animaldetection.dal.MessageEvent;
import com.syveno.animaldetection.dal.OnDeleteListener;
import com.syveno.animaldetection.dal.OnQueryListener;
import com.syveno.animaldetection.factoryAgentMvp.view.example.HomeActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.example.SwitchLanguageActivity;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.dto.DtoForLogin;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestGetLoginConfig;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestLogin;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestWxLogin;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultLogin;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultLoginConfig;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultWxLogin;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRunMessageInfo;
import com.syveno.animaldetection.infrastructure.dto.user.message.DtoUserSetting;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.view.activity.RegisterActivity;
import com.syveno.utils.NetUtil;
import com.syveno.utils.StringUtils;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.DetectionConfig;
import com.syveno.utils.domain.PermissionMongodb;
import com.syveno.utils.domain.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityLoginDelegate extends AppDelegate {
    /**
     * 微信相关
     */
    public static String AppId;
    /**
     * Only read, in startWxLogin, which passes it to doWxLogin together with state. It is public
     * and static, so it holds one value for every instance.
     */
    public static String code;
    /**
     * Set in handler case 2 from the login-config response, after the same value has gone into the
     * auth request. startWxLogin sends it back with code.
     */
    public static String state;
    /**
     * Intent extra key read in initWidget as a LoginSuccessCloseCategory. If the extra is absent,
     * loginSuccess takes its null branch: it opens the main screen and then broadcasts.
     */
    public static final String EXTRA_SUCCESS_CLOSE_CATEGORY = "success_close_category";
    /**
     * Request code that checkPermissions passes to requestPermissions.
     */
    private static final int REQUEST_PERMISSION = 4;
    /**
     * Request code for the system write-settings screen. onActivityResult answers it with doMain
     * whatever the result code is. The values 1, 2 (language screen) and 256 must stay distinct,
     * or onActivityResult would mix the cases up.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 1;
    /**
     * Request code for RegisterActivity. onActivityResult shows its showInfo extra only for
     * RESULT_OK.
     */
    private static final int REQUEST_REGIST = 256;
    /**
     * These bound fields are filled by the view binder. They are null before bind and after
     * unbind.
     */
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.imageViewLoginLogo)
    ImageView logoImageView;
    @Bind(R.id.login_username)
    TextView userAccount;
    @Bind(R.id.login_password)
    TextView userPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.iconTopBackCancel)
    TextView iconTopBackCancel;
    @Bind(R.id.checkboxRememberPassword)
    CheckBox checkboxRememberPassword;
    @Bind(R.id.switchAccountParent)
    RelativeLayout switchAccountParent;
    @Bind(R.id.weichat_login)
    LinearLayout weichat_login;
    @Bind(R.id.iconLoginMoreAccount)
    TextView iconLoginMoreAccount;
    /**
     * The single status line where every error and notice on this screen is written; later
     * messages overwrite earlier ones.
     */
    @Bind(R.id.notify_word_login)
    TextView notifyWordLogin;
    @Bind(R.id.rl_forget)
    LinearLayout rlForget;
    @Bind(R.id.btnLoginToRegister)
    TextView btnLoginToRegister;
    @Bind(R.id.tv_app_name_explain)
    TextView tvAppNameExplain;
    @Bind(R.id.ll_landing)
    LinearLayout llLanding;
    @Bind(R.id.layoutTopBackCancel)
    LinearLayout layoutTopBackCancel;
    @Bind(R.id.iconHomeDeviceStatus)
    ImageView iconHomeDeviceStatus;
    private IUserService iUserService;
    private BllUserSharedPreference bllUserSharedPreference;
    /**
     * Refreshed by initLoginCategory. login reads it right after a refresh, so it reflects
     * connectivity at the moment of the tap.
     */
    private boolean isOnline = false;
    /**
     * Replaced as a whole by initAccountData. It can become null if the stored-user query returns
     * null, which the item click listener checks for.
     */
    private List<UserInfo> accountList;
    /**
     * Makes initAccountSwitch build the popup only once. Taps on iconLoginMoreAccount are ignored
     * until it is true.
     */
    private boolean switchAccountInitFlag = false;
    private PopupWindow switchAccountPopupWindow = null;
    private AdapterSwitchAccount adapterSwitchAccount = null;
    private BllUser bllUser;
    /**
     * Created by beingLogin. loginDone dismisses it without a null check, so every path into
     * loginDone must come after beingLogin.
     */
    private Dialog loginProgress;
    private DalUser dalUser;
    private PopUtil popUtil;
    /**
     * Read from the intent in initWidget. Handler case 4 overwrites it with BroadcastToMe before
     * loginSuccess runs.
     */
    private LoginSuccessCloseCategory successCloseCategory;
    private LoginReceiver loginReceiver;
    /**
     * Progress dialog for the authorization flow. showDialog replaces it each time, and hideDialog
     * dismisses whichever one is current.
     */
    private Dialog dialog;
    /**
     * Created once in registToWx with the first appid it receives. sendAuthRequest needs it to be
     * non-null.
     */
    private IWXAPI mWeixinAPI;
    /**
     * The no-argument Handler uses the looper of the thread that creates the delegate, so these
     * cases run there and can update views. Codes: 2 config ready, 3 config rejected, 4
     * authorization login accepted, 5 user settings, 6 password-login request failed, 7
     * password-login response, 8 tear down.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2://拿到getLoginConfig数据,打开微信
                    DtoResultLoginConfig dtoResultLoginConfig2 = (DtoResultLoginConfig) msg.obj;
                    // The request uses the fields of the message object directly, so assigning
                    // AppId and state afterwards does not change what is sent.
                    sendAuthRequest(dtoResultLoginConfig2.scope, dtoResultLoginConfig2.state);
                    AppId = dtoResultLoginConfig2.appid;
                    state = dtoResultLoginConfig2.state;
                    hideDialog();
                    break;
                case 3://拿到getLoginConfig数据,但是不正常
                    DtoResultLoginConfig dtoResultLoginConfig3 = (DtoResultLoginConfig) msg.obj;
                    // Shows the server's own resultMessage and re-enables the button through
                    // hideDialog.
                    notifyWordLogin.setText(dtoResultLoginConfig3.resultMessage);
                    hideDialog();
                    break;
                case 4://正常返回
                    // The dialog is dismissed first, so it closes even if the mapping below
                    // throws.
                    hideDialog();

                    DtoResultWxLogin dtoResultWxLogin = (DtoResultWxLogin) msg.obj;
                    UserInfo wxUserInfo = new UserInfo();
                    wxUserInfo.setUid(dtoResultWxLogin.getUid());
                    wxUserInfo.setUserName(dtoResultWxLogin.getUsername());
                    // The unionid fills the password slot, so loginSuccess records it as this
                    // user's password.
                    wxUserInfo.setPassword(dtoResultWxLogin.getUnionid());
                    wxUserInfo.setMobile(dtoResultWxLogin.getMobile());
                    wxUserInfo.setEmail(dtoResultWxLogin.getEmail());
                    wxUserInfo.setSex(dtoResultWxLogin.getSex());
                    wxUserInfo.setUserAddress(dtoResultWxLogin.getUserAddress());
                    wxUserInfo.setPortraitUrl(dtoResultWxLogin.getPortraitUrl());
                    wxUserInfo.setNickname(dtoResultWxLogin.getNickname());
                    wxUserInfo.setCompany(dtoResultWxLogin.getCompany());
                    // This Date is the fallback. The yyyy-MM-dd string below replaces it when
                    // present, and a parse failure is only printed, which leaves this value in
                    // place.
                    wxUserInfo.setBirthday(dtoResultWxLogin.getBirthday());
                    wxUserInfo.setContact(dtoResultWxLogin.getContact());
                    //非空验证 这样在APP登录时 不会崩溃
                    if (dtoResultWxLogin.getBirthdayToString() != null && !"".equals(dtoResultWxLogin.getBirthdayToString())) {
                        try {
                            wxUserInfo.setBirthday(new SimpleDateFormat("yyyy-MM-dd").parse(dtoResultWxLogin.getBirthdayToString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // User type 1 is set only on this path; the password login in case 7 leaves
                    // the user type unset.
                    wxUserInfo.setUserType(1);
                    wxUserInfo.setExteraMenu(dtoResultWxLogin.getExteraMenu());
                    wxUserInfo.setPlatform(dtoResultWxLogin.getPlatform());
                    dalUser.updateUserInfo(wxUserInfo);
                    // Overrides the intent's category, so this path always broadcasts first and
                    // then opens the main screen.
                    successCloseCategory = LoginSuccessCloseCategory.BroadcastToMe;
                    loginSuccess(true, wxUserInfo);
                    break;
                case 5://设置获取成功
                    DtoUserSetting dtoUserSetting = (DtoUserSetting) msg.obj;
                    // Only a success result is acted on; anything else is dropped silently.
                    if (dtoUserSetting.resultCode.equals(ResultCode.success)) {
                        Integer syncIndex = dtoUserSetting.getSyncIndex();
                        DalUser tempDalUser = new DalUser();
                        // The sync index is written into the locally stored copy of the current
                        // user. If that user is not found, nothing is written, but the broadcast
                        // below is still sent.
                        UserInfo tempUserInfo = tempDalUser.getUserInfoByUid(getLoginUserId());
                        if (tempUserInfo != null) {
                            tempUserInfo.setSyncIndex(syncIndex);
                            tempDalUser.updateUserInfo(tempUserInfo);
                        }
                        // Local broadcast with the ACTION_SYNC_SETTING_CHANGE action, sent
                        // whenever the settings result is a success.
                        Intent intent = new Intent();
                        intent.setAction("ACTION_SYNC_SETTING_CHANGE");
                        LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
                    }
                    break;
                case 6:
                    //链接错误
                    loginFail();
                    break;
                case 7:
                    //获取接口成功
                    DtoForLogin dtoForLogin = (DtoForLogin) msg.obj;
                    // The request travels with the response so the typed password can be stored
                    // when remember-password is checked.
                    DtoResultLogin dtoResultLogin = dtoForLogin.getDtoResultLogin();
                    DtoRequestLogin dtoRequestLogin = dtoForLogin.getDtoRequestLogin();
                    try {
                        // Success needs a non-null response, a non-empty uid and a success result
                        // code. A null response goes to the else branch, where reading resultCode
                        // throws, and the catch then reports it through loginError.
                        if (dtoResultLogin != null && !TextUtils.isEmpty(dtoResultLogin.uid) && ResultCode.success.equals(dtoResultLogin.resultCode)) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setUid(dtoResultLogin.getUid());
                            userInfo.setUserName(dtoResultLogin.getUsername());
                            // If the box is unchecked the password stays unset on userInfo, and
                            // that is what loginSuccess passes to userLoginSuccess.
                            if (checkboxRememberPassword.isChecked()) {
                                userInfo.setPassword(dtoRequestLogin.password);
                            }
                            userInfo.setMobile(dtoResultLogin.getMobile());
                            userInfo.setEmail(dtoResultLogin.getEmail());
                            userInfo.setSex(dtoResultLogin.getSex());
                            userInfo.setUserAddress(dtoResultLogin.getUserAddress());
                            userInfo.setPortraitUrl(dtoResultLogin.getPortraitUrl());
                            userInfo.setNickname(dtoResultLogin.getNickname());
                            userInfo.setCompany(dtoResultLogin.getCompany());
                            userInfo.setBirthday(dtoResultLogin.getBirthday());
                            userInfo.setExteraMenu(dtoResultLogin.getExteraMenu());
                            userInfo.setPlatform(dtoResultLogin.getPlatform());
                            userInfo.setContact(dtoResultLogin.getContact());
                            // Unlike case 4, a birthday string that does not parse as yyyy-MM-dd
                            // throws into the catch below. So a login the server accepted ends in
                            // loginError and is never saved or completed.
                            if (dtoResultLogin.getBirthdayToString() != null && !"".equals(dtoResultLogin.getBirthdayToString())) {
                                userInfo.setBirthday(new SimpleDateFormat("yyyy-MM-dd").parse(dtoResultLogin.getBirthdayToString()));
                            }

                            dalUser.updateUserInfo(userInfo);
                            loginSuccess(true, userInfo);
                        } else {

                            // A too-frequent-login result only updates the status line. Every
                            // other failure also shows a centered toast.
                            if (ResultCode.loginOverFreq.equals(dtoResultLogin.resultCode))
                                notifyWordLogin.setText(dtoResultLogin.resultMessage);
                            else {
                                notifyWordLogin.setText(dtoResultLogin.resultMessage);
                                ToastUtils.showCenterShort(dtoResultLogin.resultMessage);
                            }
                            // Restores the label that beingLogin replaced, then loginDone closes
                            // the progress dialog and re-enables the button.
                            btnLogin.setText(getActivity().getString(R.string.login));
                            loginDone();
                        }

                    } catch (Exception e) {
                        loginError();
                    }
                    break;
                case 8:
                    // Cleanup on errors in the authorization flow: dialogs closed, receiver
                    // removed and every queued message cleared. The handler itself keeps working
                    // for later messages.
                    onDestroy();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initWidget() {
        super.initWidget();

        title.setText(R.string.login);
        // The back icon gets a typeface loaded from the fonts/fontback.ttf asset; the two icons
        // below use FontManager's default icon font.
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        FontManager.setFontIcon(getRootView(), R.id.iconLoginMoreAccount);
        FontManager.setFontIcon(getRootView(), R.id.weichat_login_icon);
        // Runs before the helpers below exist. It only touches the activity and the permission
        // APIs.
        checkPermissions();
        if ("".equals("5")) {
            iconHomeDeviceStatus.setVisibility(View.GONE);
        } else {
            iconHomeDeviceStatus.setVisibility(View.VISIBLE);
        }
        // Loads the bundled avatar drawable into the logo, center-cropped.
        Glide.with(getActivity())
                .load(R.mipmap.default_avator1)
                .centerCrop()
                .into(logoImageView);

        if ("".equals("5")) {
            tvAppNameExplain.setText(getString(R.string.kinno_slogan));
            llLanding.setVisibility(View.GONE);
        } else {
            tvAppNameExplain.setText(getString(R.string.splash_content2));
            llLanding.setVisibility(View.VISIBLE);
        }

        // These helpers are used by the click handlers, the handler and the account popup. Nothing
        // that uses them may run before initWidget.
        bllUserSharedPreference = new BllUserSharedPreference();
        iUserService = ServiceFactory.createIUserService();
        bllUser = new BllUser();
        popUtil = new PopUtil(getActivity());
        dalUser = new DalUser();
        // Passing true writes the no-internet notice into the status line as soon as the screen
        // opens offline.
        initLoginCategory(true);
        // Null when the launching intent has no such extra. loginSuccess handles null as its own
        // case.
        successCloseCategory = (LoginSuccessCloseCategory) getActivity().getIntent().getSerializableExtra(EXTRA_SUCCESS_CLOSE_CATEGORY);

        rlForget.setVisibility(View.VISIBLE);
        weichat_login.setVisibility(View.VISIBLE);
        if ("".equals("4")) {
            btnLoginToRegister.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 根据successCloseCategory为SplashToMain判断是否从Splash过来的
     */
    public boolean onKeyDown() {
        // True only when successCloseCategory is SplashToMain; both null and any other category
        // give false. For example, null makes the inner test true, so the result is false.
        return !(successCloseCategory == null || !successCloseCategory.equals(LoginSuccessCloseCategory.SplashToMain));
    }


    //在连接服务器之前，你要注册你的应用id到微信。

    private boolean registToWx(String appid) {
        // The API object is built only on the first call, so a later call with a different appid
        // still uses the first client and only registers the new appid.
        if (mWeixinAPI == null) {
            mWeixinAPI = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), appid, false);

        }
        // If the app is not installed, the notice is shown and the dialog is closed here.
        // getLoginConfig then posts no message, so the handler never sees this outcome.
        if (!mWeixinAPI.isWXAppInstalled()) {
            notifyWordLogin.setText(getString(R.string.no_install_wechat));
            hideDialog();
            return false;
        }
        // Registering the appid must happen before sendAuthRequest calls sendReq on the same
        // client.
        mWeixinAPI.registerApp(appid);
        return true;
    }


    void sendAuthRequest(String scope, String state) {
        // scope and state come from the login-config response. The state value is the one
        // startWxLogin later sends back with the code.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        req.state = state;
        mWeixinAPI.sendReq(req);
    }

    void getLoginConfig() {
        // showDialog disables the button, so repeated taps cannot start a second config request
        // while this one is pending.
        showDialog();
        DtoRequestGetLoginConfig dtoRequestGetLoginConfig = new DtoRequestGetLoginConfig();
        dtoRequestGetLoginConfig.setId("2");

        ServerRequest2.doRequest(ServerApiUri.UriForGetLoginConfig, dtoRequestGetLoginConfig, new BllListener<DtoResultLoginConfig>() {
            @Override
            public void onFinish(DtoResultLoginConfig result) throws Exception {
                // On success with an appid and the app installed, case 2 is posted; on a
                // non-success code, case 3. A transport failure posts 8, which tears down.
                if (result.resultCode.equals(ResultCode.success)) {
                    //检测到正常返回数据
                    if (result.appid != null && registToWx(result.appid)) {
                        sendHandlerMessageAndObject(2, result);
                    }
                } else {
                    //检测到有问题
                    sendHandlerMessageAndObject(3, result);

                }

            }

            @Override
            public void onFail(Throwable ex) {
                sendHandlerMessage(8);
            }
        });
    }

    /**
     * The button stays disabled until hideDialog runs. Each call builds a new dialog and replaces
     * the field.
     */
    void showDialog() {
        weichat_login.setEnabled(false);
        dialog = ProgressDialog.createProgressDialog(getActivity(), getString(R.string.open_wechat));
        dialog.show();
    }

    /**
     * Can be called when no dialog was ever shown. The button is re-enabled in both cases, and any
     * exception is printed and ignored.
     */
    void hideDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            weichat_login.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends code and state to UriForWxLogin. Only a non-null success response reaches case 4; a
     * null response, a non-success code or a transport failure all post 8.
     */
    void doWxLogin(String code, String state) {
        showDialog();
        DtoRequestWxLogin dtoRequestWxLogin = new DtoRequestWxLogin();
        dtoRequestWxLogin.setCode(code);
        dtoRequestWxLogin.setState(state);


        ServerRequest2.doRequest(ServerApiUri.UriForWxLogin, dtoRequestWxLogin, new BllListener<DtoResultWxLogin>() {
            @Override
            public void onFinish(DtoResultWxLogin result) throws Exception {
                if (result != null && ResultCode.success.equals(result.resultCode)) {
                    //检测到正常返回数据
                    sendHandlerMessageAndObject(4, result);
                } else {
                    sendHandlerMessage(8);
                }

            }

            @Override
            public void onFail(Throwable ex) {
                sendHandlerMessage(8);
            }
        });
    }

    /**
     * The ids listed here match the six views that the binder routes to this method.
     */
    @OnClick({R.id.layoutTopBackCancel, R.id.iconLoginMoreAccount, R.id.btn_login, R.id.btnForgetPassword, R.id.btnLoginToRegister, R.id.weichat_login})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.layoutTopBackCancel:
                // Calls ActivityManager.appExit first, then finishes this activity.
                ActivityManager.getActivityManager().appExit();
                getActivity().finish();
                break;
            case R.id.iconLoginMoreAccount:
                // Until initAccountSwitch has built the popup, this tap does nothing.
                if (switchAccountInitFlag) {
                    showPopSwitchAccount();
                }
                break;
            case R.id.btn_login:
                // Validation writes its own message to the status line, so a failure just returns
                // without starting a login.
                if (!validateLogin())
                    return;
                login();
                break;

            case R.id.btnForgetPassword:
                // Forgot-password and register both open RegisterActivity; only the isRegister
                // extra (false here, true below) tells them apart.
                openRegister(false);

                break;
            case R.id.btnLoginToRegister:
                openRegister(true);

                break;
            case R.id.weichat_login://微信登录AppId的返回 在其它类中回调
                //微信登录之前检测一下是否网络异常
                if (!NetUtil.isWifiConnected(getActivity()) && !NetUtil.isConnected(getActivity())) {
                    notifyWordLogin.setText(getString(R.string.no_netwroking));
                } else {

                    getLoginConfig();

                }
                break;


        }
    }


    private void syncSequence() {
        BllSync bllSync = new BllSync();
        bllSync.syncSequence();
    }

    /**
     * Does nothing when no receiver is registered. It tries both the local manager and the
     * context, and ignores any exception from either.
     */
    public void activityStop() {
        try {
            if (loginReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
                getActivity().unregisterReceiver(loginReceiver);
                loginReceiver = null;
            }
        } catch (Exception e) {

        }
    }

    private void getUserSetting() {
        // The result goes through the handler as case 5. A failure is ignored, so the stored sync
        // index stays as it was.
        ServerRequest2.doRequest("api/user/getUserSetting.do", new DtoCommonRequest(), new BllListener<DtoUserSetting>() {
            @Override
            public void onFinish(DtoUserSetting result) throws Exception {
                sendHandlerMessageAndObject(5, result);
            }

            @Override
            public void onFail(Throwable ex) {

            }
        });
    }

    /**
     * Also reached through handler case 8. The dialog dismissals cover both the authorization flow
     * and the password-login flow.
     */
    public void onDestroy() {
        hideDialog();
        if (loginProgress != null)
            loginProgress.dismiss();
        activityStop();
        if (handler != null) {
            // A null token removes every queued message and callback, so a response already posted
            // but not yet handled is dropped.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void startWxLogin() {
        // Uses the static code and state fields as they are at call time.
        doWxLogin(code, state);
    }

    /**
     * Each call builds a new receiver and replaces the field, so it pairs with activityStop to
     * avoid keeping two registrations.
     */
    public void activityResume() {
        // 注册广播接收器
        registerBroadCast();
    }

    /**
     * 初始化选择账户事件
     */
    public void initAccountSwitch() {
        if (!switchAccountInitFlag) {
            // 加载数据 初始化账户ListView
            View view = mInflater.inflate(R.layout.pop_account, null);
            ListView listViewSwitchAccount = (ListView) view.findViewById(R.id.listViewSwitchAccount);
            adapterSwitchAccount = new AdapterSwitchAccount(getActivity(), accountList);
            listViewSwitchAccount.setAdapter(adapterSwitchAccount);
            initAccountData();

            listViewSwitchAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                        long arg3) {
                    // position indexes accountList, which initAccountData keeps in step with the
                    // adapter. The stored password is copied too, and it can be empty if it was
                    // never remembered.
                    if (accountList != null && accountList.size() > 0) {
                        UserInfo userInfo = accountList.get(position);
                        userAccount.setText(userInfo.getUserName());
                        userPassword.setText(userInfo.getPassword());
                    }
                    switchAccountPopupWindow.dismiss();
                }
            });
            // The popup is as wide as switchAccountParent is at the time this runs, and its height
            // wraps the list.
            switchAccountPopupWindow = popUtil.createPop(view, switchAccountParent.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置关闭popwindow的监听器
            switchAccountPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Puts the arrow back to pointing down; showPopSwitchAccount turns it up when
                    // the popup opens.
                    iconLoginMoreAccount.setText(getString(R.string.fa_angle_down));
                }
            });
            // 设置账户选项删除的点击事件
            adapterSwitchAccount.setOnDeleteSwitchAccountItem(new AdapterSwitchAccount.OnClickSwitchAccountItem() {
                @Override
                public void onDelete(final UserInfo userInfo) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.account_delete_confirm))
                            .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes by the local record id. On success the list is
                                    // reloaded and the popup closed; on failure only a notice is
                                    // shown.
                                    dalUser.deleteById(userInfo.getId(), new OnDeleteListener() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            // 重新初始化界面数据
                                            initAccountData();
                                            switchAccountPopupWindow.dismiss();
                                        }

                                        @Override
                                        public void onFailure(Throwable e) {
                                            notifyWordLogin.setText(R.string.account_delete_fail);
                                        }
                                    });
                                }
                            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }
            });
            //设置初始化标志
            switchAccountInitFlag = true;
        }
    }

    private void initAccountData() {
        // The list is reset before the query, so the field is never left holding a list from
        // before.
        accountList = new ArrayList<>();
        dalUser.getAllUserInfo(new OnQueryListener() {
            @Override
            public void onCompleted(Object result) {
                List<UserInfo> userInfoList = (List<UserInfo>) result;
                // The more-accounts icon is shown only while at least one stored user exists, so
                // deleting the last one hides it.
                if (userInfoList != null && userInfoList.size() > 0) {
                    iconLoginMoreAccount.setVisibility(View.VISIBLE);
                } else {
                    iconLoginMoreAccount.setVisibility(View.GONE);
                }
                accountList = userInfoList;
                adapterSwitchAccount.setDataList(accountList);
                adapterSwitchAccount.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化登录的云离线情况
     */
    private void initLoginCategory(boolean showNoInternetTip) {
        // 判断当前登录的状态
        if (NetUtil.isConnected(MainApplication.getContext())) {
            // isOnline follows NetUtil.isConnected only. The tip is written only when
            // showNoInternetTip is true, so loginDone can refresh the flag without a message.
            isOnline = true;
        } else {
            if (showNoInternetTip)
                notifyWordLogin.setText(getActivity().getString(R.string.no_internet));
            isOnline = false;
        }
    }

    /**
     * 展示登录的账户列表界面
     */
    private void showPopSwitchAccount() {
        // Needs the popup from initAccountSwitch, which OnClick guarantees through
        // switchAccountInitFlag. The popup drops 8 pixels below switchAccountParent.
        iconLoginMoreAccount.setText(getString(R.string.fa_angle_up));
        switchAccountPopupWindow.showAsDropDown(switchAccountParent, 0, 8);
    }

    /**
     * 验证登录时输入
     *
     * @return true-验证成功
     */
    private boolean validateLogin() {
        // Both inputs are trimmed, so text made only of spaces counts as empty. The account is
        // checked first, so just one message shows at a time.
        String userAccountTx = userAccount.getText().toString().trim();
        String userPasswordTx = userPassword.getText().toString().trim();

        if (TextUtils.isEmpty(userAccountTx)) {
            notifyWordLogin.setText(getActivity().getString(R.string.need_username));
            return false;
        } else if (TextUtils.isEmpty(userPasswordTx)) {
            notifyWordLogin.setText(getActivity().getString(R.string.need_password));
            return false;
        }
        return true;
    }

    /**
     * 登录
     */
    private void login() {
        // The progress dialog is shown before connectivity is checked again, so both the online
        // and offline paths end in loginDone or loginSuccess.
        beingLogin();
        initLoginCategory(true);
        if (isOnline)
            loginOnline();
        else
            loginOffline();
    }

    /**
     * Each call builds a new Message, and the handler processes it on its own thread.
     */
    private void sendHandlerMessage(int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    private void sendHandlerMessageAndObject(int what, Object object) {
        Message message = new Message();
        message.what = what;
        message.obj = object;
        handler.sendMessage(message);
    }

    /**
     * Used when handling case 7 throws, for example on a bad birthday string or a null response.
     */
    private void loginError() {
        notifyWordLogin.setText(getActivity().getString(R.string.login_error));
        btnLogin.setText(getActivity().getString(R.string.login));
        loginDone();
    }

    /**
     * 离线登录
     */
    private void loginOffline() {
        UserInfo userInfo = new UserInfo();
        String userAccountTx = userAccount.getText().toString().trim();
        String userPasswordTx = userPassword.getText().toString().trim();
        // bllUser.localLogin returns the matching uid, or an empty value when no stored user
        // matches. The empty case goes to the else branch.
        String uid = bllUser.localLogin(userAccountTx, userPasswordTx);
        userInfo.setUserName(userAccountTx);
        userInfo.setPassword(userPasswordTx);
        userInfo.setUid(uid);
        if (!TextUtils.isEmpty(uid)) {
            // The platform comes from the stored user record and is turned into a String by
            // concatenation.
            userInfo.setPlatform(bllUser.getUserByUid(uid).getPlatform() + "");
            loginSuccess(false, userInfo);
            // Runs after loginSuccess, which has already passed the typed password to
            // userLoginSuccess. If the box is unchecked, the stored password for this account is
            // then blanked.
            if (!checkboxRememberPassword.isChecked())
                dalUser.updateUserPassword(userAccountTx, "");
        } else {
            notifyWordLogin.setText(getActivity().getString(R.string.local_login_fail));
            btnLogin.setText(getActivity().getString(R.string.login));
            loginDone();
        }
    }

    /**
     * 在线登录
     */
    private void loginOnline() {
        // final so the callback can bundle this request with the response for case 7.
        final DtoRequestLogin requestLogin = new DtoRequestLogin();
        requestLogin.username = userAccount.getText().toString().trim();
        requestLogin.password = userPassword.getText().toString().trim();

        ServerRequest2.doRequest(ServerApiUri.UriForLogin, requestLogin, new BllListener<DtoResultLogin>() {
            @Override
            public void onFinish(DtoResultLogin result) throws Exception {
                DtoForLogin forLogin = new DtoForLogin();
                forLogin.setDtoRequestLogin(requestLogin);
                forLogin.setDtoResultLogin(result);
                sendHandlerMessageAndObject(7, forLogin);
            }

            @Override
            public void onFail(Throwable ex) {
                // A transport failure becomes case 6, which reports it through loginFail.
                sendHandlerMessage(6);
            }
        });

    }

    private void beingLogin() {
        // Disabling the button blocks a second submission until loginDone re-enables it.
        btnLogin.setEnabled(false);
        btnLogin.setText(getActivity().getString(R.string.being_login));
        loginProgress = ProgressDialog.createProgressDialog(getActivity(), getActivity().getString(R.string.being_login));
        loginProgress.show();
    }

    private void loginDone() {
        // Dismisses the dialog that beingLogin created, re-enables the button and quietly
        // refreshes isOnline.
        loginProgress.dismiss();
        btnLogin.setEnabled(true);
        initLoginCategory(false);
    }

    private void loginSuccess(boolean isOnline, UserInfo userInfo) {
        // The login is recorded first, so everything that follows sees this user as logged in.
        bllUser.userLoginSuccess(userInfo.getUserName(), userInfo.getPassword(), isOnline, userInfo.getUid(), userInfo.getUserType(), userInfo.getExteraMenu(), userInfo.getPlatform());
        //清除保存的用户信息
        bllUserSharedPreference.clearLoginUser();

        if (checkboxRememberPassword.isChecked()) {
            // 保存登录用户信息
            bllUserSharedPreference.addLoginUser(userInfo.getUid(), userInfo.getUserName(), userInfo.getPassword(), userInfo.getUserType(), userInfo.getExteraMenu(), userInfo.getPlatform());
        }

        if (!isOnline)
            notifyWordLogin.setText(getActivity().getString(R.string.local_login_success));
        // Sync and the user-settings fetch run only for online logins; an offline login gets only
        // the local-success notice.
        if (isOnline) {
            // 开始同步
            MainApplication.startSync();
            // 获取用户设置列表
            getUserSetting();
        }
        // The runtime-configuration request goes out for online and offline logins alike.
        loadIPAndHelpDoc();//帮助文档链接解析 + IP切换

        // SplashToMain only opens the main screen. SetResult returns RESULT_OK and finishes
        // without a broadcast. BroadcastToMe broadcasts and then opens the main screen, while Main
        // and Menu do the same in the reverse order. Any other value only broadcasts and stays on
        // this screen, and null opens the main screen and then broadcasts.
        if (successCloseCategory != null) {// 判断跳转逻辑
            if (successCloseCategory.equals(LoginSuccessCloseCategory.SplashToMain)) {

                openMain();
            } else if (successCloseCategory.equals(LoginSuccessCloseCategory.SetResult)) {
                getActivity().setResult(getActivity().RESULT_OK);
                getActivity().finish();
            } else if (successCloseCategory.equals(LoginSuccessCloseCategory.BroadcastToMe)) {
                BroadcastSender.sendLoginStatusBroadcast();
                openMain();
            } else if (successCloseCategory.equals(LoginSuccessCloseCategory.Main)) {
                openMain();
                BroadcastSender.sendLoginStatusBroadcast();
            } else if (successCloseCategory.equals(LoginSuccessCloseCategory.Menu)) {
                openMain();
                BroadcastSender.sendLoginStatusBroadcast();

            } else {
                BroadcastSender.sendLoginStatusBroadcast();
            }
        } else {
            openMain();
            BroadcastSender.sendLoginStatusBroadcast();
        }
    }

    private boolean isMenu() {
        if (MainApplication.loginUser != null
                && !TextUtils.isEmpty(MainApplication.loginUser.uid)
                && !TextUtils.isEmpty(MainApplication.loginUser.platform)
                && "1".equals(MainApplication.loginUser.platform)) {//系统菜单
            return true;
        } else {//用户菜单
            return false;
        }
    }

    private void loginFail() {
        // Used when the password-login request itself failed (case 6); it resets the button the
        // same way as the other failure paths.
        notifyWordLogin.setText(getActivity().getString(R.string.login_fail));
        btnLogin.setText(getActivity().getString(R.string.login));
        loginDone();
    }

    private void loadIPAndHelpDoc() {
        ServerRequest2.doRequest(ServerApiUri.UriForRunMessage, new DtoCommonRequest(), new BllListener<DtoRunMessageInfo>() {
            @Override
            public void onFinish(DtoRunMessageInfo dtoRunMessageInfo) throws Exception {
                if (dtoRunMessageInfo != null) {
                    BllSplashAdsSharedPreference bllSplashAdsSharedPreference = new BllSplashAdsSharedPreference();
                    // The IP is stored even when it is null or empty.
                    bllSplashAdsSharedPreference.setSplashAdsSP("SplashIPUrl", dtoRunMessageInfo.getIp());
                    //判断帮助文档的url是否为空或者为null
                    String helpDocumentUrl = dtoRunMessageInfo.getHelpDocumentUrl();
                    if (!TextUtils.isEmpty(helpDocumentUrl)) {
                        // A single leading slash is removed: "/help/index.html" is stored as
                        // "help/index.html". A URL without one is stored unchanged.
                        String url = "/".equals(helpDocumentUrl.substring(0, 1)) ?
                                helpDocumentUrl.substring(1, helpDocumentUrl.length()) : helpDocumentUrl;
                        bllSplashAdsSharedPreference.setSplashAdsSP("SplashDocUrl", url);
                    }

                    try {
                        /**
                         * 企业配置
                         */
                        if (dtoRunMessageInfo.getSysEnterpriseConf() != null) {
                            Gson gson = new Gson();
                            bllSplashAdsSharedPreference.setSplashAdsSP("sysEnterpriseConf", gson.toJson(dtoRunMessageInfo.getSysEnterpriseConf()));
                            // The MessageEvent is posted after the configuration JSON is saved, so
                            // a receiver of the event can read it.
                            EventBus.getDefault().post(new MessageEvent("配置"));
                        }

                        /**
                         * 动态控制
                         */
                        PermissionMongodb.deleteAll(PermissionMongodb.class);
                        if (dtoRunMessageInfo.getDevicePermissions() != null)
                            ConfigRestrictionUsage.getInstance().loadConfigure(dtoRunMessageInfo.getDevicePermissions());

                        /**
                         * 活体配置
                         */
                        if (StringUtils.isBlank(dtoRunMessageInfo.getcCheckRatio())) {
                            return;
                        }
                        // Otherwise the old records are replaced by one new record, with both
                        // values stored as strings.
                        DetectionConfig.deleteAll(DetectionConfig.class);
                        DetectionConfig detectionConfig = new DetectionConfig();
                        detectionConfig.setRatio(dtoRunMessageInfo.getcCheckRatio() + "");
                        detectionConfig.setVariance(dtoRunMessageInfo.getMinVariance() + "");
                        DetectionConfig.save(detectionConfig);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFail(Throwable ex) {
            }
        });
    }

    private void openMain() {
        // On API 23 and later, without permission to write system settings, the system screen for
        // this package opens, and doMain waits for onActivityResult with request code 1. If that
        // screen cannot be started, doMain runs at once.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(getActivity())) {
                Intent intent = null;
                try {
                    intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    getActivity().startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
                } catch (Exception e) {
                    doMain();
                    e.printStackTrace();
                }

            } else {
                doMain();
            }
        } else {
            doMain();
        }
    }

    private void doMain() {
        // Starts HomeActivity and finishes the login screen, so Back does not return here.
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    private void openRegister(boolean isRegister) {
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        // RegisterActivity reads isRegister to tell registration from password recovery. Its
        // result comes back under REQUEST_REGIST.
        intent.putExtra("isRegister", isRegister);
        getActivity().startActivityForResult(intent, REQUEST_REGIST);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_WRITE_SETTINGS:
                // Runs whether or not the write-settings permission was granted, so the main
                // screen always opens after returning.
                doMain();
                break;
            case 2:
                //重新创建
                getActivity().recreate();
                break;
            case REQUEST_REGIST:
                if (resultCode == ActivityLoginDelegate.this.getActivity().RESULT_OK) {
                    // The showInfo text is shown as a toast only when it is present and not empty.
                    String showInfo = data.getStringExtra("showInfo");
                    if (showInfo != null && !"".equals(showInfo)) {
                        showToast(showInfo);
                    }
                }
                break;
        }
    }

    /**
     * 注册广播接收器
     */
    private void registerBroadCast() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            // Both actions are registered with the local manager only.
            intentFilter.addAction("login_status_changed");
            intentFilter.addAction("COM_WERLLY_ACTION_WXLOGIN");
            loginReceiver = new LoginReceiver();
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A login_status_changed broadcast closes this screen; it is the only action that
            // leads to anything here.
            if (intent.getAction().
                    equals("login_status_changed")) {
                getActivity().finish();

            }
            if (intent.getAction().equals("COM_WERLLY_ACTION_WXLOGIN")) {
            }
        }
    }

    @OnClick(R.id.iconHomeDeviceStatus)
    public void onViewClicked() {
        // Request code 2, which onActivityResult answers by recreating the activity.
        Intent intent = new Intent(getActivity(), SwitchLanguageActivity.class);
        startActivityForResult(intent, 2);


    }

    private void checkPermissions() {

        // Below API 23 permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        boolean havaPermissionForReadPhoneState = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        boolean havaPermissionForGps = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean havaPermissionForGps2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean havaPermissionForWriteExternalStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean havaPermissionForWRITE_SETTINGS = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        boolean havaPermissionForSYSTEM_ALERT_WINDOW = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED;

        // Each missing permission is added to one list, and a single request covers all of them.
        // For example, if only the two location permissions are missing, the array holds exactly
        // those two. When nothing is missing, no request is made.
        boolean needRequestPermission = false;
        List<String> permissionList = new ArrayList<>();
        if (!havaPermissionForReadPhoneState) {
            needRequestPermission = true;
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!havaPermissionForGps) {
            needRequestPermission = true;
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!havaPermissionForGps2) {
            needRequestPermission = true;
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!havaPermissionForWriteExternalStorage) {
            needRequestPermission = true;
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!havaPermissionForWRITE_SETTINGS) {
            needRequestPermission = true;
            permissionList.add(Manifest.permission.WRITE_SETTINGS);
        }
        if (!havaPermissionForSYSTEM_ALERT_WINDOW) {
            needRequestPermission = true;
            permissionList.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
        }
        if (needRequestPermission) {
            String[] permissionArray = permissionList.toArray(new String[permissionList.size()]);
            // The user's answer is not handled in this class, so login goes ahead whether or not
            // the permissions were granted.
            ActivityCompat.requestPermissions(getActivity(), permissionArray, REQUEST_PERMISSION);
        }
    }
}
