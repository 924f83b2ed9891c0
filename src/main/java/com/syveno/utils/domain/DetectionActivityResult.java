package com.syveno.utils.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The detections that the list hands to the detail page: the list, the chosen position, the
 * paging offset, the directory and the sample's mark.
 */
public class DetectionActivityResult implements Serializable {

    /**
     * Serialized together with this object, so each element has to be serializable as well.
     */
    private List<DetectionResultInfo> resultList;
    /**
     * Index into resultList, not into the whole result set.
     */
    private int position;
    private int offset;
    private String workId;    //工作目录
    private String mark;    //样本标记

    public List<DetectionResultInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<DetectionResultInfo> resultList) {
        this.resultList = resultList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
