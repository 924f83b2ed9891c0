/*
 * Pairs a file's oldName with its savePath, both strings. The two are set separately, so one can
 * be null while the other is filled.
 */
package com.syveno.animaldetection.infrastructure.dto.product;

import java.io.Serializable;

/**
 * 产品资料
 */
public class DtoGoodsRes implements Serializable {

    public String oldName;
    public String savePath;

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
