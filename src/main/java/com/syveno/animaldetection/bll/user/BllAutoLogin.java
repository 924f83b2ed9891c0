/*
 * Restores the saved login from shared preferences. A userType of 1 takes the Wx re-login route, a
 * connected device otherwise gets a username/password server login, and an offline device checks
 * the credentials locally through BllUser. Results reach AutoLoginListener as onSuccess, with an
 * isOnline flag, or as onFail. A successful online login first writes the refreshed profile
 * through BllUser.updateUserInfo. The Wx re-login callback posts a Message to handler, so its
 * profile building and listener call run on that handler's looper. The password login calls the
 * listener straight from ServerRequest2's callback.
 */
package com.syveno.animaldetection.bll.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.app.utils.GsonUtil;
import com.syveno.animaldetection.bll.BllBaseRequest;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.sharedPreference.BllUserSharedPreference;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestLogin;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestWxReLogin;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultLogin;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultWxLogin;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.utils.NetUtil;
import com.syveno.utils.domain.UserInfo;

import java.text.SimpleDateFormat;

public class BllAutoLogin extends BllBaseRequest {
    private final String TAG= this.getClass().getSimpleName();
    private BllUserSharedPreference bllUserSharedPreference;
    private IUserService iUserService;
    private Gson gson;
    private AutoLoginListener listener;
    private BllUser bllUser;
    private boolean stop = false;
    /**
     * Message code 1 means failure, and code 2 means success with a DtoResultWxLogin in obj. The
     * no-argument Handler constructor binds it to the looper of the thread that builds this
     * object.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://登录失败
                    loginFail();
                    break;
                case 2://登录成功
                    DtoResultWxLogin dtoResult = (DtoResultWxLogin) msg.obj;
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUid(dtoResult.getUid());
                    userInfo.setUserName(dtoResult.getUsername());
                    // The unionid is stored as the password. autoValidateToLogin sends that value
                    // back as the unionid on the next Wx re-login.
                    userInfo.setPassword(dtoResult.getUnionid());
                    userInfo.setMobile(dtoResult.getMobile());
                    userInfo.setEmail(dtoResult.getEmail());
                    userInfo.setSex(dtoResult.getSex());
                    userInfo.setUserAddress(dtoResult.getUserAddress());
                    userInfo.setPortraitUrl(dtoResult.getPortraitUrl());
                    userInfo.setNickname(dtoResult.getNickname());
                    userInfo.setCompany(dtoResult.getCompany());
                    userInfo.setBirthday(dtoResult.getBirthday());
                    userInfo.setExteraMenu(dtoResult.getExteraMenu());
                    userInfo.setPlatform(dtoResult.getPlatform());
                    userInfo.setContact(dtoResult.getContact());

                    // A non-empty yyyy-MM-dd string overrides the Date from getBirthday; for
                    // example, "2020-03-15" parses to that day. A parse error is only printed, and
                    // the earlier birthday stays.
                    if (dtoResult.getBirthdayToString() != null && !dtoResult.getBirthdayToString().isEmpty()) {
                        try {
                            userInfo.setBirthday(new SimpleDateFormat("yyyy-MM-dd").parse(dtoResult.getBirthdayToString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Type 1 marks the saved user so that the next autoValidateToLogin takes the
                    // doWxReLogin branch.
                    userInfo.setUserType(1);
                    bllUser.updateUserInfo(userInfo);

                    // The unionid is passed as the password argument, and isOnline is true.
                    loginSuccess(true, dtoResult.uid, dtoResult.getUsername(), dtoResult.getUnionid(), dtoResult.getExteraMenu(), dtoResult.getPlatform());
                    break;
                default:
                    break;
            }
        }
    };

    //构造方法
    public BllAutoLogin (){}
    /**
     * This is the only constructor that creates the collaborators. Every login path calls the
     * listener, so it must not be null.
     */
    public BllAutoLogin(AutoLoginListener listener) {
        this.bllUserSharedPreference=new BllUserSharedPreference();
        this.iUserService= ServiceFactory.createIUserService();
        this.gson= GsonUtil.gsonConvert();
        this.bllUser=new BllUser();
        this.listener=listener;
    }

    public void setStop( boolean stop){
        this.stop=stop;
    }

    /**
     * 自动验证登录
     */
    public void autoValidateToLogin(){
        final UserInfo loginUser = bllUserSharedPreference.getLoginUser();
        //当用户第一次安装APP的时候，这个Prefrence中是没有设置过参数的，这时我们不用走该判断
        if(loginUser!=null&&!TextUtils.isEmpty(loginUser.getUserName())&&!TextUtils.isEmpty(loginUser.getPassword())) {
            if (NetUtil.isConnected(MainApplication.getContext())) {//有网络连接
                // This is called before the request starts. The base class gives it an empty
                // default body.
                listener.onStartOnlineLogin();
                if (loginUser.getUserType() == 1) {
                    doWxReLogin(loginUser);
                }else{
                    onLineLogin(loginUser.getUserName().trim(),loginUser.getPassword().trim());
                }
            }else{//没有网络，本地登录
                localLogin(loginUser);
            }
        }else{
            listener.onFail();
        }
    }

    /**
     * 离线登陆(单机登陆)
     * return - 是否登陆成功
     */
    public boolean localLogin() {
        // This runs the same saved-credential check as autoValidateToLogin but skips the network.
        // It reports through the listener and also returns the outcome.
        UserInfo loginUser = bllUserSharedPreference.getLoginUser();
        boolean isLoginSuccess = false;
        if (loginUser != null
                && !TextUtils.isEmpty(loginUser.getUserName())
                && !TextUtils.isEmpty(loginUser.getPassword())) {
            isLoginSuccess=localLogin(loginUser);
        }else{
            listener.onFail();
        }
        return isLoginSuccess;
    }

