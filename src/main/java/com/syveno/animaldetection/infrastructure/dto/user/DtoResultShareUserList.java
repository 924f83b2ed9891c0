/*
 * Result payload holding a list of DtoResultShareUser entries.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

import java.util.List;

public class DtoResultShareUserList  extends  DtoBaseResultData{


    /**
     * userList is public, so these accessors and direct field access share one reference, which is
     * null until assigned.
     */
    public List<DtoResultShareUser> getUserList() {
        return userList;
    }

    public void setUserList(List<DtoResultShareUser> userList) {
        this.userList = userList;
    }

    /**
     * 属性  userList
     *  用户列表
     */
    public List<DtoResultShareUser> userList;
}
