package com.syveno.animaldetection.infrastructure.dto;

/**
 * Carries the serial number, equipment number and raw data string for a standard check.
 */
public class DtoStandardCheckRequest extends DtoCommonRequest {
    public String serialNumber;//序列号
    public String equipmentNumber;//设备编号
    public String originalData;//数据串
}
