package com.syveno.animaldetection.infrastructure.dto;

/**
 * Field names match DtoResultVisitInfo, but there is no id here, and resId refers to a resource
 * record.
 */
public class DtoVisitRequest extends DtoCommonRequest{
    public String customerInfoId;
    public String visitTime;
    public String visitName;
    public String company;
    public String visitPhone;
    public String visitContent;
    public String visitLocation;
    public String gps;
    public String images;
    public String dictId;
    public String visitResult;
    public String remark;
    public String resId;
}
