/*
 * Wraps DalUser for local credential checks and profile reads and writes. userLoginSuccess
 * publishes the logged-in user into MainApplication's and LoginUser's static state, saves the uid
 * and sends a Bluetooth close-connection broadcast. reportLocation uploads the current position to
 * the server through ServerRequest2.
 */
package com.syveno.animaldetection.bll.user;

import android.location.Location;
import android.util.Log;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.dal.DalUser;
import com.syveno.animaldetection.infrastructure.ServerRequest;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoLocation;
import com.syveno.animaldetection.infrastructure.dto.DtoReportLocation;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.utils.TimeUtil;
import com.syveno.utils.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class BllUser {
    private String TAG=this.getClass().getSimpleName();
    private DalUser dalUser;

    public BllUser(){
        dalUser = new DalUser();
    }

    /**
     * 本地登录
     * @param userName
     * @param password
     * @return 返回用户的uid
     */
    public String localLogin(String userName, String password){
        // The name and password are wrapped in a UserInfo for DalUser. The result is the matching
        // uid, and callers treat null or empty as a failed login.
        UserInfo user = new UserInfo();
        user.setUserName(userName);
        user.setPassword(password);
        String uid = dalUser.localLogin(user);
        return uid;
    }

    /**
     * 用户登录成功：需要保存用户基本信息到静态类
     * @param isOnlineLogin - 是否在线登录
     */
    public void userLoginSuccess(String userName, String password, boolean isOnlineLogin, String uid, int userType, long exteraMenu, String platform) {
        LoginUser loginUser=new LoginUser();
        loginUser.uid=uid;
        loginUser.userName=userName;
        loginUser.password=password;
        loginUser.exteraMenu=exteraMenu;
        loginUser.platform=platform;
        LoginUser previousUser = MainApplication.loginUser;
        // isOnlineLogin is static, so it changes the flag for every LoginUser reference, including
        // previousUser. The same holds for the static uid, userName, password and platform set
        // above.
        LoginUser.isOnlineLogin = isOnlineLogin;
        MainApplication.loginUser=loginUser;

        // The uid is handed to ConfigRestrictionUsage's singleton so it is kept with that class's
        // usage settings.
        ConfigRestrictionUsage.getInstance().saveUserUid(uid);

        BluetoothUtils instance=BluetoothUtils.build(MainApplication.getContext());
        // This passes the close-connection request action to BluetoothUtils after each login.
        instance.sendBroadcast("BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT");
    }

    //获取用户信息
    public UserInfo getUserByUid(String uid) {
        return dalUser.getUserInfoByUid(uid);
    }

    //更新用户信息
    public long updateUserInfo(UserInfo userInfo) {
        return dalUser.updateUserInfo(userInfo);
    }

    //向服务器上传用户所在地理位置
    public void reportLocation(final Location location) {
        ServiceFactory.createIUserService();
        // A null location sends nothing and only logs.
        if (location !=null) {
            DtoReportLocation dtoReportLocation = new DtoReportLocation();
            List<DtoLocation> list = new ArrayList<>();
            DtoLocation dtoLocation = new DtoLocation();
            // The upload is a one-entry list timestamped now. Longitude and latitude are sent as
            // strings, made by concatenating with "".
            dtoLocation.setTime(TimeUtil.getNowYMDHMSTime());
            dtoLocation.setLng(""+location.getLongitude());
            dtoLocation.setLat(""+location.getLatitude());
            list.add(dtoLocation);
            dtoReportLocation.setGpsList(list);

            ServerRequest serverRequest = new ServerRequest();
            //向服务器上传用户所在的地理位置
            ServerRequest2.doRequest(ServerApiUri.UriForReport, dtoReportLocation, new BllListener<Object>() {
                @Override
                public void onFinish(Object result) throws Exception {
                    Log.d(TAG,"地理位置上传完成:");
                }
                @Override
                public void onFail(Throwable exception) {
                    Log.d(TAG,"地理位置上传失败:");
                }
            });
        }else {
            Log.d(TAG,"地理位置获取失败！");
        }
    }
}
