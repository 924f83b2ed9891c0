/*
 * A stored result for a photographed test strip, saved directly as a Sugar ORM record rather than
 * through BaseSync. Every field is text, including the detection time and the image location.
 */
package com.syveno.utils.domain;

import com.orm.SugarRecord;

/**
 * JbDetectionResult 金标检测结果: a photographed strip's result.
 */
public class JbDetectionResult extends SugarRecord {

    private String userId;
    private String batchNumber;    //批号
    private String detectionResult;    //结果
    /**
     * Kept as text, so ordering by this column sorts as strings. Text in TimeUtil's yyyy-MM-dd
     * HH:mm:ss form still sorts in time order.
     */
    private String detectionTime;    //检测时间
    private String imageUrl;    //图片

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getDetectionResult() {
        return detectionResult;
    }

    public void setDetectionResult(String detectionResult) {
        this.detectionResult = detectionResult;
    }

    public String getDetectionTime() {
        return detectionTime;
    }

    public void setDetectionTime(String detectionTime) {
        this.detectionTime = detectionTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
