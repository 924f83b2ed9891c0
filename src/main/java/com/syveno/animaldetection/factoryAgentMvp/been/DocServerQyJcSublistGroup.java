/*
 * Carries one sublist group as the server side holds it. It is tied to a sample group through
 * sampleGroupId and describes pigs by pigType, piggery, pigEarTag and pigAge. It has only public
 * fields with plain getters and setters and no checks, so every field may be null until set.
 */
package com.syveno.animaldetection.factoryAgentMvp.been;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务器端亚组 (QyJcSublistGroup)
 */
public class DocServerQyJcSublistGroup implements Serializable {

    public String id;
    /**
     * sampleGroupId holds a group's id as a String; nothing here checks that such a group exists
     * or matches its format.
     */
    public String sampleGroupId;
    public String name;
    public String remark;
    public String pigType;
    public String piggery;
    public String pigEarTag;
    /**
     * pigAge is a String, not a number, so any text can be stored, and sorting by it goes by
     * characters: "10" sorts before "9".
     */
    public String pigAge;
    /**
     * orderIndex is an Integer and may be null; unboxing a null one into an int throws a
     * NullPointerException.
     */
    public Integer orderIndex;
    /**
     * The Date getters hand out the stored objects, so a caller that mutates one changes this
     * record.
     */
    public Date createTime;
    public Date updateTime;
    /**
     * version and deleteFlag are boxed and read null when unset, unlike the zero a primitive would
     * give.
     */
    public Long version;
    public Integer deleteFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSampleGroupId() {
        return sampleGroupId;
    }

    public void setSampleGroupId(String sampleGroupId) {
        this.sampleGroupId = sampleGroupId;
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

    public String getPigType() {
        return pigType;
    }

    public void setPigType(String pigType) {
        this.pigType = pigType;
    }

    public String getPiggery() {
        return piggery;
    }

    public void setPiggery(String piggery) {
        this.piggery = piggery;
    }

    public String getPigEarTag() {
        return pigEarTag;
    }

    public void setPigEarTag(String pigEarTag) {
        this.pigEarTag = pigEarTag;
    }

    public String getPigAge() {
        return pigAge;
    }

    public void setPigAge(String pigAge) {
        this.pigAge = pigAge;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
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
