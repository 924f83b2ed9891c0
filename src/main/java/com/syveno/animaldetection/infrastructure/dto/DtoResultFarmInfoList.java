package com.syveno.animaldetection.infrastructure.dto;

import java.util.List;

/**
 * Farm list returned next to the standard result code and message.
 */
public class DtoResultFarmInfoList extends DtoBaseResultData {

    public List<DtoResultFarmInfo> farmInfos;

    public List<DtoResultFarmInfo> getFarmInfos() {
        return farmInfos;
    }

    public void setFarmInfos(List<DtoResultFarmInfo> farmInfos) {
        this.farmInfos = farmInfos;
    }
}
