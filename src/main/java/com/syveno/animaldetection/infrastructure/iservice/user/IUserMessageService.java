package com.syveno.animaldetection.infrastructure.iservice.user;

/**
 * 用户消息服务特征接口
 */

public interface IUserMessageService {
}
