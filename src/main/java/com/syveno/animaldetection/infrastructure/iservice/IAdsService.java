package com.syveno.animaldetection.infrastructure.iservice;

/**
 * 广告服务特征接口
 */
public interface IAdsService{
}
