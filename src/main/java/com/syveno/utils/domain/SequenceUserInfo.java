/*
 * Holds one link between a user and a reagent batch as a synced record, extending BaseSync.
 * mappingId identifies the link, the user and sequence ids pair its two sides, and three dates
 * record last use, creation and update. Every method only reads or writes its own field.
 */
package com.syveno.utils.domain;

import com.syveno.utils.annotation.MapProperty;
import com.orm.dsl.Unique;
import java.util.Date;

/**
 * SequenceUserInfo 用户与试剂批次的关联
 */
public class SequenceUserInfo extends BaseSync {

    @Unique
    @MapProperty(mapProperty = "id")
    private String mappingId;    //关联mongodb标识
    private String userId;
    private String sequenceId;
    private Date useTime;    //最近使用
    private Date createTime;
    private Date updateTime;

    public String getMappingId() {
        return mappingId;
    }

    public void setMappingId(String mappingId) {
        this.mappingId = mappingId;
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
}
