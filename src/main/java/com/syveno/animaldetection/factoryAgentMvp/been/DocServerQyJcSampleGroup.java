/*
 * Carries one sample group as the server side holds it, as public fields with plain getters and
 * setters and no checks or logic. Any field may be null until something sets it. The boxed types
 * on type, version and deleteFlag let those three read null, where a primitive would read as zero.
 */
package com.syveno.animaldetection.factoryAgentMvp.been;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务器端样品组 (QyJcSampleGroup)
 */
public class DocServerQyJcSampleGroup implements Serializable {

    public String id;
    public String userId;
    public String name;
    public String remark;
    public Integer type;
    public String location;
    /**
     * createTime and updateTime are java.util.Date, which is mutable; the getters return the
     * stored objects themselves, so changing a returned Date changes this record too.
     */
    public Date createTime;
    public Date updateTime;
    /**
     * version and deleteFlag are boxed: a record where they were never set reads back null, and
     * unboxing that into a long or int throws a NullPointerException.
     */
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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
