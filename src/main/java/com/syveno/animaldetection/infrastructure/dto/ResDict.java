/*
 * A single dictionary entry made of four strings: id, name, type and pid.
 */
package com.syveno.animaldetection.infrastructure.dto;

import java.io.Serializable;

/**
 * 字典项
 */
public class ResDict implements Serializable {

    public String id;
    public String name;
    /**
     * type is free text, and this class defines no fixed set of values for it.
     */
    public String type;
    /**
     * pid is a plain string, stored and returned without any check.
     */
    public String pid;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
