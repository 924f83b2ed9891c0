package com.syveno.animaldetection.infrastructure.dto;

/**
 * Client and device fields shared by every request; subclasses inherit them and copy them in from
 * a prepared instance.
 */
public class DtoCommonRequest {
    public String deviceId;
    public String uos;
    public String version;
    public String interfaceVersion;
    public String uid;
    public String source;
    public String userAgent;
    public String lng;
    public String lat;
    public String secondSource;

    /**
     * 子类调用，用于将子类需要的公共参数设置成通用的
     */
    public void setCommonRequest(DtoCommonRequest dto) {
        // A null source leaves every field unchanged rather than clearing it.
        if (dto != null) {
            deviceId = dto.deviceId;
            uos = dto.uos;
            version = dto.version;
            interfaceVersion = dto.interfaceVersion;
            uid = dto.uid;
            source = dto.source;
            userAgent = dto.userAgent;
            lng = dto.lng;
            lat = dto.lat;
            secondSource = dto.secondSource;
        }
    }

    /**
     * 子类调用，用于将子类需要的公共参数设置成通用的
     * (不包含经纬度，经纬度由业务传入)
     */
    public void setDefaultCommonRequest(DtoCommonRequest dto) {
        // Copies everything except lng and lat, so coordinates the caller has already set survive
        // the copy.
        if (dto != null) {
            deviceId = dto.deviceId;
            uos = dto.uos;
            version = dto.version;
            interfaceVersion = dto.interfaceVersion;
            uid = dto.uid;
            source = dto.source;
            userAgent = dto.userAgent;
            secondSource = dto.secondSource;
        }
    }
}
