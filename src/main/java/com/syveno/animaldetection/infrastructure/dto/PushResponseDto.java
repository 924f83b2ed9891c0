/*
 * Result holding a list of push message entries, each with a record id, title, content, open type
 * and a JSON parameter string.
 */
package com.syveno.animaldetection.infrastructure.dto;

import java.util.List;

public class PushResponseDto extends DtoBaseResultData {
    private List<SysPushResponseDto> entityList;

    /**
     * Private and with no accessors, so its fields can be filled and read only by reflection or by
     * code inside PushResponseDto.
     */
    private static class SysPushResponseDto {
        /**
         * 消息推送记录ID
         */
        private String pushRecordId;

        /**
         * 推送标题
         */
        private String title;

        /**
         * 推送内容
         */
        private String content;

        /**
         * 打开类型
         */
        private int openType;

        /**
         * 自定义参数
         */
        private String openParamJson;
    }

    public List<SysPushResponseDto> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<SysPushResponseDto> entityList) {
        this.entityList = entityList;
    }
}
