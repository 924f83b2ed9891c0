/*
 * Requests one page of history records of a given type, on top of the common request fields.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;

/**
 * 追溯记录请求
 */
public class DtoExtraHistoryRequest extends DtoCommonRequest implements Serializable {

    /**
     * All three fields are primitive ints, so an unset type, page or limit goes out as 0.
     */
    public int type;
    public int page;
    public int limit;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
