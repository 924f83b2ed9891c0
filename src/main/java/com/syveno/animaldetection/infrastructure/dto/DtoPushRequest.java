package com.syveno.animaldetection.infrastructure.dto;

public class DtoPushRequest extends DtoCommonRequest{
    /**
     * Push registration values are nested in entity, not flattened into the request fields.
     */
    private SysPushRegister entity;

    public SysPushRegister getEntity() {
        return entity;
    }

    public void setEntity(SysPushRegister entity) {
        this.entity = entity;
    }

    /**
     * Holds the push app key, secret and device id. The no-argument constructor leaves all three
     * null until the setters are called.
     */
    public static class SysPushRegister {
        private String pushAppKey;

        private String pushAppSecret;

        private String pushDeviceId;

        public SysPushRegister() {
        }

        public SysPushRegister(String pushAppKey, String pushAppSecret, String pushDeviceId) {
            this.pushAppKey = pushAppKey;
            this.pushAppSecret = pushAppSecret;
            this.pushDeviceId = pushDeviceId;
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

        public String getPushDeviceId() {
            return pushDeviceId;
        }

        public void setPushDeviceId(String pushDeviceId) {
            this.pushDeviceId = pushDeviceId;
        }
    }
}
