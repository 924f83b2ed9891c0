/*
 * BaseSync record for a work directory, adding owner, name, remark, type, directory type and a
 * reagent text to the inherited sync columns. The setters for sampleId, userId, name and remark
 * trim their input and keep null as null. The other setters store values as given.
 */
package com.syveno.utils.domain;

import com.syveno.utils.annotation.MapProperty;

import java.util.Date;

/**
 * SampleIdentify 工作目录
 */
public class JcSampleNumber extends BaseSync {

    /**
     * Marked with MapProperty so that sampleId corresponds to the property "id". mapClass is left
     * at its empty default.
     */
    @MapProperty(mapProperty = "id")
    private String sampleId;                    //关联mongodb标识
    private Date createTime;				    //创建时间
    private Date updateTime;					//更新信息
    private String userId;					    //所属用户
    private String name;						//工作目录名称
    private String remark;						//备注


    // 类型
    private Integer type;                      
    private String  reagentSequence;                //记录试剂型号等信息
    private Integer workDirectoryType;              //工作目录类型


    public String getSampleId() {
        return sampleId;
    }

    public void setSampleId(String sampleId) {
        this.sampleId = sampleId == null ? null : sampleId.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? null : userId.trim();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public Integer getType() {
        return type;
    }

    /**
     * There are two overloads. An int argument selects this one and is boxed, while an Integer,
     * including null, selects the next one, so setType(null) compiles and clears the type.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getWorkDirectoryType() {
        return workDirectoryType;
    }

    public void setWorkDirectoryType(Integer workDirectoryType) {
        this.workDirectoryType = workDirectoryType;
    }

    public String getReagentSequence() {
        return reagentSequence;
    }

    /**
     * Not trimmed, unlike the other text setters.
     */
    public void setReagentSequence(String reagentSequence) {
        this.reagentSequence = reagentSequence;
    }
}
