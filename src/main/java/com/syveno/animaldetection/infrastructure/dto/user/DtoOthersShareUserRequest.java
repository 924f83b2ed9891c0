/*
 * Requests one page of sharing users for a given pid, on top of the common request fields.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import java.io.Serializable;

/**
 * 分享人列表请求
 */
public class DtoOthersShareUserRequest extends DtoCommonRequest implements Serializable {

    public String pid;
    /**
     * page and limit are primitive ints that default to 0; pid stays null if never set.
     */
    public int page;
    public int limit;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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
