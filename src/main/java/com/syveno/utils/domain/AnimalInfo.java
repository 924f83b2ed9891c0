/*
 * Plain in-memory bean holding an animal record's type, stage, sample type and key as strings. It
 * extends no persistence base, so nothing here maps it to a table. The accessors store and return
 * values unchanged, with no trimming or checks.
 */
package com.syveno.utils.domain;

/**
 * 动物信息实体
 */
public class AnimalInfo {
    /**
     * 动物类型
     */
    private String animaltype;
    /**
     * 阶段
     */
    private String stage;
    /**
     * 样品类型
     */
    private String sampleType;

    /**
     * 主键ID
     */
    private String pid;


    public String getSampleType() {
        return sampleType;
    }

    public void setSampleType(String sampleType) {
        this.sampleType = sampleType;
    }

    public String getAnimaltype() {
        return animaltype;
    }

    public void setAnimaltype(String animaltype) {
        this.animaltype = animaltype;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
