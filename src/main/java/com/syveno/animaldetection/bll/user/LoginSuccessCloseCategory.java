/*
 * Lists where a successful login came from, so the login screen knows whether to close itself or
 * to broadcast the login name.
 */
package com.syveno.animaldetection.bll.user;

public enum LoginSuccessCloseCategory {
    /**
     * 该值作为登陆成功后关闭界面的参数,来自splash界面
     */
    SplashToMain,
    /**
     * 该值作为登陆成功后关闭界面的参数,来自BLE主界面
     */
    SetResult,
    /**
     * 该值作为登陆成功后关闭界面的参数,来自主界面
     */
    Main,
    /**
     * 该值作为登陆成功后关闭界面的参数,来自个人中心主界面
     */
    Menu,
    /**
     * 该值作为登陆成功后发送广播的参数，发送用户登录名给点击的界面，所以不用将登录界面关闭
     */
    BroadcastToMe
}
