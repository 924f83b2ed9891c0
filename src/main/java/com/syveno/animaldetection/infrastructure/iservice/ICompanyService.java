package com.syveno.animaldetection.infrastructure.iservice;

/**
 * 企业服务特征接口
 */
public interface ICompanyService{
}
