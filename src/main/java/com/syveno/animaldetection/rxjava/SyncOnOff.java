/*
 * Reads the logged-in user's stored sync flag on a background thread and reflects it on a switch
 * and a message label on the UI thread. doInBackground turns the flag into a string code, and
 * onPostExecute maps that code to the switch's checked state and text.
 */
package com.syveno.animaldetection.rxjava;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Switch;
import android.widget.TextView;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.dal.DalUser;
import com.syveno.utils.domain.UserInfo;

/**
 * 用于同步上传开关选项卡设置 异步任务类
 */
public class SyncOnOff extends AsyncTask<String, Integer, String> {

    Switch syncOnoffButton1;
    TextView syncOnOffMessage;

    public SyncOnOff(Switch syncOnoffButton, TextView syncOnOfffMessage) {
        this.syncOnoffButton1 = syncOnoffButton;
        this.syncOnOffMessage = syncOnOfffMessage;
    }

    @Override
    protected String doInBackground(String... strings) {
        // With no logged-in user it returns the code "ok" without touching the database, and
        // onPostExecute then shows sync as on.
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
                // A missing flag is saved as 0, and control then falls through to return "0".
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
        // Code "1" unchecks the switch and shows dataSyncOff; "0", "ok" or any other code checks
        // it and shows dataSyncOn.
        if (!message.equals("ok")) {
            if (message.equals("1")) {
                syncOnoffButton1.setChecked(false);
                syncOnOffMessage.setText(R.string.dataSyncOff);
            } else {
                syncOnoffButton1.setChecked(true);
                syncOnOffMessage.setText(R.string.dataSyncOn);
            }
        }else {
            syncOnoffButton1.setChecked(true);
            syncOnOffMessage.setText(R.string.dataSyncOn);
        }
    }
}
