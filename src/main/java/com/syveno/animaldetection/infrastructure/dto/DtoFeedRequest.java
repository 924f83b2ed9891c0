package com.syveno.animaldetection.infrastructure.dto;

/**
 * resId points at a resource record, not at the feedback itself.
 */
public class DtoFeedRequest extends DtoCommonRequest{
    public String title;
    public String username;
    public String tel;
    public String content;

    //资源表ID
    public String resId;
}
