/*
 * Holds one sample-number detail row exchanged during sync: its id, a delete flag, the id of the
 * owning sample number, the number text and its index. The three String setters strip leading and
 * trailing whitespace and keep null as null. The Integer setters store their values unchanged.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import com.syveno.utils.annotation.MapProperty;

/**
 *
 * 服务器端样品编号info
 */
public class DtoServerJcSampleNumberInfo {

    /**
     * 样品编号详情id
     */
    @MapProperty(mapProperty = "sampleInfoId")
    private String id;

    private Integer deleteFlag;

    /**
     * 所属样品编号id
     */
    private String sampleNumberId;

    /**
     * '样品编号'
     */
    private String sampleNumber;
    /**
     * 编号下标，最小1开始
     */
    private Integer numberIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Tracing the trim: " a1 " is stored as "a1", and an all-blank id becomes an empty string
        // rather than null.
        this.id = id == null ? null : id.trim();
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getSampleNumberId() {
        return sampleNumberId;
    }

    public void setSampleNumberId(String sampleNumberId) {
        this.sampleNumberId = sampleNumberId == null ? null : sampleNumberId.trim();
    }

    public String getSampleNumber() {
        return sampleNumber;
    }

    public void setSampleNumber(String sampleNumber) {
        this.sampleNumber = sampleNumber == null ? null : sampleNumber.trim();
    }

    public Integer getNumberIndex() {
        return numberIndex;
    }

    public void setNumberIndex(Integer numberIndex) {
        this.numberIndex = numberIndex;
    }
}
