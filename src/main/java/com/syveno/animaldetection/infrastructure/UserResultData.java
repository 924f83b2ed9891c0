/*
 * Holds the profile fields of a user read from a server answer; the fields are public and have
 * getters only, and getResultCode exposes the resultCode inherited from DtoBaseResultData.
 */
package com.syveno.animaldetection.infrastructure;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

/**
 * 用户资料
 */
public class UserResultData extends DtoBaseResultData {

    public String username;
    public String nickname;
    /**
     * An int code, kept as the server sends it.
     */
    public int sex;
    public String birthday;
    public String company;
    public String contact;
    public String email;
    public String userAddress;

    public String getResultCode() {
        return resultCode;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCompany() {
        return company;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public String getUserAddress() {
        return userAddress;
    }
}
