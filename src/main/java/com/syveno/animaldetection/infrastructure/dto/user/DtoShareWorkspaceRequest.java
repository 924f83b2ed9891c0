/*
 * Request to share a workspace, naming it by workDirectoryId and the receiving user by
 * toUserMobile, on top of the common request fields.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

public class DtoShareWorkspaceRequest extends DtoCommonRequest{


    /**
     * 属性  workDirectoryId 分享工作空间id
     */
    public String workDirectoryId;

    /**
     * Both fields are public, so the accessors and direct field access see the same values;
     * neither is checked for null or format.
     */
    public String getWorkDirectoryId() {
        return workDirectoryId;
    }

    /** <p>属性 workDirectoryId 的set方法</p> 
     * @param   workDirectoryId
     *          对属性<code>workDirectoryId</code>赋值 
     */
    public void setWorkDirectoryId(String workDirectoryId) {
        this.workDirectoryId = workDirectoryId;
    }

    /**
     * 属性  toUserMobile 接收分享用户手机号
     */
    public String toUserMobile;

    /**
     * The mobile number is stored as text, unchanged, with no normalisation.
     */
    public String getToUserMobile() {
        return toUserMobile;
    }

    /** <p>属性 toUserMobile 的set方法</p> 
     * @param   toUserMobile
     *          对属性<code>toUserMobile</code>赋值 
     */
    public void setToUserMobile(String toUserMobile) {
        this.toUserMobile = toUserMobile;
    }
}
