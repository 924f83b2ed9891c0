/*
 * Result holding a list of DtoQyJcResult entries under the shared DtoBaseResultData fields; null
 * until set.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

import java.util.List;

public class DtoResultCompanyTaskList extends DtoBaseResultData {
    public List<DtoQyJcResult> entityList;

    public List<DtoQyJcResult> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<DtoQyJcResult> entityList) {
        this.entityList = entityList;
    }
}
