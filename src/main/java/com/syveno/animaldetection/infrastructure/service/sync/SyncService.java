/*
 * Runs a two-step data exchange with the server for the categories chosen by a bit mask (see
 * syncTarget). sync moves the work onto an RxJava io thread. doSync then packs, for each selected
 * table, its highest local version and its rows awaiting upload into one request. The request id
 * that comes back is polled through api/sync/syncDataGzip.do on a Timer. A successful poll hands
 * the payload to handleData, which writes server rows and upload acknowledgements table by table
 * and then refreshes sequence details with updateSerial. The static flags isSyncing and isSync are
 * shared by all instances and keep runs and polls from overlapping.
 */
package com.syveno.animaldetection.infrastructure.service.sync;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.SyncServiceUtils;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.sharedPreference.BllGuideViewSharedPreference;
import com.syveno.animaldetection.broadcast.BroadcastSender;
import com.syveno.animaldetection.dal.DalDetectionResult;
import com.syveno.animaldetection.dal.DalEquipment;
import com.syveno.animaldetection.dal.DalEquipmentUser;
import com.syveno.animaldetection.dal.DalJcSampleNumber;
import com.syveno.animaldetection.dal.DalJcSampleNumberInfo;
import com.syveno.animaldetection.dal.DalSequence;
import com.syveno.animaldetection.dal.DalSequenceUser;
import com.syveno.animaldetection.dal.DalUser;
import com.syveno.animaldetection.dal.DalWorkDirectory;
import com.syveno.animaldetection.infrastructure.OnNetRequestListener;
import com.syveno.animaldetection.infrastructure.ServerRequest;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoGetBySequenceNumberRequest;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoGetBySequenceNumberResult;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoGetBySerialListRequest;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoServerEquipment;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoServerEquipmentUser;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoServerJcSampleNumberInfo;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoServerReagentDetectionResult;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoServerReagentSequence;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoServerReagentSequenceUser;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoServerSyncJcSampleNumber;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoServerWorkDirectory;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoSyncDataRequest;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoSyncDataResult;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoSyncRequest;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoSyncResult;
import com.syveno.animaldetection.infrastructure.iservice.ISyncService;
import com.syveno.animaldetection.infrastructure.service.BaseService;
import com.syveno.utils.MappingAnnotationUtils;
import com.syveno.utils.domain.DetectionResultInfo;
import com.syveno.utils.domain.EquipmentInfo;
import com.syveno.utils.domain.EquipmentUserInfo;
import com.syveno.utils.domain.ExceptionOccursBeen;
import com.syveno.utils.domain.JcSampleNumber;
import com.syveno.utils.domain.JcSampleNumberInfo;
import com.syveno.utils.domain.SequenceInfo;
import com.syveno.utils.domain.SequenceUserInfo;
import com.syveno.utils.domain.UserInfo;
import com.syveno.utils.domain.WorkDirectory;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SyncService extends BaseService implements ISyncService {

    private static final ServerRequest serverRequest = new ServerRequest();
    private String TAG = getClass().getSimpleName();
    /**
     * These DAL objects are static, so every SyncService instance reads and writes through the
     * same objects.
     */
    private static DalWorkDirectory dalWorkDirectory = new DalWorkDirectory();
    private static DalSequence dalSequence = new DalSequence();
    private static DalSequenceUser dalSequenceUser = new DalSequenceUser();
    private static DalDetectionResult dalDetectionResult = new DalDetectionResult();
    private static DalEquipment dalEquipment = new DalEquipment();
    private static DalEquipmentUser dalEquipmentUser = new DalEquipmentUser();
    private static DalJcSampleNumber dalJcSampleNumber = new DalJcSampleNumber();
    private static DalJcSampleNumberInfo dalJcSampleNumberInfo = new DalJcSampleNumberInfo();
    /**
     * Set while a sync request, a poll or a sequence refresh is running. startSync checks it to
     * refuse a second run, and updataData checks it to skip a tick while the previous poll is
     * still pending.
     */
    private static boolean isSyncing;//同步中
    /**
     * Holds the subscription made in sync. doSync unsubscribes it once the request call returns.
     */
    private Subscription subscription;
    /**
     * Counts the remaining poll ticks. UpdateDataTimer resets it to 5, and it is read and
     * decremented on the Timer thread.
     */
    private volatile int maxRequest;
    /**
     * Becomes true once polling has ended, whether data arrived, the request failed or all
     * attempts were used up. After that, any tick that still runs only resends done broadcasts. It
     * is reset to false when the initial sync request finishes.
     */
    private static boolean isSync;

    /**
     * Passes a null Context to BaseService.
     */
    public SyncService() {
        this(null);
    }

    public SyncService(Context context) {
        super(context);
    }

    /**
     * Only server updates are written for sequences. doSync sends just the local version for this
     * table, so there is no acknowledgement list to commit.
     */
    private void saveSequence(List<DtoServerReagentSequence> updateRsList) throws Exception {
        List<SequenceInfo> sequenceInfoList = MappingAnnotationUtils.transformEntity(updateRsList, SequenceInfo.class);
        dalSequence.syncUpdate(sequenceInfoList);
    }

    /**
     * Applies the server's rows first, then marks the local rows whose ids the server accepted as
     * committed under serverVersion. The two if conditions are exact opposites, so exactly one
     * broadcast is sent: success if either DAL call returned true, otherwise done.
     */
    private void saveWorkDirectory(List<DtoServerWorkDirectory> updateWdList, List<String> commitWdSuccessList, long serverVersion) throws Exception {
        List<WorkDirectory> wd = MappingAnnotationUtils.transformEntity(updateWdList, WorkDirectory.class);
        boolean wdUpdateResult = dalWorkDirectory.syncUpdate(wd);
        boolean wdCommitResult = dalWorkDirectory.syncCommitResult(commitWdSuccessList, serverVersion);
        if (wdUpdateResult || wdCommitResult)
            BroadcastSender.sendWorkDirectorySyncSuccessBroadcast();
        if (!(wdUpdateResult || wdCommitResult)) {
            BroadcastSender.sendWorkDirectorySyncDoneBroadcast();
            Log.d("同步工作目录", "同步完成");
        }
    }

    /**
     * Uses the same update-then-commit order and the same single success-or-done broadcast as
     * saveWorkDirectory, for sequence-user links.
     */
    private void saveReagentSequenceUser(List<DtoServerReagentSequenceUser> updateRsUserList, List<String> commitRsUserSuccessList, long serverVersion) throws Exception {
        List<SequenceUserInfo> sequenceUserInfos = MappingAnnotationUtils.transformEntity(updateRsUserList, SequenceUserInfo.class);
        boolean updataResult = dalSequenceUser.syncUpdate(sequenceUserInfos);
        boolean commitResult = dalSequenceUser.syncCommitResult(commitRsUserSuccessList, serverVersion);
        if (updataResult || commitResult) {
            BroadcastSender.sendSequenceSyncSuccessBroadcast();
            Log.d("同步批号信息", "sequenceUserInfos " + (sequenceUserInfos != null ? sequenceUserInfos.size() : 0) + ",serverSuVersion:" + serverVersion);
        }
        if (!(updataResult || commitResult))
            BroadcastSender.sendSequenceSyncDoneBroadcast();
    }

    /**
     * Uses the same update-then-commit order and the same single success-or-done broadcast as
     * saveWorkDirectory, for detection results.
     */
    private void saveDetectionResult(List<DtoServerReagentDetectionResult> updateResultList, List<String> commitSuccessList, long serverVersion) throws Exception {
        List<DetectionResultInfo> detectionResultInfos = MappingAnnotationUtils.transformEntity(updateResultList, DetectionResultInfo.class);
        boolean updataResult = dalDetectionResult.syncUpdate(detectionResultInfos);
        boolean commitResult = dalDetectionResult.syncCommitResult(commitSuccessList, serverVersion);
        if (updataResult || commitResult) {
            BroadcastSender.sendDetectionSyncSuccessBroadcast();
            Log.d("同步检测结果", "detectionResultInfos " + (detectionResultInfos != null ? detectionResultInfos.size() : 0) + ",serverDrVersion:" + serverVersion);
        }
        if (!(updataResult || commitResult))
            BroadcastSender.sendDetectionSyncDoneBroadcast();
    }

    /**
     * Equipment is only downloaded, so there is nothing to commit. A success broadcast is sent
     * only when syncUpdate returns true, and no done broadcast is sent otherwise.
     */
    private void saveEquipment(List<DtoServerEquipment> updateEquipmentList) throws Exception {
        List<EquipmentInfo> equipmentInfos = MappingAnnotationUtils.transformEntity(updateEquipmentList, EquipmentInfo.class);
        if (dalEquipment.syncUpdate(equipmentInfos)) {
            BroadcastSender.sendEquipmentSyncSuccessBroadcast();
        }
    }

    /**
     * The results of both DAL calls are ignored, and the success broadcast is sent every time.
     */
    private void saveEquipmentUser(List<DtoServerEquipmentUser> updateEquipmentUserList, List<String> commitEquipmentUserSuccessList, long serverVersion) throws Exception {
        List<EquipmentUserInfo> equipmentUserInfos = MappingAnnotationUtils.transformEntity(updateEquipmentUserList, EquipmentUserInfo.class);
        dalEquipmentUser.syncUpdate(equipmentUserInfos);
        dalEquipmentUser.syncCommitResult(commitEquipmentUserSuccessList, serverVersion);
        BroadcastSender.sendEquipmentUserSyncSuccessBroadcast();
    }

    /**
     * Sample-number writes send no broadcast.
     */
    private void saveSampleNumberInfo(List<DtoServerJcSampleNumberInfo> updateRsUserList, List<String> commitRsUserSuccessList, Long serverVersion) throws Exception {
        List<JcSampleNumberInfo> sampleNumberInfos = MappingAnnotationUtils.transformEntity(updateRsUserList, JcSampleNumberInfo.class);
        dalJcSampleNumberInfo.syncUpdate(sampleNumberInfos);
        dalJcSampleNumberInfo.syncCommitResult(commitRsUserSuccessList, serverVersion);
    }

    private void saveSampleNumber(List<DtoServerSyncJcSampleNumber> updateRsUserList, List<String> commitRsUserSuccessList, Long serverVersion) throws Exception {
        List<JcSampleNumber> sampleNumberList = MappingAnnotationUtils.transformEntity(updateRsUserList, JcSampleNumber.class);
        dalJcSampleNumber.syncUpdate(sampleNumberList);
        dalJcSampleNumber.syncCommitResult(commitRsUserSuccessList, serverVersion);
    }

    /**
     * Each category is tested by shifting and masking one bit. For example, syncTarget 5 gives
     * 5&1=1 (work directories), 5>>1&1=0 (skip), 5>>2&1=1 (results), and 5>>3&1=0 and 5>>4&1=0
     * (skip). An exception from any save propagates to the caller, and the saves after it are
     * skipped.
     */
    private void handleData(DtoSyncDataResult dtoSyncDataResult, int syncTarget) throws Exception {
        if (1 == (syncTarget & 1)) {
            saveWorkDirectory(dtoSyncDataResult.getUpdateWdList(), dtoSyncDataResult.getCommitWdSuccessIds(), dtoSyncDataResult.getServerWdVersion());
        }
        // Bit 1 drives two steps: sequences first, then sequence-user links.
        if (1 == (syncTarget >> 1 & 1)) {
            saveSequence(dtoSyncDataResult.getUpdateRsList());
        }
        if (1 == (syncTarget >> 1 & 1)) {
            saveReagentSequenceUser(dtoSyncDataResult.getUpdateRsUserList(), dtoSyncDataResult.getCommitRsUserSuccessIds(), dtoSyncDataResult.getServerRsUserVersion());
        }
        if (1 == (syncTarget >> 2 & 1)) {
            saveDetectionResult(dtoSyncDataResult.getUpdateResultList(), dtoSyncDataResult.getCommitResultSuccessIds(), dtoSyncDataResult.getServerResultVersion());
        }
        // Bit 3 saves equipment before equipment-user links.
        if (1 == (syncTarget >> 3 & 1)) {
            saveEquipment(dtoSyncDataResult.getUpdateEquipmentList());
            saveEquipmentUser(dtoSyncDataResult.getUpdateEquipmentUserList(), dtoSyncDataResult.getCommitEquipmentUserSuccessIds(), dtoSyncDataResult.getServerEquipmentUserVersion());
        }
        // Bit 4 saves sample numbers before their details, and both are committed under the same
        // server sample-number version.
        if (1 == (syncTarget >> 4 & 1)) {
            saveSampleNumber(dtoSyncDataResult.getUpdateSampleNumberList(), dtoSyncDataResult.getCommitSampleNumberSuccessIds(), dtoSyncDataResult.getServerSPNumberVersion());
            saveSampleNumberInfo(dtoSyncDataResult.getUpdateSampleNumberDetailList(), dtoSyncDataResult.getCommitSampleNumberDetailSuccessIds(), dtoSyncDataResult.getServerSPNumberVersion());
        }
        // Runs whatever bits are set, so existing sequences are refreshed after every successful
        // poll.
        updateSerial();
    }


    /**
     * 同步信息
     */
    @Override
    public void sync(final int syncTarget) {
        // The OnSubscribe body runs startSync. Because of subscribeOn(Schedulers.io()), it runs on
        // an io thread and sync returns at once. Exceptions that escape startSync are caught here:
        // done broadcasts go out for the selected categories and the exception is recorded.
        // Nothing is ever emitted, so the empty subscriber callbacks are never used for results.
        subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    startSync(syncTarget);
                    // Ends the subscription without emitting an item or a completion.
                    subscriber.unsubscribe();
                } catch (Exception e) {
                    sendSyncDoneBroadcast(syncTarget);
                    UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), getClass().getName()));
                }
            }
        })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * 发送同步完成广播
     */
    private void sendSyncDoneBroadcast(int syncTarget) {
        if (1 == (syncTarget & 1)) {
            BroadcastSender.sendWorkDirectorySyncDoneBroadcast();
        }
        if (1 == (syncTarget >> 1 & 1)) {
            BroadcastSender.sendSequenceSyncDoneBroadcast();
        }
        if (1 == (syncTarget >> 2 & 1)) {
            BroadcastSender.sendDetectionSyncDoneBroadcast();
        }
        if (1 == (syncTarget >> 3 & 1)) {
            BroadcastSender.sendEquipmentUserSyncSuccessBroadcast();
        }
    }

    /**
     * A call made while another sync runs is not queued. It only reports done for its categories,
     * so listeners stop waiting. If doSync throws, isSyncing is cleared here so later calls can
     * run.
     */
    private void startSync(int syncTarget) {
        if (isSyncing) {
            sendSyncDoneBroadcast(syncTarget);
            return;
        }
        try {
            doSync(syncTarget);
        } catch (Exception e) {
            isSyncing = false;
            sendSyncDoneBroadcast(syncTarget);
            UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), getClass().getName()));
        }
    }

    /**
     * isSyncing is set before any table is read. For each selected category the request carries
     * the highest local version, so the server can return only newer rows, plus the locally
     * flagged rows converted to server DTOs.
     */
    private void doSync(final int syncTarget) throws Exception {
        isSyncing = true;
        DtoSyncRequest syncRequest = new DtoSyncRequest();
        if (1 == (syncTarget & 1)) {
            syncRequest.setLocalWdVersion(dalWorkDirectory.getMaxVersion());
            List<WorkDirectory> commitWdList = dalWorkDirectory.listNeedSync();
            List<DtoServerWorkDirectory> wd = MappingAnnotationUtils.transformEntity(commitWdList, DtoServerWorkDirectory.class);
            syncRequest.setCommitWdList(wd);
            Log.i("开始哈哈", "工作目录");
        }
        // Sequences send only their local version. Nothing is uploaded for them.
        if (1 == (syncTarget >> 1 & 1)) {
            syncRequest.setLocalRsVersion(dalSequence.getMaxVersion());
            Log.i("开始哈哈", "本地批号");
        }
        if (1 == (syncTarget >> 1 & 1)) {
            syncRequest.setLocalRsUserVersion(dalSequenceUser.getMaxVersion());
            List<SequenceUserInfo> commitRsUserList = dalSequenceUser.listNeedSync();
            List<DtoServerReagentSequenceUser> serverReagentSequenceUsers = MappingAnnotationUtils.transformEntity(commitRsUserList, DtoServerReagentSequenceUser.class);
            syncRequest.setCommitRsUserList(serverReagentSequenceUsers);
            Log.i("开始哈哈", "户关联数据版本号");
        }
        if (1 == (syncTarget >> 2 & 1)) {
            syncRequest.setLocalResultVersion(dalDetectionResult.getMaxVersion());
            List<DetectionResultInfo> commitResultList = dalDetectionResult.listNeedSync();
            List<DtoServerReagentDetectionResult> resultInfos = MappingAnnotationUtils.transformEntity(commitResultList, DtoServerReagentDetectionResult.class);
            syncRequest.setCommitResultList(resultInfos);
            Log.i("开始哈哈", "同步结果");
        }
        // Equipment-user rows get their Bluetooth address from SyncHelper before they are
        // attached.
        if (1 == (syncTarget >> 3 & 1)) {
            syncRequest.setLocalEquipmentUserVersion(dalEquipmentUser.getMaxVersion());
            List<EquipmentUserInfo> commitEquipmentUserList = dalEquipmentUser.listNeedSync();
            List<DtoServerEquipmentUser> dtoServerEquipmentUserList = MappingAnnotationUtils.transformEntity(commitEquipmentUserList, DtoServerEquipmentUser.class);
            syncRequest.setCommitEquipmentUserList(new SyncHelper().equipmentUserListSetBluetoothAddress(dtoServerEquipmentUserList));//设备关联用户MAC地址赋值
            Log.i("开始哈哈", "设备用户关联表");
        }
        if (1 == (syncTarget >> 3 & 1)) {
            syncRequest.setLocalEquipmentVersion(dalEquipment.getMaxVersion());
            Log.i("开始哈哈", "设备表");
        }

        if (1 == (syncTarget >> 4 & 1)) {
            syncRequest.setLocalSampleNumberVersion(dalJcSampleNumber.getMaxVersion());
            List<JcSampleNumber> commitList = dalJcSampleNumber.listNeedSync();
            syncRequest.setCommitSampleNumberList(MappingAnnotationUtils.transformEntity(commitList, DtoServerSyncJcSampleNumber.class));
            Log.i("开始哈哈", "样本");
            // Detail rows are gathered for each sample in commitList. The first non-null list
            // returned becomes the accumulator, and later lists are appended to it. If every
            // lookup returns null, a null list goes to transformEntity. If no sample needs
            // syncing, the detail list is set to null.
            List<JcSampleNumberInfo> commitInfoList = null;
            if (commitList != null && commitList.size() > 0) {
                for (JcSampleNumber sampleNumber : commitList) {
                    List<JcSampleNumberInfo> infoList = dalJcSampleNumberInfo.listNeedSync(sampleNumber.getSampleId());
                    if (infoList != null) {
                        if (commitInfoList == null) {
                            commitInfoList = infoList;
                        } else {
                            commitInfoList.addAll(infoList);
                        }
                    }
                }
                syncRequest.setCommitSampleNumberDetailList(MappingAnnotationUtils.transformEntity(commitInfoList, DtoServerJcSampleNumberInfo.class));
            } else {
                syncRequest.setCommitSampleNumberDetailList(null);
            }
        }

        // For a logged-in user whose syncIndex is 1, the result, work-directory and sequence-user
        // upload lists are cleared, so those categories only download. Equipment-user and sample
        // lists are still sent.
        if (!TextUtils.isEmpty(ConfigRestrictionUsage.getInstance().getUserUid())) {
            DalUser dalUser = new DalUser();
            UserInfo userInfo = dalUser.getUserInfoByUid(ConfigRestrictionUsage.getInstance().getUserUid());
            if (userInfo != null) {
                if (userInfo.getSyncIndex() != null && userInfo.getSyncIndex() == 1) {
                    syncRequest.setCommitResultList(null);
                    syncRequest.setCommitWdList(null);
                    syncRequest.setCommitRsUserList(null);
                }
            }
        }

        // On success, the result's request id starts polling. With no logged-in user, polling
        // starts only when the sequence bit is set, and the result bit calls
        // dalDetectionResult.sync() instead. For example, with no user and target 4, there is no
        // poll and only dalDetectionResult.sync() runs.
        SyncServiceUtils.sendSyncRequest(syncRequest, new BllListener<DtoSyncResult>() {
            @Override
            public void onFinish(DtoSyncResult result) throws Exception {
                // The parameter named syncTarget hides the class of the same name, so the constant
                // is reached by its full package name.
                if (syncTarget == com.syveno.animaldetection.infrastructure.service.sync.syncTarget.ALL) {
                    new BllGuideViewSharedPreference().setGuideViewSP("Sync_Status", true);
                }
                isSync = false;
                // The flag is cleared before polling starts, so updataData can set it again for
                // its own request.
                isSyncing = false;
                if (!TextUtils.isEmpty(getLoginUserId())) {
                    UpdateDataTimer(result.getRequestId(), syncTarget);
                } else {
                    if (1 == (syncTarget >> 1 & 1)) {
                        UpdateDataTimer(result.getRequestId(), syncTarget);
                    }
                    if (1 == (syncTarget >> 2 & 1)) {
                        dalDetectionResult.sync();
                    }
                }
            }

            @Override
            public void onFail(Throwable o) {
                // A failed request clears the flag and sends done broadcasts for the selected
                // categories.
                doSyncSuccess(syncTarget);
            }
        });

        if (subscription != null)
            subscription.unsubscribe();
    }

    /**
     * The first tick runs after 2000 ms, then one every 10000 ms. Each tick with maxRequest above
     * 0 sleeps 100 ms, polls, then decrements. The count goes 5, 4, 3, 2, 1, 0, so the fifth tick
     * cancels the timer, sets isSync and sends done broadcasts. That gives at most five polls
     * between about 2 s and 42 s. updataData cancels the timer sooner on a successful response or
     * a failure.
     */
    private void UpdateDataTimer(final String requestId, final int syncTarget) {
        final Timer timer = new Timer();
        maxRequest = 5;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (maxRequest > 0) {
                    try {
                        Thread.sleep(100);
                        updataData(requestId, timer, syncTarget);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                maxRequest--;
                if (maxRequest <= 0) {
                    timer.cancel();
                    timer.purge();
                    isSync = true;
                    doSyncSuccess(syncTarget);
                }
            }
        }, 2000, 10000);
    }

    /**
     * An empty value means no user is logged in, which changes how onFinish in doSync proceeds.
     */
    public String getLoginUserId() {
        return ConfigRestrictionUsage.getInstance().getUserUid();
    }

    /**
     * 定时更新
     */
    private void updataData(String requestId, final Timer timer, final int syncTarget) {
        if (isSync) {
            doSyncSuccess(syncTarget);
            return;
        }
        if (isSyncing) {
            Log.i("测试同步", "结果返回:" + isSyncing + requestId);
            return;
        }
        isSyncing = true;
        DtoSyncDataRequest dtoSyncDataRequest = new DtoSyncDataRequest();
        dtoSyncDataRequest.setRequestId(requestId);
        Log.i("测试同步", "结果:" + isSyncing + requestId);
        ServerRequest2.doRequest("api/sync/syncDataGzip.do", dtoSyncDataRequest,
                new BllListener<String>() {
                    @Override
                    public void onFinish(String o1) throws Exception {
                        // The response body is a JSON string, parsed with gson into
                        // DtoSyncDataResult.
                        DtoSyncDataResult dtoSyncDataResult = gson.fromJson(o1, DtoSyncDataResult.class);
                        // isSync is set and the timer is cancelled before handleData, so no later
                        // tick starts another poll while the data is being written. On a
                        // non-success answer, only isSyncing is cleared, and the next tick retries
                        // with the same request id.
                        if (dtoSyncDataResult.isSuccess()) {
                            isSync = true;
                            timer.cancel();
                            handleData(dtoSyncDataResult, syncTarget);
                            doSyncSuccess(syncTarget);
                        } else {
                            isSyncing = false;
                        }
                    }


                    @Override
                    public void onFail(Throwable o1) {
                        // A request failure ends polling at once, with no retry.
                        isSync = true;
                        doSyncSuccess(syncTarget);
                        timer.cancel();
                    }
                });
    }

    /**
     * 同步成功广播并更新同步状态标识
     */
    private void doSyncSuccess(int syncTarget) {
        isSyncing = false;
        sendSyncDoneBroadcast(syncTarget);
    }

    @Override
    public void updateSerial() {
        List<SequenceUserInfo> sequenceList = dalSequenceUser.listExistentSequence();
        DtoGetBySerialListRequest dtoGetBySerialListRequest = new DtoGetBySerialListRequest();
        final List<String> sequenceIds = new ArrayList<>();
        for (SequenceUserInfo sequenceInfo : sequenceList) {
            sequenceIds.add(sequenceInfo.getSequenceId());
        }
        if (sequenceIds.size() <= 0) {
            isSyncing = false;
            return;
        }
        dtoGetBySerialListRequest.setSequences(sequenceIds);
        ServerRequest2.doRequest("api/sync/listBySerialNumber.do", dtoGetBySerialListRequest,
                new BllListener<DtoGetBySequenceNumberResult>() {
                    @Override
                    public void onFinish(DtoGetBySequenceNumberResult dtoGetBySequenceNumberResult) throws Exception {
                        if (!dtoGetBySequenceNumberResult.resultCode.equals(ResultCode.success)) {
                            isSyncing = false;
                            return;
                        }
                        saveSequence(dtoGetBySequenceNumberResult.getSequenceList());
                        isSyncing = false;
                    }

                    @Override
                    public void onFail(Throwable o) {
                        isSyncing = false;
                    }
                });
    }

    /**
     * 根据批号获取批号信息
     */
    @Override
    public void getBySequenceNumber(String sequenceNumber, final OnNetRequestListener onNetRequestListener) {
        DtoGetBySequenceNumberRequest dtoGetBySequenceNumber = new DtoGetBySequenceNumberRequest();
        dtoGetBySequenceNumber.setSequenceNumber(sequenceNumber);

        ServerRequest2.doRequest("api/sync/listBySequenceNumber.do", dtoGetBySequenceNumber,
                new BllListener<DtoGetBySequenceNumberResult>() {
                    @Override
                    public void onFinish(DtoGetBySequenceNumberResult dtoGetBySequenceNumberResult) throws Exception {
                        if (!dtoGetBySequenceNumberResult.resultCode.equals(ResultCode.success)) {
                            onNetRequestListener.onFailure(new Exception(dtoGetBySequenceNumberResult.resultMessage));
                            return;
                        }

                        List<SequenceInfo> sequenceInfos = MappingAnnotationUtils.transformEntity(dtoGetBySequenceNumberResult.getSequenceList(), SequenceInfo.class);
                        for (SequenceInfo sequenceInfo : sequenceInfos) {
                            sequenceInfo.setDefaultColumnValue();
                        }
                        onNetRequestListener.onSuccess(sequenceInfos);
                    }

                    @Override
                    public void onFail(Throwable o) {
                        onNetRequestListener.onFailure(o);
                    }
                });
    }


}
