package com.syveno.animaldetection.infrastructure.dto;

import java.util.List;

/**
 * Visit types share the item type used for breed types.
 */
public class DtoResultVisitWayList extends DtoBaseResultData {
    public List<DtoResultVisitWayInfo> visitTypes;

    public List<DtoResultVisitWayInfo> getVisitTypes() {
        return visitTypes;
    }

    public void setVisitTypes(List<DtoResultVisitWayInfo> visitTypes) {
        this.visitTypes = visitTypes;
    }
}
