package com.syveno.animaldetection.infrastructure.dto;

/**
 * zsm is the trace code.
 */
public class DtoTraceRequest extends DtoCommonRequest {
    public String zsm;//追溯码
}
