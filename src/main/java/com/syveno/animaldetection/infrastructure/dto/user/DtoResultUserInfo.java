/*
 * Holds a user's uid, nickname and portrait address on top of the fields inherited from
 * DtoBaseResultData. It is a serializable bean whose public fields are also reachable through
 * getters and setters, and nothing here checks or defaults them.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import java.io.Serializable;

/**
 * 用户信息
 */
public class DtoResultUserInfo extends DtoBaseResultData implements Serializable {

    public String uid;
    public String nickname;
    public String portraitUrl;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }
}
