/*
 * Carries one page of workflow tasks: a result code and message, the page number, the page count
 * and the tasks as WorkflowTaskDtoBeen items. It has the same shape as ListSamplesBeen, with tasks
 * in place of samples.
 */
package com.syveno.animaldetection.factoryAgentMvp.been;

import java.io.Serializable;
import java.util.List;

/**
 * 工作流任务列表
 */
public class TaskListBeen implements Serializable {

    public String resultCode;
    public String resultMessage;
    /**
     * These are primitive ints, so a reply without them gives 0, never null.
     */
    public int page;
    public int totalPages;
    /**
     * This is null until set; nothing here replaces a missing list with an empty one.
     */
    public List<WorkflowTaskDtoBeen> entityList;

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

    public List<WorkflowTaskDtoBeen> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<WorkflowTaskDtoBeen> entityList) {
        this.entityList = entityList;
    }
}
