/*
 * Named result code strings, for example success "100000", account errors 100001 to 100003, and
 * token, login-rate and no-update codes 400002, 400005 and 400006.
 */
package com.syveno.animaldetection.infrastructure.dto;

/**
 * The fields are static but not final, so reassigning one changes it for every reader; as Strings
 * they must be compared with equals, not ==.
 */
public class ResultCode {
    /*** 帐号不存在 */
    public static String accountNotExist = "100001";
    /*** 密码错误 */
    public static String passwordWrong = "100002";
    /*** 帐号或密码不能为空 */
    public static String accountOrPasswordDisallowEmpty = "100003";
    /*** 成功 */
    public static String success = "100000";
    /*** token过期 */
    public static String tokenExpireDate = "400002";
    /*** 登录频繁 */
    public static String loginOverFreq = "400005";
    /*** 暂无可更新 */
    public static String noUpdate = "400006";
}
