/*
 * Uploads local files as multipart requests. Each method sends its list of paths to one fixed
 * relative server path through ServerRequest2.uploadFile. It passes the BllListener on unchanged,
 * so results and errors come back through it.
 */
package com.syveno.animaldetection.infrastructure.service;

import android.content.Context;

import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.UploadImageResponse;
import com.syveno.animaldetection.infrastructure.iservice.IUploadImageService;

import java.util.List;

public class UploadImageService extends BaseService implements IUploadImageService {
    public UploadImageService(Context currentContext) {
        super(currentContext);
    }


    @Override
    public void doUploadImg(List<String> multipartUrls, final BllListener<UploadImageResponse> bllListener) {
        // Only the endpoint differs between the two methods, and the file list is not checked for
        // null or empty.
        String apiUri = "api/upload/uploadImg.do";
        ServerRequest2.uploadFile(apiUri, multipartUrls, bllListener);
    }

    @Override
    public void doUploadFeedbackImages(List<String> multipartUrls, BllListener<UploadImageResponse> bllListener) {
        String apiUri = "api/upload/uploadFeedbackImage.do";
        ServerRequest2.uploadFile(apiUri, multipartUrls, bllListener);
    }
}
