package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

/**
 * Request for a verification code sent to a mobile number.
 */
public class DtoRequestGetCode extends DtoCommonRequest{
	/**
	 * Expected values of type: "1" for a registration code, "2" for password recovery.
	 */
	public static final String typeRegister = "1";
	public static final String typeForgetPassword = "2";

	/**
	 * 属性 mobile 手机号
	 */
	public String mobile;
	/**
	 * 属性 type 验证码类别 1. 注册验证码 2. 找回密码
	 */
	public String type;

}
