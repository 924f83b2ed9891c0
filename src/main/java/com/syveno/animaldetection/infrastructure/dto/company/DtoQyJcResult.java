/*
 * Holds one detection result: an id, the detection, the concentration, tc, the test project, the
 * batch number and the creation time, all of them strings.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import java.io.Serializable;

/**
 * 企业检测结果
 */
public class DtoQyJcResult implements Serializable {

    public String id;
    public String detection;
    /**
     * concentration is text, not a number, so any arithmetic or comparison needs parsing and a
     * plan for null or non-numeric values.
     */
    public String concentration;
    /**
     * tc is a String here, while DtoServerReagentDetectionResult holds tc as a Double. Converting
     * between the two needs parsing, and null has to be handled in both directions.
     */
    public String tc;
    public String testProject;
    public String sequenceNumber;
    /**
     * The creation time is text, not a Date, so sorting results by time needs parsing first.
     */
    public String createTime;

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

    public String getTestProject() {
        return testProject;
    }

    public void setTestProject(String testProject) {
        this.testProject = testProject;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
