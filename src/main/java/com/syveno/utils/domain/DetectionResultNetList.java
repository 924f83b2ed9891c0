/*
 * Holds one page of detections from the server: the reply code and message, the page number, the
 * total page count and the page's entries. The nested EntityListBean is the entry type shared with
 * DetectionResultNet. Unlike this outer class, EntityListBean is Serializable, so single entries
 * can go through Java serialization while the page wrapper cannot.
 */
package com.syveno.utils.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器检测结果列表: one page of a sample's detections.
 */
public class DetectionResultNetList {

    private String resultCode;
    private String resultMessage;
    /**
     * page and totalPages are plain ints, so they read 0 when the reply leaves them unset, unlike
     * the boxed fields elsewhere.
     */
    private int page;
    private int totalPages;
    /**
     * Null when unset. The getter returns the held list itself, so callers that add to or remove
     * from it change this page.
     */
    private List<EntityListBean> entityList;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<EntityListBean> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<EntityListBean> entityList) {
        this.entityList = entityList;
    }

    /**
     * 一条检测结果
     */
    public static class EntityListBean implements Serializable {

        private String id;
        private String name;    //样品名
        private String detection;    //样品编号
        /**
         * Concentration arrives as text, not a number, so any arithmetic on it needs parsing
         * first.
         */
        private String concentration;    //浓度
        private String message;    //结果说明
        private String seqName;    //试剂名称
        private String seqIcon;    //试剂图片
        /**
         * Each entry carries its own reference value and unit, so one entry can be shown without
         * loading its kit batch.
         */
        private String seqReference;    //参考值
        private String seqUnit;    //单位
        /**
         * Boxed, so a missing value reads null instead of 0, and unboxing it directly would throw
         * NullPointerException.
         */
        private Integer permission;    //查看权限
        /**
         * Times stay as text here, unlike the Date fields of the stored records.
         * TimeUtil.convertToDate reads them when they follow yyyy-MM-dd HH:mm:ss or yyyy-MM-dd.
         */
        private String createTime;
        private String updateTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetection() {
            return detection;
        }

        public void setDetection(String detection) {
            this.detection = detection;
        }

        public String getConcentration() {
            return concentration;
        }

        public void setConcentration(String concentration) {
            this.concentration = concentration;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSeqName() {
            return seqName;
        }

        public void setSeqName(String seqName) {
            this.seqName = seqName;
        }

        public String getSeqIcon() {
            return seqIcon;
        }

        public void setSeqIcon(String seqIcon) {
            this.seqIcon = seqIcon;
        }

        public String getSeqReference() {
            return seqReference;
        }

        public void setSeqReference(String seqReference) {
            this.seqReference = seqReference;
        }

        public String getSeqUnit() {
            return seqUnit;
        }

        public void setSeqUnit(String seqUnit) {
            this.seqUnit = seqUnit;
        }

        public Integer getPermission() {
            return permission;
        }

        public void setPermission(Integer permission) {
            this.permission = permission;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

}
