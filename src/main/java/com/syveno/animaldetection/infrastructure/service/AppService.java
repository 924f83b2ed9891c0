/*
 * Checks for app updates and starts app downloads. checkUpdate wraps the shared common request
 * from MainApplication in a ServerRequest2 call and relays the outcome to the caller's
 * OnNetRequestListener. downloadApp hands a URL to the Retrofit request API.
 */
package com.syveno.animaldetection.infrastructure.service;

import android.content.Context;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.OnNetRequestListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.dto.app.DtoCheckUpdateResult;
import com.syveno.animaldetection.infrastructure.iservice.IAppService;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;

public class AppService extends BaseService implements IAppService {

    private final String TAG = getClass().getSimpleName();

    public AppService(Context currentContext) {
        super(currentContext);
    }

    @Override
    public void checkUpdate(final OnNetRequestListener listener) {
        // 初始化要上传的参数
        DtoCommonRequest dtoCommonRequest = MainApplication.getCommonRequest();

        // Only onSuccess or onFailure reaches the listener on this path; its onStart and onFinish
        // are never called here.
        ServerRequest2.doRequest(ServerApiUri.UriForUpdate, dtoCommonRequest, new BllListener<DtoCheckUpdateResult>() {
            @Override
            public void onFinish(DtoCheckUpdateResult result) throws Exception {
                listener.onSuccess(result);
            }

            @Override
            public void onFail(Throwable ex) {
                listener.onFailure(ex);
            }
        });
    }

    @Override
    public void downloadApp(String aUrl) {
        RetrofitService.getInstance();
        // The URL is passed on as given, with no check for null or empty.
        RetrofitService.getRetrofitRequestApi().downloadFileWithDynamicUrlAsync(aUrl);
    }
}
