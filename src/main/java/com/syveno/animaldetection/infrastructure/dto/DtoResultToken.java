package com.syveno.animaldetection.infrastructure.dto;

/**
 * expireSeconds is a String, so it must be parsed before any time arithmetic.
 */
public class DtoResultToken extends DtoBaseResultData {

    /**服务器端生成的令牌*/
    public String token;

    /**会话密钥*/
    public String key;

    /**令牌过期秒数*/
    public String expireSeconds;
}
