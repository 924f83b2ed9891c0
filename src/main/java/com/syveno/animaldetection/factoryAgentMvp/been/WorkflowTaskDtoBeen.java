/*
 * Carries one workflow task: its id, name, department, description, user, permission, status and
 * creation time. These are public fields with plain getters and setters and no logic.
 */
package com.syveno.animaldetection.factoryAgentMvp.been;

import java.io.Serializable;

/**
 * 工作流任务
 */
public class WorkflowTaskDtoBeen implements Serializable {

    public String id;
    public String name;
    public String departmentName;
    public String description;
    public String userName;
    /**
     * permission is free text; nothing here limits its values.
     */
    public String permission;
    /**
     * status is a primitive int, so an unset status reads 0 and cannot be told apart from a real
     * status of 0.
     */
    public int status;
    /**
     * createTime is a String here, not a Date, so no parsing or time zone applies until some
     * reader parses it.
     */
    public String createTime;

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

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
