package com.syveno.animaldetection.infrastructure.dto;

/**
 * Carries the address text resolved from a gps string.
 */
public class DtoResultGaoDeAddress extends DtoBaseResultData {

    private String gpsAddress;

    public String getGpsAddress() {
        return gpsAddress;
    }

    public void setGpsAddress(String gpsAddress) {
        this.gpsAddress = gpsAddress;
    }
}
