/*
 * Describes one reagent batch: its id, its sequenceNumber, the test project, the test target and
 * the unit, all stored as strings.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import java.io.Serializable;

/**
 * 企业试剂批次
 */
public class DtoJcReagentSequence implements Serializable {

    /**
     * id and sequenceNumber are two separate strings, and nothing here ties one to the other.
     */
    public String id;
    public String sequenceNumber;
    public String testProject;
    public String testTarget;
    /**
     * unit is plain text with no fixed set of values, so no conversion of amounts happens in this
     * class.
     */
    public String unit;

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
}
