/*
 * Holds one location report as three strings, latitude, longitude and time, with no parsing or
 * range check, so any text, including null, passes through the getters and setters unchanged.
 */
package com.syveno.animaldetection.infrastructure.dto;

import java.io.Serializable;

/**
 * 定位上报: where and when
 */
public class DtoLocation implements Serializable {

    public String lat;
    public String lng;
    public String time;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
