/*
 * Retrofit service interface that, as shown, holds only an external query page address constant.
 */
package com.syveno.animaldetection.infrastructure.server;

public interface ServerApi {

	/**
	 * 外部查询页面地址
	 */
	String UriForZGSYXXW = "http://www.ivdc.org.cn/sjklj/zsmcx/";


}
