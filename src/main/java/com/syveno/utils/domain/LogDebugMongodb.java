/*
 * A Sugar ORM row that holds a log entry's type, message, time and device description, all as
 * text.
 */
package com.syveno.utils.domain;

import com.orm.SugarRecord;

/**
 * LogDebugMongodb 操作日志, uploaded to the server.
 */
public class LogDebugMongodb extends SugarRecord {

    /**
     * The type is text, so the detection type is the string 1 and must be compared with equals.
     */
    private String logType;    //1 检测
    private String logInfo;
    private String logTime;
    private String logDevice;    //手机信息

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
}
