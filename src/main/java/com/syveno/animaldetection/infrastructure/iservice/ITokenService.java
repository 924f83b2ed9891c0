package com.syveno.animaldetection.infrastructure.iservice;

/**
 * Token服务特征接口
 */
public interface ITokenService{

}
