package com.syveno.animaldetection.infrastructure.dto;

import java.util.List;

/**
 * Visit records returned next to the standard result code and message.
 */
public class DtoResultVisitInfoList extends DtoBaseResultData {

    public List<DtoResultVisitInfo> visitRecordList;

    public List<DtoResultVisitInfo> getVisitRecordList() {
        return visitRecordList;
    }

    public void setVisitRecordList(List<DtoResultVisitInfo> visitRecordList) {
        this.visitRecordList = visitRecordList;
    }
}
