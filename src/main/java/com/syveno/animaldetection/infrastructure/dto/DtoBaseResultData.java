package com.syveno.animaldetection.infrastructure.dto;

/**
 * Base for response payloads, which carry a server result code and message.
 */
public class DtoBaseResultData {
    public String resultCode;
    public String resultMessage;
}
