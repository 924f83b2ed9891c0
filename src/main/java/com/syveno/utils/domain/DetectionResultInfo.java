/*
 * A stored detection row that holds the sample number, the kit batch id, the reader, the measured
 * concentration and T/C ratio, success flag, raw hex data, place and times, plus five extension
 * columns. It extends BaseSync. Boxed number and flag fields may hold null.
 */
package com.syveno.utils.domain;

import com.syveno.utils.annotation.MapProperty;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import java.util.Date;

/**
 * DetectionResultInfo 检测结果
 */
public class DetectionResultInfo extends BaseSync {

    @Unique
    @MapProperty(mapProperty = "id")
    private String resultId;    //关联mongodb标识
    private String directoryId;    //所属工作目录
    private String reagentSequence;    //试剂批次 sequenceId
    private String detection;    //样品编号
    private String concentration;    //浓度
    /**
     * Boxed, so a row without a computed ratio holds null here, and unboxing it directly would
     * throw NullPointerException.
     */
    private Double tc;    //T/C比值
    /**
     * Boxed Boolean, so null is distinct from false. Check for null before using it in a
     * condition.
     */
    private Boolean status;    //检测是否成功
    private String equipmentNumber;    //读卡器 DNA
    private String originalData;    //原始数据 hex
    private String gps;    //位置
    private String place;    //检测地点
    private String sampleGroupId;    //样品组
    /**
     * Boxed, so rows saved without an order carry null. A comparator must place those rows
     * explicitly.
     */
    private Integer orderIndex;    //排序
    private String createUserId;    //创建人
    private Date createTime;    //创建时间
    private Date updateTime;    //更新时间
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;    //图片
    private String ext5;    //亚组id
    @Ignore
    private SequenceInfo sequenceInfo;    //试剂批次（不存入数据库）

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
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

    /**
     * Returns the held Date itself, so a caller that changes it changes this record's value before
     * the next save.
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

    /**
     * On a record just loaded from the database this is null until setSequenceInfo is called,
     * because the field is not stored.
     */
    public SequenceInfo getSequenceInfo() {
        return sequenceInfo;
    }

    public void setSequenceInfo(SequenceInfo sequenceInfo) {
        this.sequenceInfo = sequenceInfo;
    }
}
