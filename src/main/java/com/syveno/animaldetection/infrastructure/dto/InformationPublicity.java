/*
 * Holds one notice: an id, a title, content, a numeric type, a url and a creation time kept as
 * text.
 */
package com.syveno.animaldetection.infrastructure.dto;

import java.io.Serializable;

/**
 * 公告资讯
 */
public class InformationPublicity implements Serializable {

    public String id;
    public String infoTitle;
    public String infoContent;
    /**
     * This is a primitive int, so an instance that never had it set reports 0, which cannot be
     * told apart from an explicit 0.
     */
    public int infoType;
    public String url;
    /**
     * The creation time is stored as text, not a Date, so ordering notices by it needs parsing
     * first.
     */
    public String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
