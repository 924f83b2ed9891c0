package com.syveno.animaldetection.infrastructure.dto;

import java.util.List;

/**
 * 上报设备日志的请求类
 */
public class DtoReportDeviceLogRequest extends DtoCommonRequest {

    /**
     * The accessors are named getLogList and setLodList, not after the field. Code that relies on
     * bean-property names will see different names on the getter and setter.
     */
    private List<DtoDeviceLog> logs;//待上传的日志列表

    public List<DtoDeviceLog> getLogList() {
        return logs;
    }

    public void setLodList(List<DtoDeviceLog> logList) {
        this.logs = logList;
    }
}
