/*
 * Carries only the paging pair, page and limit, on top of the common request fields. Both are
 * primitive ints, so they default to 0, and neither is checked here.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;

/**
 * 分页请求
 */
public class DtoRequestList extends DtoCommonRequest implements Serializable {

    public int page;
    public int limit;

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
