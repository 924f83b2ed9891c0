/*
 * Carries a notice-list reply: a result code and message as Strings, plus the notices as
 * InformationPublicity items. The list stays null when nothing set it, and AnnouncementActivity's
 * records returns it as it is.
 */
package com.syveno.animaldetection.factoryAgentMvp.been;

import com.syveno.animaldetection.infrastructure.dto.InformationPublicity;
import java.io.Serializable;
import java.util.List;

/**
 * 公告列表
 */
public class InformationRequest implements Serializable {

    public String resultCode;
    public String resultMessage;
    public List<InformationPublicity> entityList;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public List<InformationPublicity> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<InformationPublicity> entityList) {
        this.entityList = entityList;
    }
}
