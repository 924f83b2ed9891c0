package com.syveno.animaldetection.infrastructure.dto;

import java.util.List;

/**
 * Every field is a String, including age and area. Numeric values must be turned into text before
 * they are sent.
 */
public class DtoFarmRequest extends DtoCommonRequest{
    public String farmName;
    public String farmLocation;
    public String registerName;
    public String registerContact;
    public String registerAddress;
    public String contactName;
    public String contactPhone;
    public String contactAge;
    public String farmArea;
    public String images;
    public String gps;
    public String dictIds;
    public String id;
    public List<DtoResultFarmBreedInfo> farmBreedInfos;
}
