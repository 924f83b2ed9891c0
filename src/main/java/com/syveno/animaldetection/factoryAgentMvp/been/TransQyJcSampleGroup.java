/*
 * Pairs a QyJcSampleGroup with an int count, which can be set through the constructor or the
 * setters.
 */
package com.syveno.animaldetection.factoryAgentMvp.been;

import com.syveno.utils.domain.QyJcSampleGroup;

public class TransQyJcSampleGroup {
    private QyJcSampleGroup qyJcSampleGroup;
    private int count;

    public QyJcSampleGroup getQyJcSampleGroup() {
        return qyJcSampleGroup;
    }

    public void setQyJcSampleGroup(QyJcSampleGroup qyJcSampleGroup) {
        this.qyJcSampleGroup = qyJcSampleGroup;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Leaves the group null and the count 0 until the setters are called.
     */
    public TransQyJcSampleGroup() {
    }

    public TransQyJcSampleGroup(QyJcSampleGroup qyJcSampleGroup, int count) {
        this.qyJcSampleGroup = qyJcSampleGroup;
        this.count = count;
    }
}
