package com.syveno.animaldetection.infrastructure.dto;

/**
 * Sends the error title and message along with the inherited common device and client fields.
 */
public class ExceptionUpload extends DtoCommonRequest {
    private String errorMessage;
    private String errorMessageTitle;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessageTitle() {
        return errorMessageTitle;
    }

    public void setErrorMessageTitle(String errorMessageTitle) {
        this.errorMessageTitle = errorMessageTitle;
    }
}
