/*
 * Holds one reagent batch record as the server sends it during sync. It is a flat carrier of batch
 * identity, test settings, numeric ranges and thresholds, free-form extension strings, and
 * record-keeping fields. Every field is public, and each getter and setter only reads or writes
 * that same field, so code may use either form and both see one state. No method validates,
 * converts or derives anything. Wrapper types (Integer, Float, Long, Date) are used throughout, so
 * any value can be null when the server leaves it out, and callers must null-check before
 * unboxing.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务器端试剂批次 (SequenceInfo)
 */
public class DtoServerReagentSequence implements Serializable {

    public String id;
    public String sequenceNumber;
    public String testProject;
    public String testSample;
    public String testTarget;
    /**
     * A java.util.Date is mutable, and the getter returns this very object, so changing the
     * returned Date changes this record too.
     */
    public Date productionTime;
    /**
     * Boxed, so an absent value stays null rather than 0; unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer expireMonth;
    /**
     * The Float fields in this block are boxed too: null means not sent, and it is distinct from
     * 0.0f, which is a real value.
     */
    public Float cStart;
    public Float cEnd;
    public Float ctWidth;
    public Float cSugges;
    public Float rangeMin;
    public Float rangeMax;
    public Float cutoffMin;
    public Float cutoffMax;
    /**
     * An Integer, not a Float like its neighbours; no unit or range is enforced here.
     */
    public Integer cxTime;
    public Integer ybxsbs;
    public Float middlePositive;
    public Float strongPositive;
    public String unit;
    public String reference;
    public Integer totalCnt;
    public String description;
    /**
     * Kept as a single String; this class does not parse or check its content.
     */
    public String standardCurve;
    /**
     * xLog, yLog and bjb0 are boxed Integers with no range checks, so any int value or null can be
     * stored.
     */
    public Integer xLog;
    public Integer yLog;
    public Integer bjb0;
    /**
     * ext1 to ext7 and ext20 are untyped String slots; nothing here gives them a format, so sender
     * and reader must agree on what each holds.
     */
    public String ext1;
    public String ext2;
    public String ext3;
    public String ext4;
    public String ext5;
    public String ext6;
    public String ext7;
    public String ext20;
    /**
     * createTime and updateTime are mutable Dates passed by reference through their getters and
     * setters, like productionTime.
     */
    public Date createTime;
    public Date updateTime;
    /**
     * A Long that may be null; no method here compares or increments it.
     */
    public Long version;
    /**
     * A boxed Integer kept as received; no method here reads it to hide or drop the record.
     */
    public Integer deleteFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getTestProject() {
        return testProject;
    }

    public void setTestProject(String testProject) {
        this.testProject = testProject;
    }

    public String getTestSample() {
        return testSample;
    }

    public void setTestSample(String testSample) {
        this.testSample = testSample;
    }

    public String getTestTarget() {
        return testTarget;
    }

    public void setTestTarget(String testTarget) {
        this.testTarget = testTarget;
    }

    public Date getProductionTime() {
        return productionTime;
    }

    public void setProductionTime(Date productionTime) {
        this.productionTime = productionTime;
    }

    public Integer getExpireMonth() {
        return expireMonth;
    }

    public void setExpireMonth(Integer expireMonth) {
        this.expireMonth = expireMonth;
    }

    /**
     * Accessor names keep the field's lowercase first letter (getcStart, setxLog and the like).
     * Bean tools drop get or set and decapitalize the rest, so they arrive at the same names as
     * the public fields.
     */
    public Float getcStart() {
        return cStart;
    }

    public void setcStart(Float cStart) {
        this.cStart = cStart;
    }

    public Float getcEnd() {
        return cEnd;
    }

    public void setcEnd(Float cEnd) {
        this.cEnd = cEnd;
    }

    public Float getCtWidth() {
        return ctWidth;
    }

    public void setCtWidth(Float ctWidth) {
        this.ctWidth = ctWidth;
    }

    public Float getcSugges() {
        return cSugges;
    }

    public void setcSugges(Float cSugges) {
        this.cSugges = cSugges;
    }

    public Float getRangeMin() {
        return rangeMin;
    }

    public void setRangeMin(Float rangeMin) {
        this.rangeMin = rangeMin;
    }

    public Float getRangeMax() {
        return rangeMax;
    }

    public void setRangeMax(Float rangeMax) {
        this.rangeMax = rangeMax;
    }

    public Float getCutoffMin() {
        return cutoffMin;
    }

    public void setCutoffMin(Float cutoffMin) {
        this.cutoffMin = cutoffMin;
    }

    public Float getCutoffMax() {
        return cutoffMax;
    }

    public void setCutoffMax(Float cutoffMax) {
        this.cutoffMax = cutoffMax;
    }

    public Integer getCxTime() {
        return cxTime;
    }

    public void setCxTime(Integer cxTime) {
        this.cxTime = cxTime;
    }

    public Integer getYbxsbs() {
        return ybxsbs;
    }

    public void setYbxsbs(Integer ybxsbs) {
        this.ybxsbs = ybxsbs;
    }

    public Float getMiddlePositive() {
        return middlePositive;
    }

    public void setMiddlePositive(Float middlePositive) {
        this.middlePositive = middlePositive;
    }

    public Float getStrongPositive() {
        return strongPositive;
    }

    public void setStrongPositive(Float strongPositive) {
        this.strongPositive = strongPositive;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Integer getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(Integer totalCnt) {
        this.totalCnt = totalCnt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStandardCurve() {
        return standardCurve;
    }

    public void setStandardCurve(String standardCurve) {
        this.standardCurve = standardCurve;
    }

    public Integer getxLog() {
        return xLog;
    }

    public void setxLog(Integer xLog) {
        this.xLog = xLog;
    }

    public Integer getyLog() {
        return yLog;
    }

    public void setyLog(Integer yLog) {
        this.yLog = yLog;
    }

    public Integer getBjb0() {
        return bjb0;
    }

    public void setBjb0(Integer bjb0) {
        this.bjb0 = bjb0;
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

    public String getExt6() {
        return ext6;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

    public String getExt20() {
        return ext20;
    }

    public void setExt20(String ext20) {
        this.ext20 = ext20;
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