    /**
     * 在线登陆
     * @param userName
     * @param password
     */
    public void onLineLogin(final String userName, final String password){
        final DtoRequestLogin dtoRequestLogin=new DtoRequestLogin();
        dtoRequestLogin.username=userName;
        dtoRequestLogin.password=password;
        ServerRequest2.doRequest(ServerApiUri.UriForLogin, dtoRequestLogin, new BllListener<DtoResultLogin>() {
            @Override
            public void onFinish(DtoResultLogin result) throws Exception {
                // Success needs a non-null result, a non-empty uid and a resultCode equal to
                // ResultCode.success. Anything else, including a success code with an empty uid,
                // ends in loginFail.
                if (result != null && !TextUtils.isEmpty(result.uid) && ResultCode.success.equals(result.resultCode)) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUid(result.getUid());
                    userInfo.setUserName(result.getUsername());
                    // The password the user submitted is saved, not a server value. The later
                    // offline localLogin passes it to DalUser.
                    userInfo.setPassword(dtoRequestLogin.password);
                    userInfo.setMobile(result.getMobile());
                    userInfo.setEmail(result.getEmail());
                    userInfo.setSex(result.getSex());
                    userInfo.setUserAddress(result.getUserAddress());
                    userInfo.setPortraitUrl(result.getPortraitUrl());
                    userInfo.setNickname(result.getNickname());
                    userInfo.setCompany(result.getCompany());
                    userInfo.setBirthday(result.getBirthday());
                    userInfo.setExteraMenu(result.getExteraMenu());
                    userInfo.setPlatform(result.getPlatform());
                    userInfo.setContact(result.getContact());
                    if (result.getBirthdayToString() != null && !result.getBirthdayToString().isEmpty()) {
                        // Unlike the handler path, a parse error here is not caught. It propagates
                        // out of onFinish, so updateUserInfo and loginSuccess are skipped.
                        userInfo.setBirthday(new SimpleDateFormat("yyyy-MM-dd").parse(result.getBirthdayToString()));
                    }

                    bllUser.updateUserInfo(userInfo);

                    loginSuccess(true, result.uid, dtoRequestLogin.username, dtoRequestLogin.password, result.getExteraMenu(), result.getPlatform());
                    Log.i("登陆2","在线登陆3");
                } else {
                    loginFail();
                    Log.i("登陆2","在线登陆");
                }
            }

            @Override
            public void onFail(Throwable exception) {
                loginFail();
            }
        });
    }

    //微信登录
    private void doWxReLogin(final UserInfo loginUser) {
        final DtoRequestWxReLogin dtoRequestLogin = new DtoRequestWxReLogin();
        dtoRequestLogin.setUnionid(loginUser.getPassword());

        // LoginUser's uid, userName, password and platform are static. These assignments through
        // the instance overwrite the shared values before the server has answered.
        final LoginUser user = new LoginUser();
        user.userName = loginUser.getUserName();
        user.password = loginUser.getPassword();
        user.uid = loginUser.getUid();
        user.exteraMenu = loginUser.getExteraMenu();
        user.platform = loginUser.getPlatform();
        MainApplication.loginUser = user;

        ServerRequest2.doRequest(ServerApiUri.UriForWxRelogin, dtoRequestLogin, new BllListener<DtoResultWxLogin>() {
            @Override
            public void onFinish(DtoResultWxLogin result) throws Exception {
                if (result != null && ResultCode.success.equals(result.resultCode)) {
                    // Success and failure both go through handler, so the work in handleMessage
                    // runs on its looper thread.
                    sendHandlerMessageAndObject(2, result);
                } else {
                    sendHandlerMessage(1);
                }
            }

            @Override
            public void onFail(Throwable exception) {
                sendHandlerMessage(1);
            }
        });
    }

    //发送handler消息
    private void sendHandlerMessage(int handlerMessage) {
        Message message = new Message();
        message.what = handlerMessage;
        handler.sendMessage(message);
    }

    //发送handler消息，包含对象
    private void sendHandlerMessageAndObject(int handlerMessage, Object object) {
        Message message = new Message();
        message.what = handlerMessage;
        message.obj = object;
        handler.sendMessage(message);
    }

    //本地登录
    private boolean localLogin(UserInfo loginUser) {
        // The credentials are trimmed the same way as in the online path, so stored and typed
        // values compare alike.
        String userName = loginUser.getUserName().toString().trim();
        String password = loginUser.getPassword().toString().trim();

        // A null or empty uid from DalUser counts as a failed local login.
        String uid = bllUser.localLogin(userName, password);

        // exteraMenu and platform come from the saved preferences record, not from the local
        // database.
        long exteraMenu=loginUser.getExteraMenu();
        String platform=loginUser.getPlatform();

        if (!TextUtils.isEmpty(uid)) {
            // isOnline is false to mark an offline login.
            loginSuccess(false, uid, userName, password, exteraMenu, platform);
            return true;
        } else {
            loginFail();
            return false;
        }
    }

    //登录成功
    private void loginSuccess( boolean isOnline,String uid, String username, String password, long exteraMenu, String platform){
        listener.onSuccess(isOnline, uid, username, password, exteraMenu, platform);
    }

    //登录失败
    private void loginFail(){
        listener.onFail();
    }

    /**
     * AutoLoginListener is a non-static inner class, so callers must create it through an
     * enclosing instance, as in outer.new AutoLoginListener() {...}.
     */
    public abstract class AutoLoginListener {
        public void onStartOnlineLogin(){};//开始在线登陆
        public abstract void onFail();
        public abstract void onSuccess(boolean isOnline, String uid, String username, String password, long exteraMenu, String platform) ;
    }
}
