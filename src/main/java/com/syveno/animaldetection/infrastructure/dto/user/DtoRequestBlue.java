/*
 * Request carrying one public bluetoothNumber string on top of the common request fields.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

public class DtoRequestBlue extends DtoCommonRequest {

    /**
     * 属性 bluetoothNumber 蓝牙号码
     */
    public String bluetoothNumber;

}
