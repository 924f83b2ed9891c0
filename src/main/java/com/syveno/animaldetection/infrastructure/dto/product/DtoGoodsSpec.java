/*
 * One product specification as a name and value pair of strings. The value is text, so numbers and
 * units stay as written.
 */
package com.syveno.animaldetection.infrastructure.dto.product;

import java.io.Serializable;

/**
 * 产品规格
 */
public class DtoGoodsSpec implements Serializable {

    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
