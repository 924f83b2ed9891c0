/*
 * Requests one page of detection results for a given id and source type, adding these fields to
 * the common request fields.
 */
package com.syveno.animaldetection.infrastructure.dto.sync;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;

/**
 * 样本检测结果列表请求
 */
public class SampleTestResults extends DtoCommonRequest implements Serializable {

    public String id;
    public int sourceType;
    /**
     * page and limit are primitive ints, so they go out as 0 when never set; no range check is
     * made here.
     */
    public int page;
    public int limit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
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
