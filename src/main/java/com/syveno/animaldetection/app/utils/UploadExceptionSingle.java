/*
 * Keeps exception records in local storage and sends each one to the server, deleting a record
 * only after its upload succeeds. Saving a record triggers an upload of every stored record, so
 * records that failed earlier are retried along with the new one.
 */
package com.syveno.animaldetection.app.utils;

import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.ExceptionUpload;
import com.syveno.utils.domain.ExceptionOccursBeen;

import java.util.List;

public class UploadExceptionSingle {
    private static volatile UploadExceptionSingle uploadExceptionSingle;


    public static UploadExceptionSingle getInstance() {
        if (null == uploadExceptionSingle) {
            synchronized (UploadExceptionSingle.class) {
                uploadExceptionSingle = new UploadExceptionSingle();
            }
        }
        return uploadExceptionSingle;
    }

    public void saveException(ExceptionOccursBeen exceptionOccursBeen) {
        ExceptionOccursBeen.save(exceptionOccursBeen);
        queryAllUpload();
    }

    public void queryAllUpload() {
        // Reads every stored record, not only the new one; a null result sends nothing.
        List<ExceptionOccursBeen> exceptionOccursBeens = ExceptionOccursBeen.listAll(ExceptionOccursBeen.class);
        if (null != exceptionOccursBeens) {
            for (final ExceptionOccursBeen exceptionOccursBeen : exceptionOccursBeens) {
                UploadExceptionSingle(exceptionOccursBeen);
            }
        }

    }

    /**
     * Copies only the message and its title into the upload request.
     */
    private void UploadExceptionSingle(final ExceptionOccursBeen exceptionOccursBeen) {
        ExceptionUpload exceptionUpload = new ExceptionUpload();
        exceptionUpload.setErrorMessage(exceptionOccursBeen.getErrorMessage());
        exceptionUpload.setErrorMessageTitle(exceptionOccursBeen.getErrorMessageTitle());
        ServerRequest2.doRequest("api/logerrormessage/insert.do", exceptionUpload, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData dtoUserResultData) throws Exception {
                ExceptionOccursBeen.delete(exceptionOccursBeen);
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }
}
