/*
 * Runs a two-step detection for one image: upload the file, then ask the server to run detection
 * on the returned image id under a batch number. uploadImag starts the chain, and on success it
 * calls the private submit, which checks connectivity and posts a DtoRequestJbDetection. The
 * OnSubmitListener receives onCompleted with the batch number, or onFailed with the uri or the
 * image id depending on which step failed.
 */
package com.syveno.animaldetection.infrastructure.service;

import android.content.Context;

import com.google.gson.Gson;
import com.syveno.animaldetection.app.utils.GsonUtil;
import com.syveno.animaldetection.bll.BllBaseRequest;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.UploadImageResponse;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestJbDetection;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultJbDecection;
import com.syveno.animaldetection.infrastructure.iservice.IUploadImageService;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserService;
import com.syveno.animaldetection.infrastructure.service.user.UserService;
import com.syveno.utils.NetUtil;
import com.syveno.utils.TimeFormat;
import com.syveno.utils.domain.JbDetectionResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadJinbiaoService extends BllBaseRequest {
    /**
     * Used by submit for the connectivity check and to build the two services below.
     */
    Context context;
    protected Gson gson;
    IUploadImageService iUploadImageService;
    IUserService iUserService;

    public UploadJinbiaoService(Context context) {
        this.context = context;
        gson = GsonUtil.gsonConvert();
        // Both services are created per instance with the same Context.
        iUploadImageService = new UploadImageService(context);
        iUserService = new UserService(context);
    }


    /**
     * Step one: upload the image at uri, then submit its id. A failed upload reports
     * onFailed with the uri; a failed submit reports it with the image id.
     */
    public void uploadImag(final String batchNumber, final String uri , final OnSubmitListener listener) {

        // The upload API takes a list, so the single uri goes in as a one-element list.
        List<String> multipartUrls = new ArrayList<>();
        multipartUrls.add(uri);

        iUploadImageService.doUploadImg(multipartUrls, new BllListener<UploadImageResponse>() {
            @Override
            public void onFinish(UploadImageResponse obj) throws Exception {
                // The id from the upload response becomes the imageId of the detection request.
                String id = obj.id;
                submit(id, batchNumber, listener);
            }

            @Override
            public void onFail(Throwable ex) {
                listener.onFailed(uri);
            }
        });
    }


    private void submit(final String id, final String batchNumber, final OnSubmitListener listener) {
        // With no network the call ends and reports onFailed.
        if(!NetUtil.isConnected(context) && !NetUtil.isWifiConnected(context)){
            listener.onFailed(id);
            return;
        }
        final DtoRequestJbDetection dto = new DtoRequestJbDetection();
        dto.setImageId(id);
        dto.setBatchNumber(batchNumber);

        ServerRequest2.doRequest("api/jb/detection.do", dto, new BllListener<DtoResultJbDecection>() {
            @Override
            public void onFinish(DtoResultJbDecection obj) throws Exception {
                // Only a success code reaches onCompleted; any other code, or a failed request,
                // reports onFailed.
                if(obj.resultCode.equals(ResultCode.success)){
                    JbDetectionResult result = new JbDetectionResult();
                    result.setBatchNumber(batchNumber);
                    result.setDetectionResult(obj.getDetectionResult());
                    // The detection time is the current local time formatted by
                    // TimeFormat.getYMDHMSTime.
                    result.setDetectionTime(TimeFormat.getYMDHMSTime(new Date().getTime()));
                    result.setImageUrl(null);
                    listener.onCompleted(batchNumber);
                } else {
                    listener.onFailed(id);
                }
            }

            @Override
            public void onFail(Throwable ex) {
                listener.onFailed(id);
            }
        });
    }
}
