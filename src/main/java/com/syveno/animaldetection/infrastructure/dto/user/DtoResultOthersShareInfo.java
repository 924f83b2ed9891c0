/*
 * Holds an id and name pair; it extends no base type, so it carries only these two Strings, and
 * either may be null.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import java.io.Serializable;

/**
 * 他人分享的目录 / 用户 / 试剂
 */
public class DtoResultOthersShareInfo implements Serializable {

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
