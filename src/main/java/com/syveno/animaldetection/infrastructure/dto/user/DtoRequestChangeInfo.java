package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

/**
 * Request to change the user's profile; every field is public.
 */
public class DtoRequestChangeInfo extends DtoCommonRequest{


    /**
     * 属性  nickname 昵称
     */
    public String nickname;
    /**
     * 属性  sex 性别
     */
    public int sex;
    /**
     * 属性  userAddress 用户住址
     */
    public String userAddress;
    /**
     * 属性  company 公司名
     */
    public String company;
    /**
     * 属性  email 电子邮箱
     */
    public String email;

    /**
     * Kept as a string; this class does no date parsing or format check.
     */
    public String birthday;

    public String contact;

}
