/*
 * Runs the splash screen and ends by opening the home screen, the login screen or the ad page. It
 * shows the version, the logo or a cached ad image, then starts a one-second countdown and an auto
 * login. The login callbacks, the countdown and the skip button all lead into jumpPage, toMain or
 * toLogin, and the jumped flag lets only the first navigation through. After a successful login it
 * fetches a run message from the server. The result comes back through the Handler, which stores
 * the server IP, help path, permissions and detection settings and refreshes the cached ad.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.app.utils.app.AppUtil;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.sharedPreference.BllSplashAdsSharedPreference;
import com.syveno.animaldetection.bll.user.BllAutoLogin;
import com.syveno.animaldetection.bll.user.LoginSuccessCloseCategory;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.factoryAgentMvp.view.example.HomeActivity;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRunMessageInfo;
import com.syveno.animaldetection.infrastructure.iservice.IAdsService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.view.activity.AdsActivity;
import com.syveno.animaldetection.view.activity.GuideActivity;
import com.syveno.animaldetection.view.activity.LoginActivity;
import com.syveno.utils.FileUtils;
import com.syveno.utils.IdUtils;
import com.syveno.utils.NetUtil;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.DetectionConfig;
import com.syveno.utils.domain.PermissionMongodb;

import java.io.File;

public class ActivitySplashDelegate extends AppDelegate {
    private int totalSplashMillSeconds = 5000;//登录时倒计时长                 
    private int loginLeastSeconds = 2;                          //自动登陆时启动页所用最少时长
    private int loginDoneDelayMillSeconds = 2000;               //启动页计时结束后再延迟一段时间才进行跳转

    private int TimerSeconds = 0;   //记录总定时秒数（非毫秒）
    /**
     * Set by doMain, toLogin or an ad tap; once true, toLogin and doMain return without
     * navigating.
     */
    private boolean jumped = false;
    /**
     * Set in loadAds when a saved ad file name exists, and deleted in displayAds once a newer
     * image has been saved and recorded.
     */
    private File localOldImageFile = null;
    /**
     * Limits startAutoLogin to one call of autoValidateToLogin; jumpPage calls that method
     * directly without this check.
     */
    private boolean isStartAutoLogin = false;

    private BllSplashAdsSharedPreference bllSpAds;
    private IAdsService iAdsService;
    private BllAutoLogin bllAutoLogin;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * On the first start of this version with the zh_CN language, it opens the guide and returns
     * before super.initWidget, so no timer, login or ads are set up on that launch. Otherwise the
     * countdown starts before loadAds triggers auto login, so TimerSeconds is already counting
     * while login runs.
     */
    @Override
    public void initWidget() {
        //检查是否是第一次进入
        if(AppUtil.checkFirstStartCurrentVersion() && ConfigRestrictionUsage.getInstance().getLanguage().equals("zh_CN")){
            Intent intentLogin = new Intent(getActivity(), GuideActivity.class);
            getActivity().startActivity(intentLogin);
            getActivity().finish();
            return;
        }
        super.initWidget();
        txtSplashAppVersion.setText(AppUtil.getVersionName(MainApplication.getContext()));//显示版本号码
        tvSplashContent1.setText(""+this.getString(R.string.app_name));
        if("".equals("5")){//湿地宝
            txtSplashSlogan.setText(""+ this.getString(R.string.kinno_slogan));
        }else{//其他
            txtSplashSlogan.setText(this.getString(R.string.splash_content2));
        }

        // An online attempt raises the minimum splash to 4 ticks and the post-login delay to 4000
        // ms. Success stores the user and only then requests the run message.
        bllAutoLogin = new BllAutoLogin(new BllAutoLogin().new AutoLoginListener() {
            @Override
            public void onStartOnlineLogin() {
                totalSplashMillSeconds = 7;
                loginLeastSeconds = 4;
                loginDoneDelayMillSeconds = 4000;
            }

            @Override
            public void onSuccess(boolean isOnlineLogin, String uid, String userName, String password, long exteraMenu, String platform) {
                loginSuccess(isOnlineLogin, uid, userName, password, exteraMenu, platform);
                loadIPAndHelpDoc();
            }

            @Override
            public void onFail() {
                loginFail();
            }
        });
        bllSpAds = ConfigRestrictionUsage.getInstance().getSP();
        iAdsService = ServiceFactory.createIAdsService();

        //启动倒计时
        startTimer();

        UploadExceptionSingle.getInstance().queryAllUpload();
        loadAds();
        if("".equals("5")){//湿地宝
            imageViewSplashIntroduce.setImageResource(R.mipmap.splash_logo);//启动图片
        }else{
            imageViewSplashIntroduce.setImageResource(R.mipmap.logo);//启动图片
        }
    }

    /**
     * 服务器推送的reportServer地址和帮助文档的地址
     */
    private void loadIPAndHelpDoc() {
        // The callbacks only post to handler, message 4 with the result or message 2 on failure,
        // so the preference and view work runs on the handler's thread.
        ServerRequest2.doRequest(ServerApiUri.UriForRunMessage, new DtoCommonRequest(), new BllListener<DtoRunMessageInfo>() {
            @Override
            public void onFinish(DtoRunMessageInfo resultData) throws Exception {
                sendHandlerMessageAndObject(4, resultData);
            }

            @Override
            public void onFail(Throwable b) {
                //请求失败时通知Handler
                sendHandlerMessage(2);
            }
        });
    }

    /**
     * Built without a Looper argument, so it handles messages on the thread that constructed the
     * delegate.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://加载启动页时间
                    // Gives loginDoneDelayMillSeconds more, e.g. 2000 ms by default, then jumps.
                    // It also cancels the main countdown, so that timer's onFinish cannot call
                    // jumpPage a second time.
                    new CountDownTimer(loginDoneDelayMillSeconds, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            //进行跳页

                            jumpPage();
                            countTimer.cancel();
                            cancel();
                        }
                    }.start();
                    break;
                case 2://请求失败，调整时长并启动自动登录

                    // loginLeastSeconds and the delay are read again by loginSuccess, loginFail
                    // and message 1. startAutoLogin does nothing if isStartAutoLogin is already
                    // set.
                    totalSplashMillSeconds = 4000;
                    loginLeastSeconds = 2;
                    loginDoneDelayMillSeconds = 1000;
                    startAutoLogin();
                    break;
                case 4://请求登录的服务器端IP
                    DtoRunMessageInfo resultData = (DtoRunMessageInfo) msg.obj;
                    if (resultData != null) {
                        bllSpAds.setSplashAdsSP("SplashIPUrl", resultData.getIp());
                        //存储帮助文档
                        String helpUrl = resultData.getHelpDocumentUrl();
                        if (!TextUtils.isEmpty(helpUrl)) {
                            // Drops one leading slash, e.g. '/doc/help.html' becomes
                            // 'doc/help.html'.
                            helpUrl = "/".equals(helpUrl.substring(0, 1)) ? helpUrl.substring(1, helpUrl.length()) : helpUrl;
                            bllSpAds.setSplashAdsSP("SplashDocUrl", helpUrl);
                        } else {//没有传值过来，就恢复到初始化

                            bllSpAds.setSplashAdsSP("SplashDocUrl", "");
                        }
                        //保存湿地宝信息
                        if (resultData.getSysEnterpriseConf()!=null){
                            String aa = (new Gson()).toJson(resultData.getSysEnterpriseConf());
                            bllSpAds.setSplashAdsSP("sysEnterpriseConf", aa);
                        }

                        // Stored permissions are deleted even when the result carries none. With a
                        // blank check ratio, the return leaves handleMessage, so the detection
                        // config is kept and displayAds is not reached. An exception here is
                        // swallowed, and displayAds still runs.
                        try {
                            PermissionMongodb.deleteAll(PermissionMongodb.class);
                            if (resultData.getDevicePermissions() != null)
                            ConfigRestrictionUsage.getInstance().loadConfigure(resultData.getDevicePermissions());
                            if (StringUtils.isBlank(resultData.getcCheckRatio())) {
                                return;
                            }
                            // The old config is removed only once a ratio is present, leaving one
                            // saved row with the latest ratio, variance and minimum T value as
                            // strings.
                            DetectionConfig.deleteAll(DetectionConfig.class);

                            DetectionConfig entity = new DetectionConfig();
                            entity.setRatio(resultData.getcCheckRatio() + "");
                            entity.setVariance(resultData.getMinVariance() + "");
                            entity.setMinTValue(resultData.getMinTValue() + "");
                            DetectionConfig.save(entity);

                        } catch (Exception e) {
                        }
                    }
                    // Also reached with a null result; displayAds returns at once then.
                    displayAds(resultData);

                    break;
            }
        }
    };

    /**
     * Clearing the handler drops queued messages so they are not handled after destroy. Cancelling
     * the countdown keeps its onFinish from calling jumpPage.
     */
    public void onDestroy() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (countTimer != null) {
                countTimer.cancel();
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String adsUrl;

    /**
     * Shows the ad saved by an earlier displayAds, plus the skip button, when its file is still in
     * the ad folder. Otherwise it shows the logo and slogan. Every branch ends by starting auto
     * login.
     */
    private void loadAds() {
        String localImageName = bllSpAds.getSplashAdsValue("SplashAdsImage");
        adsUrl = bllSpAds.getSplashAdsValue("SplashAdsUrl");

        if (!TextUtils.isEmpty(localImageName)) {
            //有存储的广告记录。查看下文件还在不？
            //有机率会被存储清理掉，所以还是尝试下
            String localImagePath = FileUtil.getAdsImagePath() + localImageName;
            localOldImageFile = new File(localImagePath);
            if (localOldImageFile.exists()) {
                //文件还存在，直接显示
                Glide.with(getActivity()).load(localOldImageFile).into(imageViewSplashAds);
                btnSkipSplash.setVisibility(View.VISIBLE);//显示跳过
            } else {
                //图片不存在了，将程序启动的图片显示出来
                imageViewSplashIntroduce.setVisibility(View.VISIBLE);
                txtSplashSlogan.setVisibility(View.VISIBLE);
            }
        } else {
            //无记录，显示
            imageViewSplashIntroduce.setVisibility(View.VISIBLE);
            txtSplashSlogan.setVisibility(View.VISIBLE);
        }
        //启动自动登录
        startAutoLogin();
    }

    private void sendHandlerMessage(int handlerWhat) {
        Message msg = new Message();
        msg.what = handlerWhat;
        handler.sendMessage(msg);
    }

    private void sendHandlerMessageAndObject(int handlerWhat, Object obj) {
        Message msg = new Message();
        msg.what = handlerWhat;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * When both the image URL and the link match the saved ones, nothing changes. A new image URL
     * downloads, shows and saves the image and rewrites every ad key. When only the link differs,
     * a non-empty new link updates SplashAdsUrl and adsUrl.
     */
    private void displayAds(DtoRunMessageInfo resultData) {

        if (resultData == null || TextUtils.isEmpty(resultData.getImage())) {
            return;
        }
        final String oldNetUrl = bllSpAds.getSplashAdsValue("SplashAdsImageNetUrl");
        String oldAdsUrl = bllSpAds.getSplashAdsValue("SplashAdsUrl");
        //服务器端有数据，且服务器数据和本地数据没有差别
        if (!TextUtils.isEmpty(oldNetUrl) && resultData.getImage().equals(oldNetUrl)
                && !TextUtils.isEmpty(oldAdsUrl) && oldAdsUrl.equals(resultData.getUrl())) {
            //之前存储的都没错，直接显示
            return;
        } else {
            if (!resultData.getImage().equals(oldNetUrl)) {
                //服务器端和本地网络图片链接有差异，请求新图片并存储
                try {
                    // Glide delivers the bitmap later in onResourceReady; the outer catch only
                    // covers starting the request.
                    Glide.with(getActivity()).load(resultData.getImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            imageViewSplashAds.setImageBitmap(bitmap);
                            try {
                                //成功后，存储图片和信息  （保存本地，图片地址，广告地址）
                                //不用马上过期旧的，以免保存失败却删除了旧的
                                //存储成功后，删除旧的
                                //取不到后缀时默认为.png
                                String hzname = ".png";
                                try {
                                    // With no dot in the URL, lastIndexOf gives -1 and the start
                                    // becomes -2. substring then throws, and '.png' is kept.
                                    hzname = resultData.getImage().substring(resultData.getImage().lastIndexOf(".") - 1);
                                } catch (Exception e) {
                                }
                                // A fresh UUID name keeps the new file apart from
                                // localOldImageFile, which is removed only after the preferences
                                // name the new file.
                                String saveName = IdUtils.getUUID() + hzname;
                                FileUtils.saveBitmapToFile(bitmap, FileUtil.getAdsImagePath() + saveName);
                                bllSpAds.clearAdsSpInfo();
                                bllSpAds.setSplashAdsSP("SplashAdsImage", saveName);
                                bllSpAds.setSplashAdsSP("SplashAdsImageNetUrl", resultData.getImage());
                                if (TextUtils.isEmpty(resultData.getUrl())) {
                                    bllSpAds.setSplashAdsSP("SplashAdsUrl", "");
                                } else {
                                    bllSpAds.setSplashAdsSP("SplashAdsUrl", resultData.getUrl());
                                }
                                adsUrl = resultData.getUrl();

                                try {
                                    if (localOldImageFile != null && localOldImageFile.exists()) {
                                        localOldImageFile.delete();
                                    }
                                } catch (Exception e) {
                                }
                                btnSkipSplash.setVisibility(View.VISIBLE);//显示跳过
                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (Exception e) {
                }

            } else {
                //服务器端和本地url链接有差异，或本地无链接
                if (!TextUtils.isEmpty(resultData.getUrl())) {
                    if (!oldAdsUrl.equals(resultData.getUrl())) {
                        bllSpAds.setSplashAdsSP("SplashAdsUrl", resultData.getUrl());
                        adsUrl = resultData.getUrl();
                    }
                }
            }
        }
    }

    /**
     * Gives jumpPage one more login attempt before it falls back to the login screen.
     */
    private boolean triedLocalLogin = false;

    private void startAutoLogin() {
        if (!isStartAutoLogin) {
            isStartAutoLogin = true;
            bllAutoLogin.autoValidateToLogin();
        }
    }

    /**
     * Publishes the user as MainApplication.loginUser, which jumpPage checks. For example, with
     * loginLeastSeconds 2, success at TimerSeconds 1 posts message 1 and waits out the delay,
     * while success at TimerSeconds 3 calls toMain at once.
     */
    private void loginSuccess(boolean isOnlineLogin, String uid, String userName, String password, long exteraMenu, String platform) {
        LoginUser loginUser = new LoginUser();
        LoginUser.uid = uid;
        LoginUser.userName = userName;
        LoginUser.password = password;
        LoginUser.isOnlineLogin = isOnlineLogin;
        loginUser.exteraMenu = exteraMenu;
        LoginUser.platform = platform;
        MainApplication.loginUser = loginUser;

        ConfigRestrictionUsage.getInstance().saveUserUid(uid);
        if (isOnlineLogin) {//是在线登录
            MainApplication.startSync();
        }
        if (TimerSeconds < loginLeastSeconds) {
            splashTimer();
        } else {
            toMain();
        }
    }

    /**
     * Follows the same minimum-time rule, but the delayed path ends in jumpPage, which either
     * retries login once or opens the login screen.
     */
    private void loginFail() {
        if (TimerSeconds < loginLeastSeconds) {
            splashTimer();
        } else {
            toLogin();
        }
    }

    private CountDownTimer countTimer;

    /**
     * Uses totalSplashMillSeconds as read now (5000 by default) and adds one to TimerSeconds on
     * each tick. On finish it calls jumpPage, so the splash ends even if login never answers.
     */
    private void startTimer() {
        countTimer = new CountDownTimer(totalSplashMillSeconds, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                TimerSeconds++;
            }

            @Override
            public void onFinish() {
                //进行跳页
                jumpPage();
                countTimer.cancel();
            }
        }.start();
    }

    /**
     * Posts message 1, so the delay timer is created on the handler's thread and not in the login
     * callback.
     */
    private void splashTimer() {
        //加载启动页时间
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * With a uid it goes home. Otherwise, the first call stops auto login and retries, locally
     * when offline or online when connected, and any later call opens the login screen.
     */
    private void jumpPage() {
        if (MainApplication.loginUser != null && !TextUtils.isEmpty(MainApplication.loginUser.uid)) {
            toMain();
        } else {
            if (!triedLocalLogin) {
                triedLocalLogin = true;
                //尝试本地登陆
                //先停止自动登录，如果之前登录在线，此处重新登录，离线的话则直接进入，不需要另开线程验证
                this.bllAutoLogin.setStop(true);
                if (!NetUtil.isConnected(MainApplication.getContext())) {
                    bllAutoLogin.localLogin();
                } else {
                    bllAutoLogin.autoValidateToLogin();
                }

            } else {
                toLogin();
            }
        }
    }

    /**
     * Stops auto login so a late callback cannot navigate again, then passes SplashToMain under
     * 'success_close_category' to the login screen.
     */
    private void toLogin() {
        if (jumped) return;
        jumped = true;
        this.bllAutoLogin.setStop(true);
        Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
        intentLogin.putExtra("success_close_category", LoginSuccessCloseCategory.SplashToMain);
        getActivity().startActivity(intentLogin);

        getActivity().finish();
    }

    private static final int REQUEST_CODE_WRITE_SETTINGS = 1;
    private boolean writeSettingsRequested = false;

    /**
     * On API 23 and above, the system write-settings screen is opened first if permission has not
     * been granted, and only once. onActivityResult then goes on to home. If the screen cannot be
     * opened, the app goes straight to home.
     */
    private void toMain() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 先判断有没有权限
            if (!Settings.System.canWrite(getActivity())) {
                // toMain can be reached twice, e.g. from login success and from the countdown, so
                // the settings screen opens once and onActivityResult makes the jump.
                if (writeSettingsRequested) return;
                writeSettingsRequested = true;
                try {
                    Intent i = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    i.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivityForResult(i, REQUEST_CODE_WRITE_SETTINGS);
                } catch (Exception e) {
                    e.printStackTrace();
                    doMain();
                }

            } else {
                doMain();
            }
        }else {
            doMain();
        }
    }

    /**
     * The only route to HomeActivity; jumped makes repeat calls from toMain, the catch branch or
     * onActivityResult return.
     */
    private void doMain() {
        if (jumped) return;
        jumped = true;
        this.bllAutoLogin.setStop(true);
        Intent intentMain = new Intent(getActivity(), HomeActivity.class);
        getActivity().startActivity(intentMain);
        getActivity().finish();
    }

    private boolean isMenu() {
        return MainApplication.loginUser != null
                && !TextUtils.isEmpty(MainApplication.loginUser.uid)
                && !TextUtils.isEmpty(MainApplication.loginUser.platform)
                && "1".equals(MainApplication.loginUser.platform);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the settings screen goes on to home, whether or not the permission was
        // granted.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            doMain();
        }
    }

    /**
     * An ad tap with a link opens AdsActivity without finishing this screen. Because it sets
     * jumped and cancels the countdown, later toLogin or doMain calls do nothing. Without a link,
     * the tap is ignored. Skip behaves like a finished countdown.
     */
    @OnClick({R.id.imageViewSplashAds, R.id.btnSkipSplash})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewSplashAds:
                if (!TextUtils.isEmpty(adsUrl)) {
                    //跳转广告界面、
                    jumped = true;//标示跳转
                    if (countTimer != null) {
                        countTimer.cancel();
                    }
                    Intent intent = new Intent(getActivity(), AdsActivity.class);
                    intent.putExtra("extraAdsUrl", adsUrl);
                    getActivity().startActivity(intent);
                    break;
                }
                break;
            case R.id.btnSkipSplash:
                //直接结束广告 进入页面
                jumpPage();
                break;
        }
    }

    /**
     * These fields are package-private so the ViewBinder in this package can fill them in bind and
     * null them in unbind.
     */
    @Bind(R.id.imageViewSplashIntroduce)
    ImageView imageViewSplashIntroduce;
    @Bind(R.id.imageViewSplashAds)
    ImageView imageViewSplashAds;
    @Bind(R.id.btnSkipSplash)
    Button btnSkipSplash;
    @Bind(R.id.txtSplashAppVersion)
    TextView txtSplashAppVersion;
    @Bind(R.id.txtSplashSlogan)
    TextView txtSplashSlogan;
    @Bind(R.id.tv_splash_content1)
    TextView tvSplashContent1;
}
