/*
 * Describes one detection task sent with the common request fields. It records what the task is,
 * which farm and customer it concerns, its sample, where it took place, and which user created it
 * on which terminal. Farm and customer each appear as both an id and a name. The class does not
 * link these, so whoever fills the object has to keep them in step. The only non-String field is
 * the int type.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;

/**
 * 检测任务
 */
public class DtoQyJcTaskInfo extends DtoCommonRequest implements Serializable {

    public String id;
    public String name;
    /**
     * This is a primitive int, so a type that was never set reads as 0, and no allowed values are
     * listed here.
     */
    public int type;
    /**
     * farmId and farmName are stored independently. Changing one does not update the other.
     */
    public String farmId;
    public String farmName;
    /**
     * customerId and customerName are likewise independent strings with no link enforced between
     * them.
     */
    public String customerId;
    public String customerName;
    /**
     * sampleId is a plain string, and nothing here checks it against any sample record.
     */
    public String sampleId;
    public String remark;
    /**
     * gps and location are separate strings. Neither is parsed, and neither is derived from the
     * other.
     */
    public String gps;
    public String location;
    /**
     * terminalId and userId are taken as set, and no lookup or check happens in this class.
     */
    public String terminalId;
    public String userId;
    /**
     * The creation time is text, not a Date, so its format is whatever the setter received.
     */
    public String createTime;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFarmId() {
        return farmId;
    }

    public void setFarmId(String farmId) {
        this.farmId = farmId;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSampleId() {
        return sampleId;
    }

    public void setSampleId(String sampleId) {
        this.sampleId = sampleId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
