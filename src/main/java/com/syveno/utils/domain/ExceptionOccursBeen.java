/*
 * Sugar ORM record pairing an error message with its title. Both fields carry Gson's @Expose, so
 * they are kept when Gson is set to serialise only exposed fields.
 */
package com.syveno.utils.domain;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * 异常数据的记录
 */
public class ExceptionOccursBeen extends SugarRecord {
    /**
     * 错误的消息
     */
    @Expose
    private String errorMessage;
    /**
     * 错误标题
     */
    @Expose
    private String errorMessageTitle;

    /**
     * Sugar ORM creates records read from the table through this no-argument constructor.
     */
    public ExceptionOccursBeen() {
    }

    public ExceptionOccursBeen(String errorMessage,String errorMessageTitle) {
        this.errorMessage = errorMessage;
        this.errorMessageTitle = errorMessageTitle;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessageTitle() {
        return errorMessageTitle;
    }

    public void setErrorMessageTitle(String errorMessageTitle) {
        this.errorMessageTitle = errorMessageTitle;
    }
}
