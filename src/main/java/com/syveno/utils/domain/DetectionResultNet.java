/*
 * Holds one server reply: a result code, a message and a single detection. It reuses
 * DetectionResultNetList's entry type, so single and paged replies describe a detection the same
 * way.
 */
package com.syveno.utils.domain;

/**
 * 服务器检测结果: the detection that the server computed and saved.
 */
public class DetectionResultNet {

    /**
     * The code is text, so compare it with equals, not ==.
     */
    private String resultCode;
    private String resultMessage;
    /**
     * Null until set, as when a reply carries no detection.
     */
    private DetectionResultNetList.EntityListBean entity;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public DetectionResultNetList.EntityListBean getEntity() {
        return entity;
    }

    public void setEntity(DetectionResultNetList.EntityListBean entity) {
        this.entity = entity;
    }
}
