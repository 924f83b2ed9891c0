/*
 * Adds a list of sequence strings to the common request fields. The setter stores the caller's own
 * list, so later changes to that list show through in the request.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;
import java.util.List;

/**
 * 按批次id取试剂
 */
public class DtoGetBySerialListRequest extends DtoCommonRequest implements Serializable {

    public List<String> sequences;

    public List<String> getSequences() {
        return sequences;
    }

    public void setSequences(List<String> sequences) {
        this.sequences = sequences;
    }
}
