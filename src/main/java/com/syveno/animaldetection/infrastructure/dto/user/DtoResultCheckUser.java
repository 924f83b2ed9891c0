/*
 * Result payload reporting a user's authentication state as a free-form string, userIdentity, on
 * top of the base result data.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

public class DtoResultCheckUser  extends DtoBaseResultData {

    /**
     * 属性  userIdentity 用户认证状态
     */
    public String userIdentity;

    /**
     * No values are enforced here; whatever string the setter received is returned, or null if it
     * was never set.
     */
    public String getUserIdentity() {
        return userIdentity;
    }

    /** <p>属性 userIdentity 的set方法</p> 
     * @param   userIdentity
     *          对属性<code>userIdentity</code>赋值 
     */
    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }
}
