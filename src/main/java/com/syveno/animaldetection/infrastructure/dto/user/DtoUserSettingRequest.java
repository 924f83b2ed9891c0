package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

/**
 * User settings request with an index meant to stop repeated submissions.
 */
public class DtoUserSettingRequest extends DtoCommonRequest {
    /**
     * 属性 syncIndex 防重复提交index
     */
    private Integer syncIndex;

    /**
     * 属性 syncIndex 的get方法
     * @return syncIndex 属性值
     */
    public Integer getSyncIndex() {
        return syncIndex;
    }

    /**
     * <p>属性 syncIndex 的set方法</p>
     * @param   syncIndex
     *          对属性<code>syncIndex</code>赋值
     */
    public void setSyncIndex(Integer syncIndex) {
        this.syncIndex = syncIndex;
    }

}
