package com.syveno.animaldetection.mvp.dialog;

/**
 * 消息分类
 */
public class MessageCategory {

    /**
     * 信息提示
     */
    public static final int MESSAGE_CATEGORY_INFO = 1;
    /**
     * 警告
     */
    public static final int MESSAGE_CATEGORY_WARN = 2;

    /**
     * 登录失败
     */
    public static final int MESSAGE_LOGINFAIL = 3;

    /**
     * 其他
     */
    public static final int MESSAGE_NO_CATEGORY = 0;
}
