package com.syveno.animaldetection.bll.user;

/**
 * 登录人信息实体
 */
public class LoginUser {

    /**
     * 用户唯一标识
     */
    public static String uid ="";
    /**
     * 用户登录名
     */
    public static String userName= "";

    /**
     * 用户登录密码
     */
    public static String password ="";

    /**
     * 用户额外功能权限字段
     */
    public Long exteraMenu = 0l;

    /**
     * 登录方式
     */
    public static String platform="";

    /**
     * 是否在线
     */
    public static boolean isOnlineLogin;
    /**
     * 是否从离线状态切换到在线状态
     */
    public static boolean isSwitchingOfflineToOnline;

}
