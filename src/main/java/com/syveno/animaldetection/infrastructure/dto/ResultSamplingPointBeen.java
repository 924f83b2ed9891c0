/*
 * Wraps a list of sampling points in the shared result envelope. The superclass supplies
 * resultCode and resultMessage, and entityList carries the points, each one a nested
 * QyJcSamplePointDto. The two getters at the end read the inherited status fields, so a single
 * object gives both the status and the data.
 */
package com.syveno.animaldetection.infrastructure.dto;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import java.io.Serializable;
import java.util.List;

/**
 * 采样点列表
 */
public class ResultSamplingPointBeen extends DtoBaseResultData implements Serializable {

    /**
     * No default list is created, so this is null until it is set. Check for null before iterating
     * it.
     */
    public List<QyJcSamplePointDto> entityList;

    public List<QyJcSamplePointDto> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<QyJcSamplePointDto> entityList) {
        this.entityList = entityList;
    }

    /**
     * 采样点
     */
    public static class QyJcSamplePointDto implements Serializable {

        /**
         * These are the fields of one sampling point. The nested class is static, so a point can
         * be built and serialized without an enclosing result.
         */
        public String id;
        public String name;
        public String location;
        public String userName;
        public String permission;
        public String updateTime;
        /**
         * gps sits beside location as a separate string. The two are independent, and neither is
         * parsed here.
         */
        public String gps;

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

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPermission() {
            return permission;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getGps() {
            return gps;
        }

        public void setGps(String gps) {
            this.gps = gps;
        }
    }


    /**
     * resultCode is not declared in this class, so this getter reads the field inherited from
     * DtoBaseResultData.
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * This reads the inherited resultMessage, so the message travels with the same object as
     * entityList.
     */
    public String getResultMessage() {
        return resultMessage;
    }

}
