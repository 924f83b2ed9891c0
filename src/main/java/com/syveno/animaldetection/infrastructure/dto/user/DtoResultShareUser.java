/*
 * Carries one user who can be shared with, as a plain serializable bean: six string fields, each
 * public and also reachable through a getter and setter pair. None is checked or given a default,
 * so any of them may be null until set.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import java.io.Serializable;

/**
 * 可分享的用户
 */
public class DtoResultShareUser implements Serializable {

    public String id;
    public String nickname;
    public String mobile;
    public String imageUrl;
    public String description;
    /**
     * Kept as one string; nothing here splits or formats it.
     */
    public String tags;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
