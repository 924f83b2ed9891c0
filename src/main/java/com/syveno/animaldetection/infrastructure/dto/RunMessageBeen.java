/*
 * Result carrying runtime settings: a server ip, a help document URL, a check ratio, and a push
 * app key and secret pair, each with a plain getter and setter.
 */
package com.syveno.animaldetection.infrastructure.dto;

public class RunMessageBeen extends DtoBaseResultData {
    private String ip;
    private String helpDocumentUrl;
    /**
     * Boxed Double, so it is null when unset, and unboxing it into a double then throws
     * NullPointerException.
     */
    private Double cCheckRatio;
    private String pushAppKey;
    private String pushAppSecret;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getHelpDocumentUrl() {
        return helpDocumentUrl;
    }

    public void setHelpDocumentUrl(String helpDocumentUrl) {
        this.helpDocumentUrl = helpDocumentUrl;
    }

    public Double getcCheckRatio() {
        return cCheckRatio;
    }

    public void setcCheckRatio(Double cCheckRatio) {
        this.cCheckRatio = cCheckRatio;
    }

    public String getPushAppKey() {
        return pushAppKey;
    }

    public void setPushAppKey(String pushAppKey) {
        this.pushAppKey = pushAppKey;
    }

    public String getPushAppSecret() {
        return pushAppSecret;
    }

    public void setPushAppSecret(String pushAppSecret) {
        this.pushAppSecret = pushAppSecret;
    }
}
