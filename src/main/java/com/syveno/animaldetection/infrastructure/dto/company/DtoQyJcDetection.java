/*
 * Carries one detection on top of the common request fields. It holds its own id, a source id with
 * an int source type, a reagent batch id, the detection, position data and two raw payload
 * strings. Every field is public and has a plain getter and setter, so nothing is checked before
 * the object is sent.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;

/**
 * 企业检测: a detection sent to the server with its raw data.
 */
public class DtoQyJcDetection extends DtoCommonRequest implements Serializable {

    public String id;
    public String sourceId;
    /**
     * This is a primitive int, so a source type that was never set reads as 0. No allowed values
     * are defined here.
     */
    public int sourceType;
    /**
     * This refers to a batch by id, and nothing here checks that the id exists.
     */
    public String sequenceNumberId;
    public String detection;
    public String gps;
    /**
     * dna and data are opaque strings. No encoding or size limit is applied here, so they are
     * carried exactly as set.
     */
    public String dna;
    public String data;
    /**
     * location is kept apart from gps, and neither one is derived from the other.
     */
    public String location;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSequenceNumberId() {
        return sequenceNumberId;
    }

    public void setSequenceNumberId(String sequenceNumberId) {
        this.sequenceNumberId = sequenceNumberId;
    }

    public String getDetection() {
        return detection;
    }

    public void setDetection(String detection) {
        this.detection = detection;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getDna() {
        return dna;
    }

    public void setDna(String dna) {
        this.dna = dna;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
