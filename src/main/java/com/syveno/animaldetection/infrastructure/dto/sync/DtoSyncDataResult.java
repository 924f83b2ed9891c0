/*
 * Collects what the server returns from one sync round, grouped by record kind: work directories
 * with specimens, reagent sequences, reagent-plate loading records, detection results,
 * equipment-user loading records, equipment, and sample numbers with their details. Most groups
 * follow one pattern: a list of server records to write into the client, lists of ids whose commit
 * succeeded or failed, and the server's newest version for that group. Every list starts as an
 * empty ArrayList and each getter hands back that same list, so a builder can fill it in place;
 * versions start null and the success flag starts false.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the sample-number group has two success lists and two fail lists, one for the numbers and
 * one for their details; reagent sequences and equipment get an update list but no version or
 * commit-id lists in this class.
 */
public class DtoSyncDataResult extends DtoBaseResultData {
    /**
     * 是否成功
     */
    private boolean success;
    /**
     * 需要更新到本地的工作目录及标本记录(服务器 ---> 客户端)
     */
    private List<DtoServerWorkDirectory> updateWdList = new ArrayList<>();
    /**
     * 提交到服务器成功了的工作目录及标本记录id
     */
    private List<String> commitWdSuccessIds = new ArrayList<>();
    /**
     * 提交到服务器失败的工作目录及标本记录id
     */
    private List<String> commitWdFailIds = new ArrayList<>();
    /**
     * 服务器上最新的工作目录及标本记录版本
     */
    private Long serverWdVersion;
    /**
     * 需要更新到客户端的试剂序号
     */
    private List<DtoServerReagentSequence> updateRsList = new ArrayList<>();
    /**
     * 需要更新到客户端的试剂盘装载记录
     */
    private List<DtoServerReagentSequenceUser> updateRsUserList = new ArrayList<>();
    /**
     * 提交到服务器成功了的试剂盘装载记录id
     */
    private List<String> commitRsUserSuccessIds = new ArrayList<>();
    /**
     * 提交到服务器失败的试剂盘装载记录id
     */
    private List<String> commitRsUserFailIds = new ArrayList<>();
    /**
     * 服务器上最新的试剂盘装载记录版本
     */
    private Long serverRsUserVersion;
    /**
     * 需要更新到本地的结果记录(服务器 ---> 客户端)
     */
    private List<DtoServerReagentDetectionResult> updateResultList = new ArrayList<>();
    /**
     * 提交到服务器成功了的结果记录id
     */
    private List<String> commitResultSuccessIds = new ArrayList<>();
    /**
     * 提交到服务器失败的结果记录id
     */
    private List<String> commitResultFailIds = new ArrayList<>();
    /**
     * 服务器上最新的结果记录版本
     */
    private Long serverResultVersion;
    /**
     * 服务器上最新的仪器人员装载记录版本
     */
    private Long serverEquipmentUserVersion;
    /**
     * 提交到服务器成功了的仪器人员装载记录id
     */
    private List<String> commitEquipmentUserSuccessIds = new ArrayList<>();
    /**
     * 提交到服务器失败的仪器人员装载记录id
     */
    private List<String> commitEquipmentUserFailIds = new ArrayList<>();
    /**
     * 需要更新到客户端的仪器人员装载记录(服务器 ---> 客户端)
     */
    private List<DtoServerEquipmentUser> updateEquipmentUserList = new ArrayList<>();
    /**
     * 需要更新到客户端的仪器记录(服务器 ---> 客户端)
     */
    private List<DtoServerEquipment> updateEquipmentList = new ArrayList<>();
    /**
     * 服务器上最新的实配样编号版本
     */
    private Long serverSPNumberVersion;
    /**
     * 提交到服务器成功了的实配样条码id
     */
    private List<String> commitSampleNumberSuccessIds = new ArrayList<>();
    /**
     * 提交到服务器成功了实配样明细的id
     */
    private List<String> commitSampleNumberDetailSuccessIds = new ArrayList<>();
    /**
     * 提交到服务器失败的实配样条码id
     */
    private List<String> commitSampleNumberFailIds = new ArrayList<>();
    /**
     * 提交到服务器失败的实配样明细id
     */
    private List<String> commitSampleNumberDetailFailIds = new ArrayList<>();
    /**
     * 需要更新到客户端的实配样
     */
    private List<DtoServerSyncJcSampleNumber> updateSampleNumberList = new ArrayList<>();
    /**
     * 需要更新到客户端的实配样明细
     */
    private List<DtoServerJcSampleNumberInfo> updateSampleNumberDetailList = new ArrayList<>();

