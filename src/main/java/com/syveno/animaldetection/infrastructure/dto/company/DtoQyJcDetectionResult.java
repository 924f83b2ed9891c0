/*
 * Detection result row whose fields, concentration and createTime included, are all Strings with
 * plain getters and setters. No parsing happens here, so turning concentration into a number or
 * createTime into a date, and handling empty or malformed values, is left to the caller.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

public class DtoQyJcDetectionResult {
    private String id;
    private String tc;
    /**
     * A String, not a number, so any sorting or comparison follows the text as received.
     */
    private String concentration;
    private String createTime;
    private String sequenceNumberId;
    private String seqName;
    private String seqUnit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getConcentration() {
        return concentration;
    }

    public void setConcentration(String concentration) {
        this.concentration = concentration;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSequenceNumberId() {
        return sequenceNumberId;
    }

    public void setSequenceNumberId(String sequenceNumberId) {
        this.sequenceNumberId = sequenceNumberId;
    }

    public String getSeqName() {
        return seqName;
    }

    public void setSeqName(String seqName) {
        this.seqName = seqName;
    }

    public String getSeqUnit() {
        return seqUnit;
    }

    public void setSeqUnit(String seqUnit) {
        this.seqUnit = seqUnit;
    }
}
