/*
 * Adds a single sequenceNumber string to the common request fields. It is carried as set, so a
 * null or blank value is not caught here.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;

/**
 * 按批号取试剂
 */
public class DtoGetBySequenceNumberRequest extends DtoCommonRequest implements Serializable {

    public String sequenceNumber;

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
