/*
 * Returns a user's profile, alongside the inherited result fields. The profile holds ids and
 * names, a user type, contact details, a birthday, a portrait link, a menu value and a platform
 * string. It is a plain holder: every accessor reads or writes one public field, and nothing is
 * derived from one field to another.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import java.io.Serializable;
import java.util.Date;

/**
 * 登录结果: the user.
 */
public class DtoResultLogin extends DtoBaseResultData implements Serializable {

    public String uid;
    public String username;
    public String password;
    /**
     * userType and sex are boxed Integers, so they can be null; no set of allowed values is
     * enforced here.
     */
    public Integer userType;
    public String nickname;
    public Integer sex;
    /**
     * birthday and birthdayToString are stored separately. Setting one never updates the other, so
     * a sender may fill either or both, and the two can disagree.
     */
    public Date birthday;
    public String birthdayToString;
    public String company;
    public String contact;
    public String email;
    public String mobile;
    public String userAddress;
    public String portraitUrl;
    /**
     * A boxed Long; it is null when absent, and nothing here interprets its value.
     */
    public Long exteraMenu;
    public String platform;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    /**
     * Returns the stored Date object itself, so changing it changes this result.
     */
    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getBirthdayToString() {
        return birthdayToString;
    }

    public void setBirthdayToString(String birthdayToString) {
        this.birthdayToString = birthdayToString;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public Long getExteraMenu() {
        return exteraMenu;
    }

    public void setExteraMenu(Long exteraMenu) {
        this.exteraMenu = exteraMenu;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
