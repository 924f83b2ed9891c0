/*
 * Callback for the start, success and failure of a picture capture, each given the new file name.
 */
package com.syveno.animaldetection.app.utils.camera.listener;

public interface OnTakePictureCompletedListener
{
	/*
	 * 开始拍照
	 */
	void onStart(String newName);
	
	/*
	 * 完成事件
	 */
	void onCompleted(String newName);

	/*
	 * 失败事件
	 */
	void onFailed(String newName);
}
