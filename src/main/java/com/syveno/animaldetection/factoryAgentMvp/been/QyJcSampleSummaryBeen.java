/*
 * Carries one page of the sample groups kept on the phone: a state String, the page number, a
 * count and the groups as TransQyJcSampleGroup items. ListSamplesLocalActivity reads the groups
 * through getQyJcSample and passes them to its adapter.
 */
package com.syveno.animaldetection.factoryAgentMvp.been;

import java.io.Serializable;
import java.util.List;

/**
 * 本地样品组一页
 */
public class QyJcSampleSummaryBeen implements Serializable {

    public String state;
    /**
     * page and count are ints and read 0 when unset.
     */
    public int page;
    public int count;
    public List<TransQyJcSampleGroup> qyJcSample;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TransQyJcSampleGroup> getQyJcSample() {
        return qyJcSample;
    }

    public void setQyJcSample(List<TransQyJcSampleGroup> qyJcSample) {
        this.qyJcSample = qyJcSample;
    }
}
