package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

/**
 * Login request; the password travels as a plain field of this object.
 */
public class DtoRequestLogin extends DtoCommonRequest{

	/**
	 * 属性 username 用户登陆名
	 */
	public String username;
	/**
	 * 属性 password 密码
	 */
	public String password;

}
