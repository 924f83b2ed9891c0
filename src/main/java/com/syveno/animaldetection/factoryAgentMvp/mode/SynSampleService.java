/*
 * Runs a two-step sample-group sync with the server in the background. sync starts doSync on an
 * RxJava io thread. doSync sends the local max versions and the pending local sample groups and
 * sublist groups to "api/sync/sync.do", and on code "100000" polls "api/sync/syncData.do" with the
 * returned request id. Once a poll succeeds, uploadData writes the server records and commit
 * versions into the shared static DalSampleDirectory and may post an EventBus event. The count
 * field is the retry budget shared by the polling callbacks and stopRepeated.
 */
package com.syveno.animaldetection.factoryAgentMvp.mode;

import android.content.Context;

import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.factoryAgentMvp.been.DocServerQyJcSampleGroup;
import com.syveno.animaldetection.factoryAgentMvp.been.DocServerQyJcSublistGroup;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoSyncDataRequest;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoSyncResult;
import com.syveno.animaldetection.infrastructure.service.BaseService;
import com.syveno.utils.MappingAnnotationUtils;
import com.syveno.utils.domain.QyJcSampleGroup;
import com.syveno.utils.domain.QyJcSublistGroup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SynSampleService extends BaseService implements SampleSynService{

    /**
     * Remaining poll attempts: set to 5 after the first call succeeds, decremented per failed
     * poll, and zeroed on success or by stopRepeated. It is volatile so that a stopRepeated call
     * from another thread is seen by the polling callback.
     */
    private volatile int count = 0;
    /**
     * Static and assigned only in getInstance, so getInstance must have run before any instance
     * calls sync or uploadData, or those calls reach a null store.
     */
    private static DalSampleDirectory dalSample ;
    private static volatile SynSampleService synSampleService = null;
    private Subscription subscription;

    public DalSampleDirectory getDalSampleDirectory() {
        return dalSample;
    }

    public SynSampleService() {
        super(null);
    }

    /**
     * Double-checked locking on a volatile field: only the first caller inside the lock creates
     * the instance and the store, and later callers return it without locking.
     */
    public static SynSampleService getInstance() {
        if (null == synSampleService) {
            synchronized (SynSampleService.class) {
                if (null == synSampleService) {
                    synSampleService = new SynSampleService();
                    dalSample = new DalSampleDirectory();
                }
            }
        }
        return synSampleService;
    }

    public SynSampleService(Context context) {
        super(context);
    }

    @Override
    public void sync() {
        // subscribeOn(Schedulers.io()) makes call, and so doSync with its store reads, run on an
        // io thread instead of the caller's thread.
        subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Exceptions from doSync end at this catch, so the subscriber's onError is not
                // reached from doSync, and nothing is ever emitted to onNext.
                try {
                    doSync();
                    subscriber.unsubscribe();
                } catch (Exception e) {
                }
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object s) {

            }


        });

    }

    private void doSync() throws Exception {
        SynSampleBeen SynSampleBeen = new SynSampleBeen();
        SynSampleBeen.setLocalSampleGroupVersion(dalSample.getMaxVersion());
        SynSampleBeen.setLocalSgSubVersion(dalSample.getSubMaxVersion());
        List<QyJcSampleGroup> list = dalSample.listNeedSync();//拿到所有需要同步到服务器的数据
        List<QyJcSublistGroup> ssgList = dalSample.listSubNeedSync();
        List<DocServerQyJcSampleGroup> commitSgList = MappingAnnotationUtils.transformEntity(list, DocServerQyJcSampleGroup.class);
        List<DocServerQyJcSublistGroup> commitSgSubList = MappingAnnotationUtils.transformEntity(ssgList, DocServerQyJcSublistGroup.class);
        SynSampleBeen.setCommitSampleGroupList(commitSgList);
        SynSampleBeen.setCommitSgSubList(commitSgSubList);
        // Only a result code of "100000" moves on to polling; any other code or an onFail ends
        // this run with no retry.
        ServerRequest2.doRequest("api/sync/sync.do", SynSampleBeen, new BllListener<DtoSyncResult>() {
            @Override
            public void onFinish(DtoSyncResult result) throws Exception {
                if (result.resultCode.equals("100000")) {
                    // Sets the retry budget before the first poll, which allows five poll requests
                    // at most.
                    count = 5;
                    upLoadSample(result.getRequestId());
                }
            }

            @Override
            public void onFail(Throwable throwable) {

            }
        });
    }

    /**
     * Polls until the server reports "100000". With count at 5, failures leave 4, 3, 2 and 1 and
     * retry each time, while the fifth failure leaves 0 and stops. That gives at most five
     * requests with four 3-second waits between them.
     */
    private void upLoadSample(String requestId) {
        DtoSyncDataRequest syncDataRequest = new DtoSyncDataRequest();
        syncDataRequest.setRequestId(requestId);
        ServerRequest2.doRequest("api/sync/syncData.do", syncDataRequest, new BllListener<SynRequsetData>() {
            @Override
            public void onFinish(SynRequsetData result) throws Exception {
                if (result.getResultCode().equals("100000")) {
                    // If uploadData throws, the exception leaves onFinish before count is cleared.
                    uploadData(result);
                    count = 0;
                } else {
                    count--;
                    if (count > 0) {
                        // Blocks whichever thread delivers onFinish for 3 seconds, then resends
                        // the same requestId. A stopRepeated during the wait lets this retry go
                        // out, but the next failure drops count below 1 and ends polling.
                        Thread.sleep(3 * 1000);
                        upLoadSample(requestId);
                    }
                }
            }

            @Override
            public void onFail(Throwable throwable) {

            }
        });
    }


    /**
     * Writes the server's sample groups first, then applies the version to the accepted commit
     * ids; this path posts no event.
     */
    private void saveJcSampleGroup(List<DocServerQyJcSampleGroup> jcResultList, List<String> commitSgSuccessIds, long version) throws Exception {
        List<QyJcSampleGroup> list = MappingAnnotationUtils.transformEntity(jcResultList, QyJcSampleGroup.class);
        dalSample.syncUpdate(list);
        //修正本地采样组version
        dalSample.syncCommitResult(commitSgSuccessIds, version);
    }

    /**
     * Converts and applies the sublist updates only for a non-empty list, always runs the
     * commit-version step, and posts the String event through EventBus when either store call
     * returns true. Subscribers must take a String parameter to receive it.
     */
    public void saveJcSublistGroup(List<DocServerQyJcSublistGroup> docList, List<String> commitSgSubSuccessIds, long serverSgSubVersion) throws Exception {
        //更新本地数据
        boolean isSubUpdate = false;
        if (docList != null && docList.size() > 0) {
            List<QyJcSublistGroup> list = MappingAnnotationUtils.transformEntity(docList, QyJcSublistGroup.class);
            isSubUpdate = dalSample.syncSubUpdate(list);
        }
        //修正本地采样组版本号
        boolean isSubCommit = dalSample.syncCommitSubResult(commitSgSubSuccessIds, serverSgSubVersion);
        if (isSubUpdate || isSubCommit) {
            EventBus.getDefault().post("同步成功");
        }
    }

    /**
     * Does not cancel a request in flight; it only prevents a further retry after the next failed
     * poll.
     */
    public void stopRepeated() {
        count = 0;
    }

    @Override
    public void uploadData(SynRequsetData synRequsetData) throws Exception {
        saveJcSampleGroup(synRequsetData.getUpdateSgList(), synRequsetData.getCommitSgSuccessIds(), synRequsetData.getServerSgVersion());
        saveJcSublistGroup(synRequsetData.getUpdateSgSubList(), synRequsetData.getCommitSgSubSuccessIds(), synRequsetData.getServerSgSubVersion());
    }


}
