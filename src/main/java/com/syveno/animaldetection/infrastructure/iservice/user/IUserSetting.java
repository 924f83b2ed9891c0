/*
 * Declares saving or updating the user's sync index setting.
 */
package com.syveno.animaldetection.infrastructure.iservice.user;

/**
 * 用户设置服务特征接口
 */
public interface IUserSetting{

	void saOrUpSetting(Integer syncIndex);
}
