/*
 * Describes one breed kept on a farm: a dictionary id with a display name, plus area and scale,
 * all held as strings.
 */
package com.syveno.animaldetection.infrastructure.dto;

import java.io.Serializable;

/**
 * 养殖场的养殖种类
 */
public class DtoResultFarmBreedInfo implements Serializable {

    /**
     * dictId and breedTypeName are stored separately, so they can disagree if only one of them is
     * set.
     */
    public String dictId;
    public String breedTypeName;
    /**
     * area and scale are text, so any units or numeric parsing are left to the callers.
     */
    public String area;
    public String scale;

    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public String getBreedTypeName() {
        return breedTypeName;
    }

    public void setBreedTypeName(String breedTypeName) {
        this.breedTypeName = breedTypeName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }
}
