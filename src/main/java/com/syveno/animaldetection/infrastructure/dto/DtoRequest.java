package com.syveno.animaldetection.infrastructure.dto;

/**
 * Outer envelope: data is a JSON string, not a nested object.
 */
public class DtoRequest {
    /**json字符串*/
    public  String data;

    /**令牌*/
    public String token;
}
