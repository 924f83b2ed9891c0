/*
 * Holds the reply of the sync data call: a result code and message, a success flag, per-kind
 * server version counters, lists of server records to apply locally, and the ids of committed
 * records split into success and fail lists. SynSampleService.upLoadSample receives it, compares
 * getResultCode with "100000", and on a match passes it to uploadData. uploadData reads the two
 * update lists, the two success id lists and the Sg and SgSub versions. It is a plain mutable bean
 * with no checks: list fields stay null and counters stay 0 until set.
 */
package com.syveno.animaldetection.factoryAgentMvp.mode;

import com.syveno.animaldetection.factoryAgentMvp.been.DocServerQyJcSampleGroup;
import com.syveno.animaldetection.factoryAgentMvp.been.DocServerQyJcSublistGroup;

import java.util.List;

public class SynRequsetData {
    /**
     * Handed with serverSgVersion to the local store's syncCommitResult after updateSgList has
     * been written.
     */
    private List<String> commitSgSuccessIds;
    /**
     * Counterpart of commitSgSuccessIds; uploadData reads only the success lists.
     */
    private List<String> commitSgFailIds;
    /**
     * upLoadSample compares this with the literal "100000"; any other value counts as not ready
     * and is retried while the budget lasts, and a null code throws a NullPointerException at that
     * equals call.
     */
    private String resultCode;
    private String resultMessage;
    /**
     * Separate from resultCode; upLoadSample decides by resultCode alone.
     */
    private boolean success;
    /**
     * Kept as int, while saveJcSampleGroup takes a long, so the value widens when uploadData
     * passes it on.
     */
    private int serverSgVersion;
    /**
     * Passed through uploadData to saveJcSublistGroup and on to syncCommitSubResult, widened to
     * long on the way.
     */
    private int serverSgSubVersion;
    private int serverWdVersion;
    private int serverJbWdVersion;
    private int serverRsUserVersion;
    private int serverJBUserVersion;
    private int serverResultVersion;
    private int serverJBResultVersion;
    private int serverEquipmentUserVersion;
    private int serverSPNumberVersion;
    private int serverJBVersion;
    /**
     * Mapped to QyJcSampleGroup and written with syncUpdate; saveJcSampleGroup converts it
     * directly, while the sub list is converted only when non-empty.
     */
    private List<DocServerQyJcSampleGroup> updateSgList;
    /**
     * Applied only when non-null and non-empty; otherwise syncSubUpdate is skipped, but the commit
     * step for commitSgSubSuccessIds still runs.
     */
    private List<DocServerQyJcSublistGroup> updateSgSubList;
    /**
     * Passed with serverSgSubVersion to syncCommitSubResult; if that call or the sub update
     * returns true, an EventBus event is posted.
     */
    private List<String> commitSgSubSuccessIds;
    private List<String> commitSgSubFailIds;

    public List<String> getCommitSgSuccessIds() {
        return commitSgSuccessIds;
    }

    public void setCommitSgSuccessIds(List<String> commitSgSuccessIds) {
        this.commitSgSuccessIds = commitSgSuccessIds;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getServerSgVersion() {
        return serverSgVersion;
    }

    public void setServerSgVersion(int serverSgVersion) {
        this.serverSgVersion = serverSgVersion;
    }

    public int getServerSgSubVersion() {
        return serverSgSubVersion;
    }

    public void setServerSgSubVersion(int serverSgSubVersion) {
        this.serverSgSubVersion = serverSgSubVersion;
    }

    public int getServerWdVersion() {
        return serverWdVersion;
    }

    public void setServerWdVersion(int serverWdVersion) {
        this.serverWdVersion = serverWdVersion;
    }

    public int getServerJbWdVersion() {
        return serverJbWdVersion;
    }

    public void setServerJbWdVersion(int serverJbWdVersion) {
        this.serverJbWdVersion = serverJbWdVersion;
    }

    public int getServerRsUserVersion() {
        return serverRsUserVersion;
    }

    public void setServerRsUserVersion(int serverRsUserVersion) {
        this.serverRsUserVersion = serverRsUserVersion;
    }

    public int getServerJBUserVersion() {
        return serverJBUserVersion;
    }

    public void setServerJBUserVersion(int serverJBUserVersion) {
        this.serverJBUserVersion = serverJBUserVersion;
    }

    public int getServerResultVersion() {
        return serverResultVersion;
    }

    public void setServerResultVersion(int serverResultVersion) {
        this.serverResultVersion = serverResultVersion;
    }

    public int getServerJBResultVersion() {
        return serverJBResultVersion;
    }

    public void setServerJBResultVersion(int serverJBResultVersion) {
        this.serverJBResultVersion = serverJBResultVersion;
    }

    public int getServerEquipmentUserVersion() {
        return serverEquipmentUserVersion;
    }

    public void setServerEquipmentUserVersion(int serverEquipmentUserVersion) {
        this.serverEquipmentUserVersion = serverEquipmentUserVersion;
    }

    public int getServerSPNumberVersion() {
        return serverSPNumberVersion;
    }

    public void setServerSPNumberVersion(int serverSPNumberVersion) {
        this.serverSPNumberVersion = serverSPNumberVersion;
    }

    public int getServerJBVersion() {
        return serverJBVersion;
    }

    public void setServerJBVersion(int serverJBVersion) {
        this.serverJBVersion = serverJBVersion;
    }

    public List<String> getCommitSgFailIds() {
        return commitSgFailIds;
    }

    public void setCommitSgFailIds(List<String> commitSgFailIds) {
        this.commitSgFailIds = commitSgFailIds;
    }

    public List<DocServerQyJcSampleGroup> getUpdateSgList() {
        return updateSgList;
    }

    public void setUpdateSgList(List<DocServerQyJcSampleGroup> updateSgList) {
        this.updateSgList = updateSgList;
    }

    public List<DocServerQyJcSublistGroup> getUpdateSgSubList() {
        return updateSgSubList;
    }

    public void setUpdateSgSubList(List<DocServerQyJcSublistGroup> updateSgSubList) {
        this.updateSgSubList = updateSgSubList;
    }

    public List<String> getCommitSgSubSuccessIds() {
        return commitSgSubSuccessIds;
    }

    public void setCommitSgSubSuccessIds(List<String> commitSgSubSuccessIds) {
        this.commitSgSubSuccessIds = commitSgSubSuccessIds;
    }

    public List<String> getCommitSgSubFailIds() {
        return commitSgSubFailIds;
    }

    public void setCommitSgSubFailIds(List<String> commitSgSubFailIds) {
        this.commitSgSubFailIds = commitSgSubFailIds;
    }
}
