/*
 * Lists samples from the server page by page, deletes a sample by id, and uploads locally stored
 * operation logs. The list and delete requests run through ServerRequest2.doRequest. Their
 * listeners post to a main-looper Handler, which routes the outcome to the RequestView's
 * resultSuccess or resultFailure by comparing the result code to ResultCode.success.
 * updateOperationRecord reads every LogDebugMongodb record on an I/O thread and passes the list to
 * uploadRecord, which posts it. The Handler lives from construction until onDestroyPersenter, and
 * responses that arrive after that are dropped.
 */
package com.syveno.animaldetection.factoryAgentMvp.presenter.example;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.dal.listener.DalSubscriber;
import com.syveno.animaldetection.factoryAgentMvp.been.ListSamplesBeen;
import com.syveno.animaldetection.factoryAgentMvp.presenter.BaseMvpPresenter;
import com.syveno.animaldetection.factoryAgentMvp.view.RequestView;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.OperationUpload;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.SamplesRequsetList;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestGetLoginConfig;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.utils.domain.LogDebugMongodb;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class listSamplesPresenter extends BaseMvpPresenter<RequestView> {


    /**
     * Main-looper handler shared by both request callbacks; it is null after destroy.
     */
    private Handler handler;

    public listSamplesPresenter() {
        // Created in the constructor, so requests may be issued before onCreatePersenter.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreatePersenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePersenter(savedInstanceState);
    }

    public void requstSamples(int page){
        SamplesRequsetList samplesRequsetList=new SamplesRequsetList();
        samplesRequsetList.limit=10;
        // Ten samples per page, with the page number passed to the server unchanged.
        samplesRequsetList.page=page;
        ServerRequest2.doRequest(ServerApiUri.UriSampleList, samplesRequsetList, new BllListener<ListSamplesBeen>() {
            @Override
            public void onFinish(final ListSamplesBeen resultSample) throws Exception {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ResultCode.success.equals(resultSample.getResultCode())){
                                getMvpView().resultSuccess(resultSample);
                            }else {
                                // Non-success codes show the server message; string concatenation
                                // turns a null message into the text null.
                                getMvpView().resultFailure(resultSample.getResultMessage()+"");
                            }

                        }
                    });
                }
            }

            @Override
            public void onFail(final Throwable e) {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A list failure shows a fixed message, while the delete path passes
                            // the exception text.
                            getMvpView().resultFailure("网络请求异常");
                        }
                    });
                }
            }
        });
    }

    public void DeletingSample(String sampleId){
        DtoRequestGetLoginConfig requestConfig2 = new DtoRequestGetLoginConfig();
        // The sample id goes in the id field of a DtoRequestGetLoginConfig.
        requestConfig2.setId(sampleId);
        ServerRequest2.doRequest(ServerApiUri.UriSampledelete, requestConfig2, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(final DtoBaseResultData result) throws Exception {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ResultCode.success.equals(result.resultCode)){
                                // A successful delete hands the view the DtoBaseResultData itself,
                                // through the same resultSuccess as the list, so the argument type
                                // tells the two apart.
                                getMvpView().resultSuccess(result);
                            }else {
                                getMvpView().resultFailure(result.resultMessage+"");
                            }

                        }
                    });
                }
            }

            @Override
            public void onFail(final Throwable e) {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Transport errors pass Throwable.toString, which gives the exception
                            // class and its message.
                            getMvpView().resultFailure(e.toString());
                        }
                    });
                }
            }
        });
    }

    public void updateOperationRecord(){
        Observable.create(new Observable.OnSubscribe<List<LogDebugMongodb>>() {
            @Override
            public void call(Subscriber<? super List<LogDebugMongodb>> subscriber) {
                try {
                    // The read is skipped if the subscriber has already unsubscribed. Otherwise
                    // all records are emitted as one list and the stream completes.
                    if (!subscriber.isUnsubscribed()){
                        subscriber.onNext(LogDebugMongodb.listAll(LogDebugMongodb.class));
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    // Read errors end the stream through onError, so no upload is attempted.
                    subscriber.onError(e);
                }
            }
        }).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new DalSubscriber<List<LogDebugMongodb>>() {
                    @Override
                    public void onNext(List<LogDebugMongodb> logDebugMongodbs) {
                        // Null lists are ignored here and empty ones in uploadRecord, so only a
                        // non-empty list reaches the server.
                        if (logDebugMongodbs!=null){
                            uploadRecord(logDebugMongodbs);
                        }
                    }
                });
    }

    private void uploadRecord(final List<LogDebugMongodb> logs){
        if(logs.size()<1){
            return;
        }
        OperationUpload operationUpload=new OperationUpload();
        // The same list object is both sent and later used to choose which records to delete.
        operationUpload.logs=logs;
        ServerRequest2.doRequest("api/logdebug/insert.do", operationUpload, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData resultSample) throws Exception {
                // Only the records that were sent are removed, and only when the server reports
                // success. A failed upload keeps every record.
                if (ResultCode.success.equals(resultSample.resultCode)) {
                    // Records written to storage after the list was read are not in logs, so they
                    // stay for a later upload.
                    for (LogDebugMongodb log : logs) {
                        log.delete();
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyPersenter() {
        super.onDestroyPersenter();
        // Removing queued Runnables after the base teardown keeps late results from reaching the
        // view, and the null field then stops new posts.
        handler.removeCallbacksAndMessages(null);
        handler=null;
    }
}
