/*
 * Result holding a list of DtoJcReagentSequence entries under the shared DtoBaseResultData fields;
 * the list is null until set.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

import java.util.List;

public class DtoResultCompanySequenceList extends DtoBaseResultData {
    public List<DtoJcReagentSequence> entityList;

    public List<DtoJcReagentSequence> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<DtoJcReagentSequence> entityList) {
        this.entityList = entityList;
    }
}
