/*
 * Result of a lookup by reagent sequence number: it adds one list of server reagent sequences to
 * the base result data. The list is null until set and is stored by reference.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

import java.util.List;

/**
 * 根据试剂序号获取试剂接口返回结果
 */
public class DtoGetBySequenceNumberResult extends DtoBaseResultData {
    /**
     * 试剂列表
     */
    private List<DtoServerReagentSequence> sequenceList;

    public List<DtoServerReagentSequence> getSequenceList() {
        return sequenceList;
    }

    public void setSequenceList(List<DtoServerReagentSequence> sequenceList) {
        this.sequenceList = sequenceList;
    }
}
