/*
 * Requests a page of shared results narrowed by user, work and project ids, on top of the common
 * request fields.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;

/**
 * 他人分享列表请求
 */
public class DtoOthersShareRequest extends DtoCommonRequest implements Serializable {

    /**
     * The three id Strings stay null when not set; nothing here requires any of them or checks how
     * they combine.
     */
    public String userId;
    public String workId;
    public String projectId;
    /**
     * page and limit default to 0 as primitive ints and are not range-checked.
     */
    public int page;
    public int limit;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
