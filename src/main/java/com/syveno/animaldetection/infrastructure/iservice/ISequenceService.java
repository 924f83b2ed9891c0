package com.syveno.animaldetection.infrastructure.iservice;

import com.syveno.animaldetection.infrastructure.OnNetRequestListener;
import com.syveno.animaldetection.infrastructure.dto.DtoRequest;

/**
 * 序列号服务特征接口
 */

public interface ISequenceService {

    /**
     * 获取序列号列表
     * @param listener 回调监听
     */
    void getSequence(DtoRequest dto, OnNetRequestListener listener);
}
