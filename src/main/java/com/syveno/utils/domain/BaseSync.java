/*
 * Common base for synced Sugar ORM records: subclasses inherit the version, syncFlag and
 * deleteFlag columns. syncFlagHasChanged is marked @Ignore, so it stays in memory only.
 */
package com.syveno.utils.domain;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class BaseSync extends SugarRecord implements Serializable {

    // 同步信息
    private Long version;

    private Integer syncFlag;

    private Integer deleteFlag;

    /**
     * syncFlag的值是否已经发生了变化（不存入数据库）
     */
    @Ignore
    private boolean syncFlagHasChanged = false;

    //默认列值
    public void setDefaultColumnValue() {
        // The defaults are version -1 and both flags 0, which are the SYNC_NO and DELETE_NO values
        // of DataColumnConfig. Until this runs, the three fields are null.
        version = -1l;
        syncFlag = 0;
        deleteFlag = 0;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Integer getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(Integer syncFlag) {
        this.syncFlag = syncFlag;
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public boolean isSyncFlagHasChanged() {
        return syncFlagHasChanged;
    }

    /**
     * setSyncFlag does not touch this flag, so callers that change syncFlag must set it
     * themselves.
     */
    public void setSyncFlagHasChanged(boolean syncFlagHasChanged) {
        this.syncFlagHasChanged = syncFlagHasChanged;
    }

}
