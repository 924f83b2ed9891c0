/*
 * Holds one server work directory record. It carries its own id, a pid, owner, name and remark, a
 * type, a sharing state and the users it is shared with, extra text slots, and the usual create
 * and update times, version and delete flag. Fields are public, and the accessors read and write
 * them directly. The class therefore keeps no rule between fields, for instance between shareState
 * and shareToUsers.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务器端工作目录 (WorkDirectory)
 */
public class DtoServerWorkDirectory implements Serializable {

    public String id;
    /**
     * Kept as a String; null or any value is accepted, and nothing here links it to another
     * record's id.
     */
    public String pid;
    public String userId;
    public String name;
    public String remark;
    public Integer type;
    public Integer shareState;
    /**
     * A single String, not a list; any splitting into users is left to the code that reads it.
     */
    public String shareToUsers;
    /**
     * extraInfo, ext2, ext3 and ext4 are untyped text slots; this class gives them no format.
     */
    public String extraInfo;
    public String ext2;
    public String ext3;
    public String ext4;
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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getShareState() {
        return shareState;
    }

    public void setShareState(Integer shareState) {
        this.shareState = shareState;
    }

    public String getShareToUsers() {
        return shareToUsers;
    }

    public void setShareToUsers(String shareToUsers) {
        this.shareToUsers = shareToUsers;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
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
