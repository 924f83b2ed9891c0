/*
 * Carries a code and a state string for a login call, on top of the common request fields. Both
 * stay null unless set, and neither is checked here.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;

/**
 * 微信登录
 */
public class DtoRequestWxLogin extends DtoCommonRequest implements Serializable {

    public String code;
    public String state;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
