/*
 * Carries what a client sends for one sync round: for each record kind, the newest version it
 * holds locally, plus the records it wants to commit. Versions are Longs that start null; commit
 * lists start as empty ArrayLists, and each getter returns that same list, so callers can add to
 * it directly. Each local version has a counterpart by name in DtoSyncDataResult, for example
 * localWdVersion with serverWdVersion and localSampleNumberVersion with serverSPNumberVersion.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步数据请求类，包含本地最新版本和要提交到服务器的基础数据信息
 */
public class DtoSyncRequest extends DtoCommonRequest {
    /**
     * 需要同步的目录及标本版本
     */
    private Long localWdVersion;
    /*公有仪器信息版本号*/
    private Long localEquipmentVersion;
    /**
     * 需要提交到服务器的目录及标本信息
     */
    private List commitWdList = new ArrayList<>();
    /**
     * 需要同步的试剂盘记录版本
     */
    private Long localRsVersion;
    /**
     * 需要同步的试剂盘装载记录版本
     */
    private Long localRsUserVersion;
    /**
     * 需要提交到服务器的试剂盘装载记录
     */
    private List commitRsUserList = new ArrayList<>();
    /**
     * 需要同步的结果记录版本
     */
    private Long localResultVersion;
    /**
     * 需要提交到服务器的结果记录
     */
    private List commitResultList = new ArrayList<>();
    /**
     * 需要同步的仪器人员装载记录版本
     */
    private Long localEquipmentUserVersion;
    /**
     * 需要提交到服务器的仪器人员装载记录
     */
    private List<DtoServerEquipmentUser> commitEquipmentUserList = new ArrayList<>();
    /**
     * 需要同步的条码编号版本
     */
    private Long localSampleNumberVersion;
    /**
     * 需要提交到服务器的实配样条码
     */
    private List<DtoServerSyncJcSampleNumber> commitSampleNumberList = new ArrayList<>();
    /**
     * 需要提交到服务器的实配样条码详情
     */
    private List<DtoServerJcSampleNumberInfo> commitSampleNumberDetailList = new ArrayList<>();

    public Long getLocalWdVersion() {
        return localWdVersion;
    }

    public void setLocalWdVersion(Long localWdVersion) {
        this.localWdVersion = localWdVersion;
    }

    /**
     * The work-directory, reagent-plate loading and result commit lists are raw List, so the
     * compiler checks no element type; whatever objects a caller adds are kept as they are.
     */
    public List getCommitWdList() {
        return commitWdList;
    }

    public void setCommitWdList(List commitWdList) {
        this.commitWdList = commitWdList;
    }

    /**
     * localRsVersion and localEquipmentVersion have no commit list in this class, so those two
     * kinds are only versioned here, not submitted.
     */
    public Long getLocalRsVersion() {
        return localRsVersion;
    }

    public void setLocalRsVersion(Long localRsVersion) {
        this.localRsVersion = localRsVersion;
    }

    public Long getLocalRsUserVersion() {
        return localRsUserVersion;
    }

    public void setLocalRsUserVersion(Long localRsUserVersion) {
        this.localRsUserVersion = localRsUserVersion;
    }

    public List getCommitRsUserList() {
        return commitRsUserList;
    }

    public void setCommitRsUserList(List commitRsUserList) {
        this.commitRsUserList = commitRsUserList;
    }

    public Long getLocalResultVersion() {
        return localResultVersion;
    }

    public void setLocalResultVersion(Long localResultVersion) {
        this.localResultVersion = localResultVersion;
    }

    public List getCommitResultList() {
        return commitResultList;
    }

    public void setCommitResultList(List commitResultList) {
        this.commitResultList = commitResultList;
    }


    public Long getLocalEquipmentUserVersion() {
        return localEquipmentUserVersion;
    }

    public void setLocalEquipmentUserVersion(Long localEquipmentUserVersion) {
        this.localEquipmentUserVersion = localEquipmentUserVersion;
    }

    /**
     * Unlike the raw lists above, equipment-user commits are typed as DtoServerEquipmentUser, the
     * same type the result returns in its update list.
     */
    public List<DtoServerEquipmentUser> getCommitEquipmentUserList() {
        return commitEquipmentUserList;
    }

    public Long getLocalSampleNumberVersion() {
        return localSampleNumberVersion;
    }

    public void setLocalSampleNumberVersion(Long localSampleNumberVersion) {
        this.localSampleNumberVersion = localSampleNumberVersion;
    }

    /**
     * Sample numbers and their detail rows are committed in two lists under one local version,
     * matching the split success and fail ids in DtoSyncDataResult.
     */
    public List<DtoServerSyncJcSampleNumber> getCommitSampleNumberList() {
        return commitSampleNumberList;
    }

    public void setCommitSampleNumberList(List<DtoServerSyncJcSampleNumber> commitSampleNumberList) {
        this.commitSampleNumberList = commitSampleNumberList;
    }

    public List<DtoServerJcSampleNumberInfo> getCommitSampleNumberDetailList() {
        return commitSampleNumberDetailList;
    }

    /**
     * Rows in a list set here are not re-trimmed; only values that passed through the
     * DtoServerJcSampleNumberInfo setters have been trimmed.
     */
    public void setCommitSampleNumberDetailList(List<DtoServerJcSampleNumberInfo> commitSampleNumberDetailList) {
        this.commitSampleNumberDetailList = commitSampleNumberDetailList;
    }

    public void setCommitEquipmentUserList(List<DtoServerEquipmentUser> commitEquipmentUserList) {
        this.commitEquipmentUserList = commitEquipmentUserList;
    }

    /**
     * Version held for shared equipment data; it is null until set, like every other version here.
     */
    public Long getLocalEquipmentVersion() {
        return localEquipmentVersion;
    }

    public void setLocalEquipmentVersion(Long localEquipmentVersion) {
        this.localEquipmentVersion = localEquipmentVersion;
    }
}
