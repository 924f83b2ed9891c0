/*
 * Names the one message to mark as read through messageId, added to the fields of
 * DtoCommonRequest; the id stays null until set.
 */
package com.syveno.animaldetection.infrastructure.dto.user.message;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;

/**
 * 消息已读
 */
public class DtoUserMsgReadRequest extends DtoCommonRequest implements Serializable {

    public String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
