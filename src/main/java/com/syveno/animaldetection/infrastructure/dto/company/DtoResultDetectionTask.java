/*
 * Result wrapping one DtoQyJcDetection entity under the shared result fields; it stays null until
 * set.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

/**
 * 当前检测类
 */
public class DtoResultDetectionTask extends DtoBaseResultData {
    public DtoQyJcDetection entity;   //当前检测

    public DtoQyJcDetection getEntity() {
        return entity;
    }

    public void setEntity(DtoQyJcDetection entity) {
        this.entity = entity;
    }
}
