/*
 * Possible results of fetching a token: success, token failure, or login failure.
 */
package com.syveno.animaldetection.bll;

public enum EnumTokenGetCategory {
    /**
     * 获取Token成功
     */
    Success,
    /**
     * 获取Token失败
     */
    Fail,
    /**
     * 登录失败
     */
    LoginFail
}
