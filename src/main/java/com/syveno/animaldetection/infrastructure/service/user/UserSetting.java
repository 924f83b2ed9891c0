/*
 * Builds a user-setting request carrying a sync index and posts it to the server, but only while a
 * user is logged in; the response and any failure are both dropped.
 */
package com.syveno.animaldetection.infrastructure.service.user;

import android.content.Context;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.user.DtoUserSettingRequest;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserSetting;
import com.syveno.animaldetection.infrastructure.service.BaseService;

public class UserSetting extends BaseService implements IUserSetting {
    private final String TAG = this.getClass().getSimpleName();

    public UserSetting(Context context) {
        super(context);
    }

    /*保存或更新用户设置*/
    @Override
    public void saOrUpSetting(Integer syncIndex) {
        // Any exception while building or sending the request is swallowed, so nothing reaches the
        // caller.
        try
        {
            // With no logged-in user nothing is sent.
            if(MainApplication.loginUser == null)
            {
                return;
            }

            DtoUserSettingRequest request = new DtoUserSettingRequest();
            request.setSyncIndex(syncIndex);//同步序列号
            // The request goes to the getUserSetting path; both callbacks are empty, so the caller
            // gets no result or error back.
            ServerRequest2.doRequest("api/user/getUserSetting.do", request, new BllListener<Object>() {
                @Override
                public void onFail(Throwable error) {

                }

                @Override
                public void onFinish(Object body) throws Exception {

                }
            });
        }
        catch(Exception ex)
        {
        }
    }
}
