/*
 * A common request carrying one id; doRequest fills its common fields when deviceId is null.
 */
package com.syveno.animaldetection.infrastructure.dto;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;

/**
 * 按id请求
 */
public class DtoIdRequest extends DtoCommonRequest implements Serializable {

    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
