package com.syveno.animaldetection.infrastructure.dto;

/**
 * Extends the standard result with online-result fields, all kept as Strings. concentration is not
 * parsed as a number here.
 */
public class DtoOnLineResultData extends  DtoBaseResultData{

    private String message;
    private String tc;
    private String concentration;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getConcentration() {
        return concentration;
    }

    public void setConcentration(String concentration) {
        this.concentration = concentration;
    }
}
