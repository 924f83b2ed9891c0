/*
 * Sugar ORM record holding three detection settings (ratio, variance and minimum T value), all as
 * strings. Any numeric use needs parsing elsewhere, because the accessors do no conversion or
 * checks.
 */
package com.syveno.utils.domain;

import com.orm.SugarRecord;

public class DetectionConfig extends SugarRecord{
    private String ratio;
    private String variance;
    private String minTValue;

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getVariance() {
        return variance;
    }

    public void setVariance(String variance) {
        this.variance = variance;
    }

    public String getMinTValue() {
        return minTValue;
    }

    public void setMinTValue(String minTValue) {
        this.minTValue = minTValue;
    }
}
