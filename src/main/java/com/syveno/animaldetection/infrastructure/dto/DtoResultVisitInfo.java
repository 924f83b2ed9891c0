package com.syveno.animaldetection.infrastructure.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so imgUrlList and any members added later must stay serializable for instances to
 * pass through Java serialization.
 */
public class DtoResultVisitInfo implements Serializable {
    private String id;
    private String customerInfoId;
    /**
     * visitTime is an unparsed String; ordering or comparing visits needs an explicit conversion.
     */
    private String visitTime;
    private String visitName;
    private String company;
    private String visitPhone;
    private String visitContent;
    private String visitLocation;
    private String gps;
    /**
     * images is a single string alongside imgUrlList, and the two are set independently.
     */
    private String images;
    private String userId;
    private String dictId;
    private String visitResult;
    private String remark;
    private String visitCustomerName;
    private String userName;
    private String visitTypeName;
    /**
     * The getter returns the stored list, not a copy.
     */
    private List<String> imgUrlList;
    /**
     * permission is stored as received and is not checked in this class.
     */
    private String permission;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerInfoId() {
        return customerInfoId;
    }

    public void setCustomerInfoId(String customerInfoId) {
        this.customerInfoId = customerInfoId;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getVisitName() {
        return visitName;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getVisitPhone() {
        return visitPhone;
    }

    public void setVisitPhone(String visitPhone) {
        this.visitPhone = visitPhone;
    }

    public String getVisitContent() {
        return visitContent;
    }

    public void setVisitContent(String visitContent) {
        this.visitContent = visitContent;
    }

    public String getVisitLocation() {
        return visitLocation;
    }

    public void setVisitLocation(String visitLocation) {
        this.visitLocation = visitLocation;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public String getVisitResult() {
        return visitResult;
    }

    public void setVisitResult(String visitResult) {
        this.visitResult = visitResult;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVisitCustomerName() {
        return visitCustomerName;
    }

    public void setVisitCustomerName(String visitCustomerName) {
        this.visitCustomerName = visitCustomerName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVisitTypeName() {
        return visitTypeName;
    }

    public void setVisitTypeName(String visitTypeName) {
        this.visitTypeName = visitTypeName;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
