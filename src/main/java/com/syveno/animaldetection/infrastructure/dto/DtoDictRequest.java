/*
 * Asks for dictionary entries under a parent id and a type; as a DtoCommonRequest, its common
 * fields are filled by doRequest when deviceId is null.
 */
package com.syveno.animaldetection.infrastructure.dto;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;

/**
 * 字典查询: the children of a dictionary entry by type.
 */
public class DtoDictRequest extends DtoCommonRequest implements Serializable {

    public String pid;
    public String type;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
