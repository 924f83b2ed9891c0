package com.syveno.animaldetection.infrastructure.iservice;

/**
 * 设备服务特征接口
 */
public interface IDeviceService{

	/**
	 * 提交设备日志
	 * @param type 日志类型
	 * @param content 日志内容
	 * @param time 时间
	 */
	void upDeviceLog( String imei, String type, String content, String time);


}