    /**
     * Stays false unless setSuccess(true) is called; it is not tied to the per-group id lists, so
     * a result can report success while some fail lists are non-empty.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DtoServerWorkDirectory> getUpdateWdList() {
        return updateWdList;
    }

    /**
     * Passing null here, or to any list setter below, makes the matching getter return null
     * instead of the initial empty list, so code that iterates without a check would then throw.
     */
    public void setUpdateWdList(List<DtoServerWorkDirectory> updateWdList) {
        this.updateWdList = updateWdList;
    }

    /**
     * Success and fail ids for one group sit in separate lists with no check between them, so the
     * same id can appear in both if a builder adds it to each.
     */
    public List<String> getCommitWdSuccessIds() {
        return commitWdSuccessIds;
    }

    public void setCommitWdSuccessIds(List<String> commitWdSuccessIds) {
        this.commitWdSuccessIds = commitWdSuccessIds;
    }

    public List<String> getCommitWdFailIds() {
        return commitWdFailIds;
    }

    public void setCommitWdFailIds(List<String> commitWdFailIds) {
        this.commitWdFailIds = commitWdFailIds;
    }

    /**
     * Null until set; the value is a Long, so a reader must handle a missing version, because no
     * default of zero is applied here.
     */
    public Long getServerWdVersion() {
        return serverWdVersion;
    }

    public void setServerWdVersion(Long serverWdVersion) {
        this.serverWdVersion = serverWdVersion;
    }

    /**
     * Reagent sequences flow only from server to client in this result: there are no commit-id
     * lists for them, only this update list.
     */
    public List<DtoServerReagentSequence> getUpdateRsList() {
        return updateRsList;
    }

    public void setUpdateRsList(List<DtoServerReagentSequence> updateRsList) {
        this.updateRsList = updateRsList;
    }

    /**
     * Loading records for reagent plates; their success ids, fail ids and version follow in the
     * next accessors.
     */
    public List<DtoServerReagentSequenceUser> getUpdateRsUserList() {
        return updateRsUserList;
    }

    public void setUpdateRsUserList(List<DtoServerReagentSequenceUser> updateRsUserList) {
        this.updateRsUserList = updateRsUserList;
    }

    public List<String> getCommitRsUserSuccessIds() {
        return commitRsUserSuccessIds;
    }

    public void setCommitRsUserSuccessIds(List<String> commitRsUserSuccessIds) {
        this.commitRsUserSuccessIds = commitRsUserSuccessIds;
    }

    public List<String> getCommitRsUserFailIds() {
        return commitRsUserFailIds;
    }

    public void setCommitRsUserFailIds(List<String> commitRsUserFailIds) {
        this.commitRsUserFailIds = commitRsUserFailIds;
    }

    public Long getServerRsUserVersion() {
        return serverRsUserVersion;
    }

    public void setServerRsUserVersion(Long serverRsUserVersion) {
        this.serverRsUserVersion = serverRsUserVersion;
    }

    /**
     * Detection results use the same trio as the other groups: records to apply locally, committed
     * ids split by outcome, and serverResultVersion.
     */
    public List<DtoServerReagentDetectionResult> getUpdateResultList() {
        return updateResultList;
    }

    public void setUpdateResultList(List<DtoServerReagentDetectionResult> updateResultList) {
        this.updateResultList = updateResultList;
    }

    public List<String> getCommitResultSuccessIds() {
        return commitResultSuccessIds;
    }

    public void setCommitResultSuccessIds(List<String> commitResultSuccessIds) {
        this.commitResultSuccessIds = commitResultSuccessIds;
    }

    public List<String> getCommitResultFailIds() {
        return commitResultFailIds;
    }

    public void setCommitResultFailIds(List<String> commitResultFailIds) {
        this.commitResultFailIds = commitResultFailIds;
    }

    public Long getServerResultVersion() {
        return serverResultVersion;
    }

    public void setServerResultVersion(Long serverResultVersion) {
        this.serverResultVersion = serverResultVersion;
    }

    /**
     * Version for equipment-user loading records. It is separate from equipment records, which
     * come back below with no version field.
     */
    public Long getServerEquipmentUserVersion() {
        return serverEquipmentUserVersion;
    }

