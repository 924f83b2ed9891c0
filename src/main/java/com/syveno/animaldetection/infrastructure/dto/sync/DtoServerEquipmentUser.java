/*
 * Mirrors the server's link between a user and a device. userId and equipmentNumber name the two
 * sides, ext1 is a spare string, and the record carries the same createTime, updateTime, version
 * and deleteFlag fields as the equipment record.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务器端用户设备 (EquipmentUserInfo)
 */
public class DtoServerEquipmentUser implements Serializable {

    public String id;
    public String userId;
    /**
     * This holds a device number as text. Matching it to a device's deviceNumber is left to the
     * callers.
     */
    public String equipmentNumber;
    public String ext1;
    /**
     * The Date getters return the stored objects, not copies, and the boxed version and deleteFlag
     * can be null, so unbox them only after a null check.
     */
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

    public String getEquipmentNumber() {
        return equipmentNumber;
    }

    public void setEquipmentNumber(String equipmentNumber) {
        this.equipmentNumber = equipmentNumber;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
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
