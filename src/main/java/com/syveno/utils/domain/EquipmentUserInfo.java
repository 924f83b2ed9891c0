/*
 * A stored link between a user and a reader, holding the user's id, the reader's device identifier
 * and the link's times. It extends BaseSync. mappingId carries a unique constraint and the
 * MapProperty name id.
 */
package com.syveno.utils.domain;

import com.syveno.utils.annotation.MapProperty;
import com.orm.dsl.Unique;
import java.util.Date;

/**
 * EquipmentUserInfo 用户与设备的关联
 */
public class EquipmentUserInfo extends BaseSync {

    @Unique
    @MapProperty(mapProperty = "id")
    private String mappingId;    //关联mongodb标识
    private String userId;
    /**
     * By the device DNA comments on both, this matches EquipmentInfo.deviceNumber, not its
     * equipmentId.
     */
    private String equipmentNumber;    //设备DNA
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

    public String getEquipmentNumber() {
        return equipmentNumber;
    }

    public void setEquipmentNumber(String equipmentNumber) {
        this.equipmentNumber = equipmentNumber;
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
