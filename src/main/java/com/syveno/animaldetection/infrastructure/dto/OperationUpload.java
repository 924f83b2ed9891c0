/*
 * Request that adds a list of LogDebugMongodb log entries to the shared DtoCommonRequest fields.
 */
package com.syveno.animaldetection.infrastructure.dto;

import com.syveno.utils.domain.LogDebugMongodb;

import java.util.List;

public class OperationUpload extends DtoCommonRequest {
    /**
     * 日志集合
     */
    public List<LogDebugMongodb> logs;

    public List<LogDebugMongodb> getLogs() {
        return logs;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to it show up here; null leaves
     * logs empty.
     */
    public void setLogs(List<LogDebugMongodb> logs) {
        this.logs = logs;
    }
}
