package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

/**
 * Registration request that pairs the mobile number with the code sent for it and a device serial
 * number.
 */
public class DtoRequestRegister extends DtoCommonRequest {

	/**
	 * 属性 mobile 手机号
	 */
	public String mobile;
	/**
	 * 属性 code 注册验证码
	 */
	public String code;
	/**
	 * 属性 password 密码
	 */
	public String password;
	/**
	 * 属性 nickname 客户账号名称
	 */
	public String nickname;
	/**
	 * 属性 equipmentNumber 设备序列号
	 */
	public String equipmentNumber;

}
