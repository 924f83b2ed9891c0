/*
 * Carries the reply to a serial-number request: a result code, a message and the serial number.
 * All three are Strings that stay null until set, and the setters do no checks.
 */
package com.syveno.animaldetection.factoryAgentMvp.been;

import java.io.Serializable;

/**
 * 样本编号
 */
public class SerialnumberBeen implements Serializable {

    public String resultCode;
    public String resultMessage;
    public String serialNumber;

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

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
