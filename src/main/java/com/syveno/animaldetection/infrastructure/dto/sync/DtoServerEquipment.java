/*
 * Mirrors the server's record of one device. It holds identity strings, a model and hardware
 * version, a generation date, a status and its creator. It also carries the bookkeeping fields
 * createTime, updateTime, version and deleteFlag. Times are java.util.Date and numbers are boxed,
 * so each of them can be null, unlike a primitive field.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务器端设备 (EquipmentInfo)
 */
public class DtoServerEquipment implements Serializable {

    public String id;
    public String deviceNumber;
    /**
     * deviceNumber and bluetoothNumber are separate strings, and nothing here checks that either
     * one is unique or present.
     */
    public String bluetoothNumber;
    public String name;
    public String deviceModel;
    public String hardwareVersion;
    /**
     * Date is mutable, and the getter returns the stored object itself. A caller that changes it
     * therefore changes this record too.
     */
    public Date generateDate;
    /**
     * This is a boxed Integer, so null means no status was given. Unboxing it into an int throws
     * NullPointerException.
     */
    public Integer status;
    public String createUserId;
    /**
     * createTime and updateTime are returned as the stored Date objects, with no copy, just like
     * generateDate.
     */
    public Date createTime;
    public Date updateTime;
    /**
     * version is a boxed Long that is null when absent, and no increment logic lives in this
     * class.
     */
    public Long version;
    /**
     * deleteFlag is a boxed Integer whose values are not defined here, and null is distinct from
     * 0.
     */
    public Integer deleteFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getBluetoothNumber() {
        return bluetoothNumber;
    }

    public void setBluetoothNumber(String bluetoothNumber) {
        this.bluetoothNumber = bluetoothNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public Date getGenerateDate() {
        return generateDate;
    }

    public void setGenerateDate(Date generateDate) {
        this.generateDate = generateDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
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
