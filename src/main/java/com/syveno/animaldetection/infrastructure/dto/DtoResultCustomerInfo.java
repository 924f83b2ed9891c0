/*
 * Carries one customer record as a set of public String fields with matching getter and setter
 * pairs. Nothing is validated or converted, so ids, phone numbers, coordinates and times all stay
 * text exactly as set. Writing a field directly or through its setter reaches the same storage.
 */
package com.syveno.animaldetection.infrastructure.dto;

import java.io.Serializable;

/**
 * 客户信息
 */
public class DtoResultCustomerInfo implements Serializable {

    public String id;
    public String name;
    public String company;
    public String contactName;
    public String contactPhone;
    public String address;
    /**
     * The coordinates are kept as one string rather than a latitude/longitude pair, and no format
     * is enforced here. Code that splits this value must handle null or malformed text itself.
     */
    public String gps;
    public String remark;
    /**
     * This is plain text, and nothing in this class parses it or checks it against the
     * MenuPermission words.
     */
    public String permission;
    /**
     * The creation time is held as a string, not a Date, so sorting or comparing by it needs
     * parsing first.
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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
