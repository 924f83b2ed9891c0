/*
 * Upload reply with a result code, a message and an id, all public Strings.
 */
package com.syveno.animaldetection.infrastructure.dto;

public class UploadImageResponse {
    public String resultCode;
    public String resultMessage;
    public String id;
}
