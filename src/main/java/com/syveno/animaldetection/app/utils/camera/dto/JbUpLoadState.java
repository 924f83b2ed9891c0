/*
 * Processing state of one upload task: in progress, succeeded or failed.
 */
package com.syveno.animaldetection.app.utils.camera.dto;

public enum JbUpLoadState
{
	/*
	 * 处理中
	 */
	DISPOSE,

	/*
	 * 处理成功
	 */
	SUCCESS,
	
	/*
	 * 处理失败
	 */
	FAILD;
}
