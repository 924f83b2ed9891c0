package com.syveno.animaldetection.infrastructure.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every member type, including the lists of DtoResultFarmBreedInfo, ImageInfo and
 * DtoResultVisitWayInfo, must also be Serializable for instances to pass through Java
 * serialization.
 */
public class DtoResultFarmInfo implements Serializable {
    private String id;
    private String farmName;
    private String farmLocation;
    private String registerName;
    private String registerContact;
    private String registerAddress;
    private String contactName;
    private String contactPhone;
    /**
     * contactAge is an Integer here but a String in DtoFarmRequest, so copying between the two
     * needs a conversion. The value may be null.
     */
    private Integer contactAge;
    private String farmArea;
    /**
     * images is a single string, separate from the structured imgInfoList below. Updating one does
     * not update the other.
     */
    private String images;
    private String dictIds;
    private String userId;
    private String gps;
    private List<DtoResultFarmBreedInfo> farmBreedInfos;
    /**
     * The getters return the stored list itself, so changes a caller makes to it change this
     * object.
     */
    private List<ImageInfo> imgInfoList;
    private List<DtoResultVisitWayInfo> breedTypesList;
    /**
     * permission is kept as an opaque string; nothing in this class interprets it.
     */
    private String permission;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getFarmLocation() {
        return farmLocation;
    }

    public void setFarmLocation(String farmLocation) {
        this.farmLocation = farmLocation;
    }

    public String getRegisterName() {
        return registerName;
    }

    public void setRegisterName(String registerName) {
        this.registerName = registerName;
    }

    public String getRegisterContact() {
        return registerContact;
    }

    public void setRegisterContact(String registerContact) {
        this.registerContact = registerContact;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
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

    public Integer getContactAge() {
        return contactAge;
    }

    public void setContactAge(Integer contactAge) {
        this.contactAge = contactAge;
    }

    public String getFarmArea() {
        return farmArea;
    }

    public void setFarmArea(String farmArea) {
        this.farmArea = farmArea;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getDictIds() {
        return dictIds;
    }

    public void setDictIds(String dictIds) {
        this.dictIds = dictIds;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<DtoResultFarmBreedInfo> getFarmBreedInfos() {
        return farmBreedInfos;
    }

    public void setFarmBreedInfos(List<DtoResultFarmBreedInfo> farmBreedInfos) {
        this.farmBreedInfos = farmBreedInfos;
    }

    public List<ImageInfo> getImgInfoList() {
        return imgInfoList;
    }

    public void setImgInfoList(List<ImageInfo> imgInfoList) {
        this.imgInfoList = imgInfoList;
    }

    public List<DtoResultVisitWayInfo> getBreedTypesList() {
        return breedTypesList;
    }

    public void setBreedTypesList(List<DtoResultVisitWayInfo> breedTypesList) {
        this.breedTypesList = breedTypesList;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
