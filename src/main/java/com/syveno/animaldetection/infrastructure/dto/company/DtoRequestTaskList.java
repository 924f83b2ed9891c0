/*
 * Asks for the results under one task. It adds an id, a source type, and page and limit ints to
 * the common request fields.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;

/**
 * 任务下的检测结果请求
 */
public class DtoRequestTaskList extends DtoCommonRequest implements Serializable {

    public String id;
    /**
     * All three ints read 0 when they are not set, and nothing here rejects zero or negative page
     * and limit values.
     */
    public int sourceType;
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
