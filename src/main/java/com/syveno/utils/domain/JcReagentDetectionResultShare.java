/*
 * Sugar ORM record of one sharing entry, naming who shared, the receiving user and name, and the
 * target by type and id. The fields are public as well as having accessors, so they can be changed
 * without going through the setters. The Integer fields may hold null.
 */
package com.syveno.utils.domain;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Jc_ReagentDetectionResultShare 共享了的检测结果模板
 */

public class JcReagentDetectionResultShare extends SugarRecord implements Serializable{

    /**
     * The entry's own share identifier, separate from the numeric id that SugarRecord keeps.
     */
    public String shareId;                          
    /**
     * The creation time is kept as text, unlike the Date fields of the BaseSync records.
     */
    public String createTime;				        //创建时间
    public Integer	shareType;						
    /**
     * Declared here because this class extends SugarRecord directly rather than BaseSync, so it
     * has no version or syncFlag columns.
     */
    public Integer deleteFlag;			
    public String shareUserId;				        
    public String shareToUserId;			        
    public Integer shareTargetType;			    
    public String shareTargetId;			         
    public String shareToUserName;
    
    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public String getShareToUserId() {
        return shareToUserId;
    }

    public void setShareToUserId(String shareToUserId) {
        this.shareToUserId = shareToUserId;
    }

    public Integer getShareType() {
        return shareType;
    }

    public void setShareType(Integer shareType) {
        this.shareType = shareType;
    }

    public Integer getShareTargetType() {
        return shareTargetType;
    }

    public void setShareTargetType(Integer shareTargetType) {
        this.shareTargetType = shareTargetType;
    }

    public String getShareTargetId() {
        return shareTargetId;
    }

    public void setShareTargetId(String shareTargetId) {
        this.shareTargetId = shareTargetId;
    }

    public String getShareToUserName() {
        return shareToUserName;
    }

    public void setShareToUserName(String shareToUserName) {
        this.shareToUserName = shareToUserName;
    }
}
