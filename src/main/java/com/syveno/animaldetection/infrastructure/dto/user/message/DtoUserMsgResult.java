/*
 * Carries one user message: id, title and content as strings, msgType and status as ints, and
 * createTime as a Date. Each is a public field with a plain getter and setter.
 */
package com.syveno.animaldetection.infrastructure.dto.user.message;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户消息
 */
public class DtoUserMsgResult implements Serializable {

    public String id;
    public String title;
    public String content;
    /**
     * Both ints default to 0 when absent; the values they take are not defined here.
     */
    public int msgType;
    public int status;
    /**
     * The setter stores the given Date object itself, so later changes to that object show here.
     */
    public Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
