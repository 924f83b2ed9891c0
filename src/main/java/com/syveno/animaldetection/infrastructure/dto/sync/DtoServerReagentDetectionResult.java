/*
 * Mirrors the server's record of one detection result. It records the directory and reagent batch
 * it belongs to, the detection and concentration, a numeric tc and a Boolean status. It also holds
 * the device, the raw data and position, its place in a sample group, five spare ext strings, and
 * create and update times with a version and deleteFlag. Numbers, flags and times are boxed types
 * or Date, so any of them may be null. Every accessor returns its field as stored, with no copy or
 * conversion.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务器端检测结果 (DetectionResultInfo)
 */
public class DtoServerReagentDetectionResult implements Serializable {

    public String id;
    /**
     * directoryId and sampleGroupId are plain strings, and nothing here checks them against other
     * records.
     */
    public String directoryId;
    /**
     * reagentSequence holds a batch as text, and this class does not fix its format.
     */
    public String reagentSequence;
    public String detection;
    /**
     * concentration stays a String while tc is a Double, so code that mixes them must parse the
     * concentration first.
     */
    public String concentration;
    /**
     * This is a Double, unlike the String tc in DtoQyJcResult. Null means no value, and unboxing
     * null into a double throws NullPointerException.
     */
    public Double tc;
    /**
     * A Boolean has three states: true, false, or null when unset. Testing it with a plain if on a
     * null value throws NullPointerException.
     */
    public Boolean status;
    /**
     * equipmentNumber is the device's number as text, and no lookup against device records happens
     * here.
     */
    public String equipmentNumber;
    /**
     * The raw device output is kept as text and returned unchanged, with no size limit or encoding
     * applied.
     */
    public String originalData;
    /**
     * gps and place are separate strings, and neither is derived from the other.
     */
    public String gps;
    public String place;
    public String sampleGroupId;
    /**
     * This is a boxed Integer, so results with no orderIndex read null. Sorting by it needs a rule
     * for null before any comparison.
     */
    public Integer orderIndex;
    public String createUserId;
    /**
     * The getters for createTime and updateTime return the stored Date objects, so a caller's
     * changes to them show in this record.
     */
    public Date createTime;
    public Date updateTime;
    /**
     * ext1 through ext5 are spare strings with no meaning fixed in this class.
     */
    public String ext1;
    public String ext2;
    public String ext3;
    public String ext4;
    public String ext5;
    /**
     * version is a boxed Long and deleteFlag is a boxed Integer. Both may be null, and null is
     * distinct from 0.
     */
    public Long version;
    public Integer deleteFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDirectoryId() {
        return directoryId;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public String getReagentSequence() {
        return reagentSequence;
    }

    public void setReagentSequence(String reagentSequence) {
        this.reagentSequence = reagentSequence;
    }

    public String getDetection() {
        return detection;
    }

    public void setDetection(String detection) {
        this.detection = detection;
    }

    public String getConcentration() {
        return concentration;
    }

    public void setConcentration(String concentration) {
        this.concentration = concentration;
    }

    public Double getTc() {
        return tc;
    }

    public void setTc(Double tc) {
        this.tc = tc;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getEquipmentNumber() {
        return equipmentNumber;
    }

    public void setEquipmentNumber(String equipmentNumber) {
        this.equipmentNumber = equipmentNumber;
    }

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getSampleGroupId() {
        return sampleGroupId;
    }

    public void setSampleGroupId(String sampleGroupId) {
        this.sampleGroupId = sampleGroupId;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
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

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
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

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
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
