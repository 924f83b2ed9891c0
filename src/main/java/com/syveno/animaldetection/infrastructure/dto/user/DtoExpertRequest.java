/*
 * Requests a page of users matched by a search key and a type, adding these fields to the common
 * request fields.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;

/**
 * 查找用户
 */
public class DtoExpertRequest extends DtoCommonRequest implements Serializable {

    public String searchKey;
    /**
     * A String, while page and limit are ints that default to 0 if unset; nothing here validates
     * any of them.
     */
    public String type;
    public int page;
    public int limit;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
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
