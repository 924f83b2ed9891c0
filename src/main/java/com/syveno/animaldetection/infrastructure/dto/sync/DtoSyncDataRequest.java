/*
 * Sends the requestId of an earlier sync request, on top of the common request fields inherited
 * from DtoCommonRequest; the value stays null unless set.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;

/**
 * 取同步结果
 */
public class DtoSyncDataRequest extends DtoCommonRequest implements Serializable {

    public String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
