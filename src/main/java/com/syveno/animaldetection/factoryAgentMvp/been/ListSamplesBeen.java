/*
 * Carries one page of a sample-list reply: a result code and message, the page number, the page
 * count and that page's samples as EntityListBean items. The sample list screens take entityList
 * from it in their records method and pass it to their adapters. There the first page refreshes
 * the rows and later pages append.
 */
package com.syveno.animaldetection.factoryAgentMvp.been;

import java.io.Serializable;
import java.util.List;

/**
 * 样本列表
 */
public class ListSamplesBeen implements Serializable {

    public String resultCode;
    public String resultMessage;
    /**
     * page and totalPages are primitive ints, so a reply that lacks them reads as 0, never null.
     */
    public int page;
    public int totalPages;
    /**
     * This is null until set; the list screens' records methods return it unchanged.
     */
    public List<EntityListBean> entityList;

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
     * 样本
     */
    public static class EntityListBean implements Serializable {

        /**
         * Each EntityListBean is one sample of the page. The list screens pass its id and name to
         * open when a row is tapped, and the control-sample list also passes its id to
         * DeletingSample.
         */
        public String id;
        public String name;
        public String serialNumber;
        public String source;
        public String pointName;
        public String collector;
        public String comPany;
        /**
         * collectTime and createTime are Strings, not Dates, so their format is whatever the
         * sender used. Sorting them as text follows characters, not time.
         */
        public String collectTime;
        public String createTime;
        public String permission;
        /**
         * status is a primitive int and reads 0 when the reply carries none, so a missing status
         * cannot be told apart from a status of 0.
         */
        public int status;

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

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getCollector() {
            return collector;
        }

        public void setCollector(String collector) {
            this.collector = collector;
        }

        public String getComPany() {
            return comPany;
        }

        public void setComPany(String comPany) {
            this.comPany = comPany;
        }

        public String getCollectTime() {
            return collectTime;
        }

        public void setCollectTime(String collectTime) {
            this.collectTime = collectTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPermission() {
            return permission;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

}
