/*
 * Describes one detection task of a sample: its id, name and taskid, plus the group of individuals
 * it covers. That group uses the EntityListBean type of SampleIndividualRequset, so both share one
 * shape.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import java.io.Serializable;
import java.util.List;

/**
 * 样本的检测任务
 */
public class TestingTasksBean implements Serializable {

    public String id;
    public String name;
    public String taskid;
    /**
     * Starts null; the getter hands out the stored list itself, so changes made through it reach
     * this bean.
     */
    public List<SampleIndividualRequset.EntityListBean> qyJcSampleInfoGroup;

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

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public List<SampleIndividualRequset.EntityListBean> getQyJcSampleInfoGroup() {
        return qyJcSampleInfoGroup;
    }

    public void setQyJcSampleInfoGroup(List<SampleIndividualRequset.EntityListBean> qyJcSampleInfoGroup) {
        this.qyJcSampleInfoGroup = qyJcSampleInfoGroup;
    }
}
