package com.syveno.animaldetection.infrastructure.dto;

import java.util.List;

/*
*上传轨迹的数据请求类
*/
public class DtoReportLocation extends DtoCommonRequest{

    /**
     * List of track points to upload in one request. The list is stored by reference.
     */
    private List<DtoLocation> gpsList;

    public List<DtoLocation> getGpsList() {
        return gpsList;
    }

    public void setGpsList(List<DtoLocation> gpsList) {
        this.gpsList = gpsList;
    }
}
