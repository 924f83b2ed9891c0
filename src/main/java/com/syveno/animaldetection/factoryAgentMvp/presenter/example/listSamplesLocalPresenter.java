/*
 * Serves samples from local storage page by page and deletes a sample group locally. It also
 * starts synchronisation and uploads stored operation logs. onCreatePersenter obtains the
 * SynSampleService singleton and its DalSampleDirectory, which requstSamples and DeletingSample
 * use, so those calls need onCreatePersenter first. Query results are posted to a main-looper
 * Handler before they reach the RequestView. updateOperationRecord reads all LogDebugMongodb
 * records on an I/O thread and hands the list to uploadRecord, which sends it to the server.
 */
package com.syveno.animaldetection.factoryAgentMvp.presenter.example;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.sync.BllSync;
import com.syveno.animaldetection.dal.OnDeleteListener;
import com.syveno.animaldetection.dal.OnQueryListener;
import com.syveno.animaldetection.dal.listener.DalSubscriber;
import com.syveno.animaldetection.factoryAgentMvp.been.QyJcSampleSummaryBeen;
import com.syveno.animaldetection.factoryAgentMvp.mode.DalSampleDirectory;
import com.syveno.animaldetection.factoryAgentMvp.mode.SynSampleService;
import com.syveno.animaldetection.factoryAgentMvp.presenter.BaseMvpPresenter;
import com.syveno.animaldetection.factoryAgentMvp.view.RequestView;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.OperationUpload;
import com.syveno.utils.domain.LogDebugMongodb;
import com.syveno.utils.domain.QyJcSampleGroup;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class listSamplesLocalPresenter extends BaseMvpPresenter<RequestView> {
    private SynSampleService synSampleService;
    private BllSync bllSync;
    private Handler handler;
    private DalSampleDirectory dalSampleDirectory;

    public listSamplesLocalPresenter() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreatePersenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePersenter(savedInstanceState);
        synSampleService=SynSampleService.getInstance();
        dalSampleDirectory = synSampleService. getDalSampleDirectory();
        // A BllSync is built only once, so a second onCreatePersenter keeps the existing one.
        if (bllSync==null){
            bllSync=new BllSync();
        }
    }

    public  void startSyn(){
        // The sample sync starts first; the detection sync follows only while bllSync exists, so
        // after destroy only the sample sync runs.
        synSampleService. sync();
        if (bllSync!=null){
            bllSync. syncDetection();
        }
    }

    public void requstSamples(int page){
        // Pages are 1-based: page 1 reads from offset 0 and page 3 from offset 20, each with a
        // limit of ten rows.
        dalSampleDirectory.getSubSqampleByLimitOffset(10, (page-1)*10, new OnQueryListener() {
            @Override
            public void onCompleted(Object obj) {
                // The listener's result is cast to QyJcSampleSummaryBeen, so the directory has to
                // deliver that type.
                final QyJcSampleSummaryBeen infos= (QyJcSampleSummaryBeen) obj;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            getMvpView().resultSuccess(infos);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final Throwable e) {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any query failure shows a fixed message, and the Throwable itself is
                            // not passed on.
                            getMvpView().resultFailure("数据加载错误");
                        }
                    });
                }
            }
        });
    }

    // Number of pages of 10 needed for the given item count
    public int getPageCount(int count){
        // Integer division counts the full pages, and a remainder adds one partial page. For
        // example, 25 gives 2 with remainder 5, so 3 pages; 20 gives exactly 2; 0 gives 0.
        int pageCount = count / 10;
        int res = count % 10;
        if (res != 0){
            pageCount = pageCount + 1;
        }
        return pageCount;
    }

    public void DeletingSample(QyJcSampleGroup qyJcSampleGroup ){
        dalSampleDirectory.deleteSampleGroup(qyJcSampleGroup, new OnDeleteListener() {
            @Override
            public void onSuccess(Object obj) {
                // Only a Boolean result is forwarded, and any other object produces no view call
                // at all.
                if (obj instanceof Boolean){
                    // These view calls are made directly rather than through the handler, so they
                    // run on whichever thread the directory invokes the listener on.
                    getMvpView().resultSuccess(obj);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                getMvpView().resultFailure("删除失败");
            }
        });
    }

    public void updateOperationRecord(){
        Observable.create(new Observable.OnSubscribe<List<LogDebugMongodb>>() {
            @Override
            public void call(Subscriber<? super List<LogDebugMongodb>> subscriber) {
                try {
                    if (!subscriber.isUnsubscribed()){
                        // Reads every stored log record in one call; the isUnsubscribed check
                        // skips the read when nobody is subscribed.
                        subscriber.onNext(LogDebugMongodb.listAll(LogDebugMongodb.class));
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    // A failing read ends the stream with onError, so neither onNext nor the
                    // upload runs.
                    subscriber.onError(e);
                }
            }
        }).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new DalSubscriber<List<LogDebugMongodb>>() {
                    @Override
                    public void onNext(List<LogDebugMongodb> logDebugMongodbs) {
                        // A null list is skipped here, and uploadRecord then drops an empty one.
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
        operationUpload.logs=logs;
        ServerRequest2.doRequest("api/logdebug/insert.do", operationUpload, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData resultSample) throws Exception {
                // On completion, all stored LogDebugMongodb rows are deleted with a single
                // deleteAll call.
                LogDebugMongodb.deleteAll(LogDebugMongodb.class);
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
        try {
            // Teardown runs inside a try, so an exception is printed rather than thrown. One
            // example is a null synSampleService when onCreatePersenter never ran.
            handler.removeCallbacksAndMessages(null);
            handler=null;
            bllSync=null;
            synSampleService.stopRepeated();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
