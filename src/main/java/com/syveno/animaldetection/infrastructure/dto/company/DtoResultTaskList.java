/*
 * Result holding a list of DtoQyJcTaskInfo entries under the shared DtoBaseResultData fields; null
 * until set.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

import java.util.List;

public class DtoResultTaskList extends DtoBaseResultData {
    public List<DtoQyJcTaskInfo> entityList;

    public List<DtoQyJcTaskInfo> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<DtoQyJcTaskInfo> entityList) {
        this.entityList = entityList;
    }
}
