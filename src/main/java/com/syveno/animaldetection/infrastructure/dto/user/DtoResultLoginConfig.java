/*
 * Returns appid, scope and state strings for a login configuration, alongside the inherited result
 * fields, each stored and returned as given. state shares its name with the field in
 * DtoRequestWxLogin, but nothing here links the two values.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import java.io.Serializable;

/**
 * 微信登录配置
 */
public class DtoResultLoginConfig extends DtoBaseResultData implements Serializable {

    public String appid;
    public String scope;
    public String state;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
