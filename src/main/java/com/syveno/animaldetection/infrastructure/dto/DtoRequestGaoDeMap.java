package com.syveno.animaldetection.infrastructure.dto;

/**
 * gps is a single string; this request converts a coordinate to an address.
 */
public class DtoRequestGaoDeMap extends DtoCommonRequest{
    public String gps;
}
