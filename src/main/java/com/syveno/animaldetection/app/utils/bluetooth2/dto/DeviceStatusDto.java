package com.syveno.animaldetection.app.utils.bluetooth2.dto;

import java.io.Serializable;

/**
 * 设备状态, as the reader reports it with a key press.
 */
public class DeviceStatusDto implements Serializable {

    /**
     * All fields are kept as the text the reader reported. Nothing in this class parses or checks
     * them.
     */
    private String voltage;
    private String turnOnTime;
    private String delayTimeHign;
    private String delayTimeLow;

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getTurnOnTime() {
        return turnOnTime;
    }

    public void setTurnOnTime(String turnOnTime) {
        this.turnOnTime = turnOnTime;
    }

    public String getDelayTimeHign() {
        return delayTimeHign;
    }

    public void setDelayTimeHign(String delayTimeHign) {
        this.delayTimeHign = delayTimeHign;
    }

    public String getDelayTimeLow() {
        return delayTimeLow;
    }

    public void setDelayTimeLow(String delayTimeLow) {
        this.delayTimeLow = delayTimeLow;
    }
}
