/*
 * Result holding a list of Appsowmap entries, public and also reachable by getter and setter; null
 * until set.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

import java.util.List;

public class DtoAppsowMapList extends DtoBaseResultData {
    public List<Appsowmap> entityList;

    public List<Appsowmap> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<Appsowmap> entityList) {
        this.entityList = entityList;
    }
}
