/*
 * Returns the requestId of a sync request, together with the inherited result code and message.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import java.io.Serializable;

/**
 * 同步请求已受理: the id to fetch the result with.
 */
public class DtoSyncResult extends DtoBaseResultData implements Serializable {

    public String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }


    /**
     * Reads the inherited resultCode field directly; this class adds no setter for it or for
     * resultMessage.
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

}
