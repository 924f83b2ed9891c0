/*
 * Sugar ORM record of one change to a directory's detection count, linked to a user, a directory,
 * a sample and a returned sequence id. The count is text, and the direction of the change is the
 * isIncrease flag. The attached SequenceInfo is @Ignore, so only its id is stored.
 */
package com.syveno.utils.domain;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

/**
 * 工作目录中检测次数的更新记录
 */
public class DirectoryDetectHistory extends SugarRecord {

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 是否可以进行检测
     */
    private boolean isSuccess;

    /**
     * 所属的工作目录
     */
    private String directoryId;

    /**
     * 所属的样品
     */
    private String sampleName;

    /**
     * 本次分析数据消耗的次数
     */
    private String number;

    /**
     * 是否是增长
     */
    private boolean isIncrease;

    /**
     * 返回的Sequence数据ID
     */
    private String sequenceId;

    /**
     * 临时实体数据
     */
    @Ignore
    private SequenceInfo sequenceInfo;

    public String getUserId() {
        return userId;

    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The field keeps the "is" prefix, but the accessor pair is isSuccess/setSuccess, which is the
     * JavaBean form for a boolean property named success.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getDirectoryId() {
        return directoryId;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public String getSampleName() {
        return sampleName;
    }

    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isIncrease() {
        return isIncrease;
    }

    public void setIncrease(boolean increase) {
        isIncrease = increase;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    /**
     * Set in memory only. Records read back from the database have null here until it is set
     * again.
     */
    public SequenceInfo getSequenceInfo() {
        return sequenceInfo;
    }

    public void setSequenceInfo(SequenceInfo sequenceInfo) {
        this.sequenceInfo = sequenceInfo;
    }
}
