/*
 * Holds one shared detection result as a flat set of text values. It carries ids, detection and
 * concentration, times, range and reference values, a serial number, test project and target, unit
 * and more. DtoServerReagentSequence types its ranges as Float and its times as Date, but every
 * field here is a String, so numbers and dates arrive unparsed and the reader must convert them.
 * It extends no base type, so it carries no inherited result code or message.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import java.io.Serializable;

/**
 * 他人分享的检测结果
 */
public class DtoResultOthersShare implements Serializable {

    public String id;
    public String detection;
    /**
     * Text, not a number; an empty or non-numeric value passes through unchanged.
     */
    public String concentration;
    public String tc;
    /**
     * createTime and cxTime are Strings here, so no date or number format is checked when they are
     * set.
     */
    public String createTime;
    public String cxTime;
    public String description;
    public String icon;
    /**
     * rangeMax and rangeMin are both text; nothing checks that the minimum lies below the maximum.
     */
    public String rangeMax;
    public String rangeMin;
    public String reference;
    public String serialNumber;
    public String testProject;
    public String testTarget;
    public String unit;
    /**
     * Text here, whereas DtoServerReagentSequence holds a field of the same name as an Integer.
     */
    public String ybxsbs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCxTime() {
        return cxTime;
    }

    public void setCxTime(String cxTime) {
        this.cxTime = cxTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRangeMax() {
        return rangeMax;
    }

    public void setRangeMax(String rangeMax) {
        this.rangeMax = rangeMax;
    }

    public String getRangeMin() {
        return rangeMin;
    }

    public void setRangeMin(String rangeMin) {
        this.rangeMin = rangeMin;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getTestProject() {
        return testProject;
    }

    public void setTestProject(String testProject) {
        this.testProject = testProject;
    }

    public String getTestTarget() {
        return testTarget;
    }

    public void setTestTarget(String testTarget) {
        this.testTarget = testTarget;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getYbxsbs() {
        return ybxsbs;
    }

    public void setYbxsbs(String ybxsbs) {
        this.ybxsbs = ybxsbs;
    }
}
