/*
 * Pairs an image id with its url. Neither is checked, so an empty or null url comes back exactly
 * as it was set.
 */
package com.syveno.animaldetection.infrastructure.dto;

import java.io.Serializable;

/**
 * 图片
 */
public class ImageInfo implements Serializable {

    public String id;
    public String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
