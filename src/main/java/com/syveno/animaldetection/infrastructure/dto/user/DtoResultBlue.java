/*
 * Returns the device number found for a lookup, alongside the inherited result fields; it is a
 * plain String and may be null.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import java.io.Serializable;

/**
 * 按蓝牙号查设备
 */
public class DtoResultBlue extends DtoBaseResultData implements Serializable {

    public String deviceNumber;

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }
}
