package com.syveno.animaldetection.infrastructure.dto;

/**
 * Carries the common request fields plus the detection result to calculate.
 */
public class DtoCalculationRequest extends DtoCommonRequest{
    public String detectionResultId;
}
