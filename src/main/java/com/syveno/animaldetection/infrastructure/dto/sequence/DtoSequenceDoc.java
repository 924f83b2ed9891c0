/*
 * Names a reagent instruction document and gives its url. Both strings are stored and returned as
 * set, with no check.
 */
package com.syveno.animaldetection.infrastructure.dto.sequence;

import java.io.Serializable;

/**
 * 试剂说明书
 */
public class DtoSequenceDoc implements Serializable {

    public String name;
    public String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
