/*
 * Holds one server record that pairs a user id with a reagent batch id. It also carries a use
 * timestamp and the same record-keeping fields as the other server sync classes: create and update
 * times, version and delete flag. Fields are public, and each accessor reads or writes its field
 * directly, with no checks.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务器端用户试剂 (SequenceUserInfo)
 */
public class DtoServerReagentSequenceUser implements Serializable {

    public String id;
    public String userId;
    /**
     * A plain String; nothing here checks that it matches the id of any DtoServerReagentSequence.
     */
    public String sequenceId;
    public Date useTime;
    public Date createTime;
    public Date updateTime;
    public Long version;
    public Integer deleteFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    /**
     * Returns the stored Date itself, so edits to it change this record.
     */
    public Date getUseTime() {
        return useTime;
    }

    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
