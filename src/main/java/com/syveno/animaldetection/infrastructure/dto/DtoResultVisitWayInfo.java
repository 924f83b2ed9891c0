/*
 * A bare id and name pair. Both strings are stored and returned as given, and null is allowed.
 */
package com.syveno.animaldetection.infrastructure.dto;

import java.io.Serializable;

/**
 * 拜访方式 / 养殖种类字典项
 */
public class DtoResultVisitWayInfo implements Serializable {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
