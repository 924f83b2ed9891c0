/*
 * Request wrapper that adds one QyJcDetectionResultDto entity to the common request fields; the
 * entity field is package-private and null until set.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

public class QyJcDetectionDto extends DtoCommonRequest{
    QyJcDetectionResultDto entity;

    public QyJcDetectionResultDto getEntity() {
        return entity;
    }

    public void setEntity(QyJcDetectionResultDto entity) {
        this.entity = entity;
    }
}
