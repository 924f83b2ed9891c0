/*
 * Request carrying one DtoQyJcDetection on top of the shared request fields.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

public class DtoTaskDetectionRequest extends DtoCommonRequest {
    public DtoQyJcDetection entity;   //当前检测
}
