/*
 * Sends an encrypted sync request to the server as an uploaded file, then polls for its result.
 * sendSyncRequest fetches a token, encrypts the JSON request with the token's AES key, writes it
 * to the sync folder and uploads it. getSyncResponse then asks for the data of a request id every
 * two seconds until the first reply or failure arrives.
 */
package com.syveno.animaldetection.app.utils;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.dto.ApiTokenDto;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoSyncDataRequest;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoSyncDataResult;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoSyncRequest;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoSyncResult;
import com.syveno.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class SyncServiceUtils {
    public static void sendSyncRequest(final DtoSyncRequest request, final BllListener<DtoSyncResult> listener) {
        ServerRequest2.getToken(new BllListener<ApiTokenDto>() {
            @Override
            public void onFinish(ApiTokenDto apiTokenDto) throws Exception {
                // The common request has to be set before serialization so that it becomes part of
                // the encrypted payload.
                request.setCommonRequest(MainApplication.getCommonRequest());
                String data = JsonUtils.getCommonGson().toJson(request);
                byte[] buffer = AesUtils.encryptWithOutBase64(data, apiTokenDto.getAesKey());
                String fileName = apiTokenDto.getToken()+".wr";
                String dirPath = FileUtil.getSyncPath();
                FileUtil.saveFile(dirPath,fileName,buffer);

                List<String> fileList = new ArrayList<String>();
                // The joined path assumes dirPath ends with a separator, so that it names the file
                // just written.
                fileList.add(dirPath+fileName);
                // The caller's listener receives the upload result directly; a token failure
                // reaches it through onFail below.
                ServerRequest2.uploadFile("api/sync/syncByGZip.do", fileList, listener);
            }

            @Override
            public void onFail(Throwable e) {
                listener.onFail(e);
            }
        });
    }

    /**
     * The listener is called at most once, and it is never called if no reply arrives within the
     * allowed rounds.
     */
    public static void getSyncResponse(String requestId, final BllListener<DtoSyncDataResult> listener) {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            private int start = 0;
            private int end = 10;
            private Timer timer;
            private BllListener<DtoSyncDataResult> listener;
            private String requestId;
            private final AtomicBoolean answered = new AtomicBoolean(false);
            public TimerTask init(Timer timer,BllListener<DtoSyncDataResult> listener,String requestId) {
                this.timer = timer;
                this.listener = listener;
                this.requestId = requestId;
                return this;
            }

            @Override
            public void run() {
                // start is compared before it is increased, so requests go out for start 0 through
                // 10, eleven at most, at 2 to 22 seconds; the run at 24 seconds stops the timer.
                if(start++ > end) {
                    timer.cancel();
                    return;
                }
                DtoSyncDataRequest dtoReq = new DtoSyncDataRequest();
                dtoReq.setRequestId(requestId);
                ServerRequest2.doRequest("api/sync/syncData.do", dtoReq, new BllListener<DtoSyncDataResult>() {
                    @Override
                    public void onFinish(DtoSyncDataResult dtoSyncDataResult) throws Exception {
                        // Replies to earlier rounds can still arrive after one has been handled,
                        // so the flag lets only the first success or failure through; a failure
                        // also ends polling.
                        if (!answered.compareAndSet(false, true)) {
                            return;
                        }
                        timer.cancel();
                        listener.onFinish(dtoSyncDataResult);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (!answered.compareAndSet(false, true)) {
                            return;
                        }
                        timer.cancel();
                        listener.onFail(e);
                    }
                });
            }
        }.init(timer,listener,requestId);

        // The first run comes after two seconds and then every two seconds, on the timer's own
        // background thread.
        timer.schedule(task,2000,2000);
    }
}
