/*
 * Serializable value for one share target: an id, a name and a mobile number, each with a plain
 * getter and setter; it carries the same 分享对象 label that WorkDirectory gives its share list.
 */
package com.syveno.utils.domain;

import java.io.Serializable;

/**
 * ShareUserInfo 分享对象
 */
public class ShareUserInfo implements Serializable {

    private String id;
    private String name;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
