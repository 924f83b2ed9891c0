/*
 * Contract for uploading sample sync data and running a sync.
 */
package com.syveno.animaldetection.factoryAgentMvp.mode;

public interface SampleSynService {
    /**
     * 上传样品同步数据
     */
    public void uploadData(SynRequsetData syncData) throws Exception;

    public void sync();
}
