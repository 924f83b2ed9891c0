package com.syveno.animaldetection.dto;

import java.io.Serializable;

/**
 * 接口令牌: the token and the AES key of the sync and task pages.
 */
public class ApiTokenDto implements Serializable {

    /**
     * Both fields are public, so callers may read and write them directly as well as through the
     * accessors.
     */
    public String token;
    public String aesKey;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }
}
