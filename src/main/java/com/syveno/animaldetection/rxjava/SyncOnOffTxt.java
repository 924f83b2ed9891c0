/*
 * Reads the logged-in user's stored sync flag on a background thread and shows a matching sentence
 * in one label on the UI thread. The background step matches SyncOnOff; only the display differs,
 * since no switch is involved.
 */
package com.syveno.animaldetection.rxjava;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.dal.DalUser;
import com.syveno.utils.domain.UserInfo;

/**
 * 获取用户是否开启同步选项的异步任务类
 */
public class SyncOnOffTxt extends AsyncTask<String, Integer, String> {

    TextView syncOnOffMessage;

    public SyncOnOffTxt(TextView syncOnOfffMessage) {
        this.syncOnOffMessage = syncOnOfffMessage;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Returns "ok" without reading the database when nobody is logged in.
        if (MainApplication.loginUser != null && !TextUtils.isEmpty(LoginUser.uid)) {
            DalUser dalUser = new DalUser();
            UserInfo userInfo = dalUser.getUserInfoByUid(LoginUser.uid);
            if (userInfo.getSyncIndex() != null) {
                if (userInfo.getSyncIndex() == 1) {
                    return "1";
                } else {
                    return "0";
                }
            }else {
                // A null flag is saved as 0, and the method then returns "0".
                userInfo.setSyncIndex(0);
                dalUser.updateUserInfo(userInfo);
            }
        }else {
            return "ok";
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String message) {
        // Only "1" picks syncOffTxt; "0" and "ok" both show syncOnTxt.
        if (!message.equals("ok")) {
            if (message.equals("1")) {
                syncOnOffMessage.setText(R.string.syncOffTxt);
            } else {
                syncOnOffMessage.setText(R.string.syncOnTxt);
            }
        }else {
            syncOnOffMessage.setText(R.string.syncOnTxt);
        }
    }
}
