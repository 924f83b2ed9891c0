/*
 * Synced record for one work directory, extending BaseSync. Directories form a tree through pid,
 * belong to the user in userId, and carry a type and a share state. Share targets and trace
 * details are stored as JSON text, each in a single column. Every field except detectionAmount is
 * persisted; that one is marked @Ignore and only carries a count in memory.
 */
package com.syveno.utils.domain;

import com.syveno.utils.annotation.MapProperty;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import java.util.Date;

/**
 * WorkDirectory 工作目录
 */
public class WorkDirectory extends BaseSync {

    @Unique
    @MapProperty(mapProperty = "id")
    private String directoryId;    //关联mongodb标识
    /**
     * Only the child points to its parent, so the record holds no list of its subdirectories.
     */
    private String pid;    //上级目录
    private String userId;    //所属用户
    private String name;    //工作目录名称
    private String remark;
    private Integer type;    //目录类型
    /**
     * An Integer, so it can be null until set; only the value 0 is given a meaning here.
     */
    private Integer shareState;    //0 未分享
    private String shareToUsers;    //分享对象 JSON
    private String extraInfo;    //追溯信息 JSON
    @Ignore
    private Integer detectionAmount;    //检测数（不存入数据库）
    /**
     * Spare text columns, persisted like the other fields, with no meaning given here.
     */
    private String ext2;
    private String ext3;
    private String ext4;
    private Date createTime;
    private Date updateTime;

    public String getDirectoryId() {
        return directoryId;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getShareState() {
        return shareState;
    }

    public void setShareState(Integer shareState) {
        this.shareState = shareState;
    }

    public String getShareToUsers() {
        return shareToUsers;
    }

    public void setShareToUsers(String shareToUsers) {
        this.shareToUsers = shareToUsers;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Integer getDetectionAmount() {
        return detectionAmount;
    }

    public void setDetectionAmount(Integer detectionAmount) {
        this.detectionAmount = detectionAmount;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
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
}
