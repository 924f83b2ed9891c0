/*
 * A stored sample group owned by a user, with a name, remark, sampling place, kind and times. It
 * extends BaseSync. sampleId carries a unique constraint and the MapProperty name id.
 */
package com.syveno.utils.domain;

import com.syveno.utils.annotation.MapProperty;
import com.orm.dsl.Unique;
import java.util.Date;

/**
 * QyJcSampleGroup 样品组
 */
public class QyJcSampleGroup extends BaseSync {

    @Unique
    @MapProperty(mapProperty = "id")
    private String sampleId;    //关联mongodb标识
    private Date createTime;
    private Date updateTime;
    private String userId;    //所属用户
    private String name;    //样品组名称
    private String remark;
    /**
     * Boxed Integer, so besides the two kinds named in the comment, null means neither was set.
     * Compare with equals or check for null before unboxing.
     */
    private Integer type;    //0 本地 1 任务
    private String location;    //采样地点

    public String getSampleId() {
        return sampleId;
    }

    public void setSampleId(String sampleId) {
        this.sampleId = sampleId;
    }

    /**
     * Returns the held Date itself, so changing it changes this record's value.
     */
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
}
