package com.syveno.animaldetection.infrastructure.dto;

/**
 * The token travels next to the payload, so it is not part of T.
 */
public class DtoBaseResult<T> {
    public T data;
    public String token;
}