    public void setServerEquipmentUserVersion(Long serverEquipmentUserVersion) {
        this.serverEquipmentUserVersion = serverEquipmentUserVersion;
    }

    public List<String> getCommitEquipmentUserSuccessIds() {
        return commitEquipmentUserSuccessIds;
    }

    public void setCommitEquipmentUserSuccessIds(List<String> commitEquipmentUserSuccessIds) {
        this.commitEquipmentUserSuccessIds = commitEquipmentUserSuccessIds;
    }

    public List<String> getCommitEquipmentUserFailIds() {
        return commitEquipmentUserFailIds;
    }

    public void setCommitEquipmentUserFailIds(List<String> commitEquipmentUserFailIds) {
        this.commitEquipmentUserFailIds = commitEquipmentUserFailIds;
    }

    public List<DtoServerEquipmentUser> getUpdateEquipmentUserList() {
        return updateEquipmentUserList;
    }

    public void setUpdateEquipmentUserList(List<DtoServerEquipmentUser> updateEquipmentUserList) {
        this.updateEquipmentUserList = updateEquipmentUserList;
    }

    /**
     * Equipment records are only sent down to the client; this class has no commit-id lists for
     * them.
     */
    public List<DtoServerEquipment> getUpdateEquipmentList() {
        return updateEquipmentList;
    }

    public void setUpdateEquipmentList(List<DtoServerEquipment> updateEquipmentList) {
        this.updateEquipmentList = updateEquipmentList;
    }

    /**
     * One version covers both the sample numbers and their detail rows. The names differ (SPNumber
     * here, SampleNumber in the lists), but no other version field covers either list.
     */
    public Long getServerSPNumberVersion() {
        return serverSPNumberVersion;
    }

    public void setServerSPNumberVersion(Long serverSPNumberVersion) {
        this.serverSPNumberVersion = serverSPNumberVersion;
    }

    /**
     * Ids of committed sample numbers and of committed detail rows are reported in separate lists,
     * so a number can appear as a success while one of its detail rows is listed as a failure.
     */
    public List<String> getCommitSampleNumberSuccessIds() {
        return commitSampleNumberSuccessIds;
    }

    public void setCommitSampleNumberSuccessIds(List<String> commitSampleNumberSuccessIds) {
        this.commitSampleNumberSuccessIds = commitSampleNumberSuccessIds;
    }

    public List<String> getCommitSampleNumberDetailSuccessIds() {
        return commitSampleNumberDetailSuccessIds;
    }

    public void setCommitSampleNumberDetailSuccessIds(List<String> commitSampleNumberDetailSuccessIds) {
        this.commitSampleNumberDetailSuccessIds = commitSampleNumberDetailSuccessIds;
    }

    /**
     * Failure ids mirror the success split: this list for sample numbers, the next for their
     * detail rows.
     */
    public List<String> getCommitSampleNumberFailIds() {
        return commitSampleNumberFailIds;
    }

    public void setCommitSampleNumberFailIds(List<String> commitSampleNumberFailIds) {
        this.commitSampleNumberFailIds = commitSampleNumberFailIds;
    }

    public List<String> getCommitSampleNumberDetailFailIds() {
        return commitSampleNumberDetailFailIds;
    }

    public void setCommitSampleNumberDetailFailIds(List<String> commitSampleNumberDetailFailIds) {
        this.commitSampleNumberDetailFailIds = commitSampleNumberDetailFailIds;
    }

    public List<DtoServerSyncJcSampleNumber> getUpdateSampleNumberList() {
        return updateSampleNumberList;
    }

    public void setUpdateSampleNumberList(List<DtoServerSyncJcSampleNumber> updateSampleNumberList) {
        this.updateSampleNumberList = updateSampleNumberList;
    }

    /**
     * Detail rows arrive as DtoServerJcSampleNumberInfo entries, whose String setters trim the id,
     * owner id and number text when values pass through them.
     */
    public List<DtoServerJcSampleNumberInfo> getUpdateSampleNumberDetailList() {
        return updateSampleNumberDetailList;
    }

    public void setUpdateSampleNumberDetailList(List<DtoServerJcSampleNumberInfo> updateSampleNumberDetailList) {
        this.updateSampleNumberDetailList = updateSampleNumberDetailList;
    }
}
