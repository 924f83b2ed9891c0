/*
 * Request carrying the avatar id to apply, headId, beside the common request fields.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

public class DtoUpdateHeadRequest  extends DtoCommonRequest{


    /**
     * 属性  headId 头像id
     */
    public String headId;

    /**
     * headId is public, so it can also be set without the setter.
     */
    public String getHeadId() {
        return headId;
    }

    /** <p>属性 headId 的set方法</p> 
     * @param   headId
     *          对属性<code>headId</code>赋值 
     */
    public void setHeadId(String headId) {
        this.headId = headId;
    }
}
