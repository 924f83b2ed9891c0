/*
 * Request holding a workspace id, workDirectoryId, beside the common request fields.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

public class DtoRequestCancelShare extends DtoCommonRequest {

    /**
     * 属性  workDirectoryId 工作空间id
     */
    public String workDirectoryId;

    /**
     * The field is public as well, so direct field access and this getter read the same value.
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
}
