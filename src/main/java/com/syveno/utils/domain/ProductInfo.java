/*
 * Holds a product's source and place of origin as a Serializable pair of texts with no database
 * mapping.
 */
package com.syveno.utils.domain;

import java.io.Serializable;

/**
 * ProductInfo 产品追溯信息
 */
public class ProductInfo implements Serializable {

    private String source;    //来源
    private String place;    //产地

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}
