package com.syveno.animaldetection.infrastructure.dto.user;

/**
 * Login result with the WeChat union id added to what DtoResultLogin holds.
 */
public class DtoResultWxLogin  extends DtoResultLogin{


    /**
     * 属性  unionid 微信id
     */
    public String unionid;

    public String getUnionid() {
        return unionid;
    }

    /** <p>属性 unionid 的set方法</p> 
     * @param   unionid
     *          对属性<code>unionid</code>赋值 
     */
    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
