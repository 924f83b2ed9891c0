/*
 * Reports one device log entry to the server for the logged-in user. upDeviceLog builds a
 * DtoDeviceLog from its four strings and wraps it as the single item of a
 * DtoReportDeviceLogRequest. It then sends that request with ServerRequest2 without waiting for
 * the result or passing it back.
 */
package com.syveno.animaldetection.infrastructure.service;

import android.content.Context;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoDeviceLog;
import com.syveno.animaldetection.infrastructure.dto.DtoReportDeviceLogRequest;
import com.syveno.animaldetection.infrastructure.iservice.IDeviceService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;

import java.util.ArrayList;
import java.util.List;

public class DeviceService extends BaseService implements IDeviceService {

    private final String TAG = getClass().getSimpleName();

    public DeviceService(Context currentContext) {
        super(currentContext);
    }

    @Override
    public void upDeviceLog(String logDevice, String logType, String logInfo, String logTime) {

        try{
            // With no logged-in user nothing is sent. The user id is read from the static
            // LoginUser.uid, not from MainApplication.loginUser.
            if(MainApplication.loginUser == null){
                return;
            }
            DtoDeviceLog dtoDeviceLog = new DtoDeviceLog();
            dtoDeviceLog.setUserId(LoginUser.uid);
            dtoDeviceLog.setLogDevice(logDevice);
            dtoDeviceLog.setLogInfo(logInfo);
            dtoDeviceLog.setLogTime(logTime);
            dtoDeviceLog.setLogType(logType);

            List<DtoDeviceLog> lodList = new ArrayList<>();
            lodList.add(dtoDeviceLog);

            DtoReportDeviceLogRequest dto = new DtoReportDeviceLogRequest();
            dto.setLodList(lodList);

            // 发起远程请求
            ServerRequest2.doRequest(ServerApiUri.UriForLogdebuginsert, dto, new BllListener<Object>() {
                @Override
                public void onFinish(Object obj) throws Exception {
                }

                @Override
                public void onFail(Throwable ex) {
                }
            });

        }catch (Exception e){
        }
    }
}
