/*
 * Holds one device log entry, serializable, with public fields and a getter and setter for each.
 */
package com.syveno.animaldetection.infrastructure.dto;

import java.io.Serializable;

/**
 * 设备日志
 */
public class DtoDeviceLog implements Serializable {

    public String logType;
    public String logInfo;
    /**
     * The time is kept as a string, not a Date, so whatever format the writer used is stored
     * unchanged.
     */
    public String logTime;
    public String logDevice;
    public String userId;

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getLogInfo() {
        return logInfo;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getLogDevice() {
        return logDevice;
    }

    public void setLogDevice(String logDevice) {
        this.logDevice = logDevice;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
