/*
 * Local record of the user who signs in, kept through Sugar ORM: extending SugarRecord gives it a
 * row id and the save, find and delete methods. Unlike the records here that extend BaseSync, it
 * has no unique or mapping annotation, so uid is its only link to the server account. Each field
 * is a plain value that is set and read on its own. Two fields have defaults and the rest start
 * null.
 */
package com.syveno.utils.domain;

import com.orm.SugarRecord;
import java.util.Date;

/**
 * UserInfo 用户
 */
public class UserInfo extends SugarRecord {

    private String uid;    //服务器用户id
    private String userName;    //登录名
    private String password;
    /**
     * Defaults to 0, so a new record counts as a phone-number login until it is set.
     */
    private Integer userType = 0;    //0 手机号登录 1 微信登录
    /**
     * Starts at 0L so that unboxing it on a fresh record does not throw a NullPointerException.
     */
    private Long exteraMenu = 0L;    //附加菜单
    private String platform;
    private String nickname;
    /**
     * Has no default, unlike userType, so it stays null until set and unboxing it before then
     * throws.
     */
    private Integer sex;
    private Date birthday;
    private String company;
    private String contact;
    private String email;
    private String mobile;
    private String userAddress;
    private String portraitUrl;    //头像
    /**
     * Also null until set, so any check of the sync switch has to allow for null before unboxing.
     */
    private Integer syncIndex;    //同步开关

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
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

    public Integer getSyncIndex() {
        return syncIndex;
    }

    public void setSyncIndex(Integer syncIndex) {
        this.syncIndex = syncIndex;
    }
}
