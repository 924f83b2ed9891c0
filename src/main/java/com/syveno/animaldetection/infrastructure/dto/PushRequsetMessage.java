/*
 * Request that adds a push record id and an int status to the shared DtoCommonRequest fields.
 */
package com.syveno.animaldetection.infrastructure.dto;

public class PushRequsetMessage extends DtoCommonRequest {
    private String pushRecordId;
    /**
     * Left unset, status reads as 0.
     */
    private int status;

    public String getPushRecordId() {
        return pushRecordId;
    }

    public void setPushRecordId(String pushRecordId) {
        this.pushRecordId = pushRecordId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
