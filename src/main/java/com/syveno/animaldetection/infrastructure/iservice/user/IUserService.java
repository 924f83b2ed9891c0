package com.syveno.animaldetection.infrastructure.iservice.user;

/**
 * 用户账户服务特征接口 
 */

public interface IUserService {
}
