/*
 * Holds one recently shared-to user: name, mobile number and share time, as Serializable plain
 * text with no database mapping.
 */
package com.syveno.utils.domain;

import java.io.Serializable;

/**
 * LatestShare 最近分享的用户
 */
public class LatestShare implements Serializable {

    private String shareToUserName;
    private String mobile;
    /**
     * The time is text, not a Date. TimeUtil.convertToDate can read it if it follows the app's
     * patterns.
     */
    private String createTime;

    public String getShareToUserName() {
        return shareToUserName;
    }

    public void setShareToUserName(String shareToUserName) {
        this.shareToUserName = shareToUserName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
