/*
 * Concrete class with an empty completion hook that callers override.
 */
package com.syveno.animaldetection.app.utils.camera.listener;

public class OnPreviewCompleted
{
	/*
	 * 完成事件
	 */
	public void onCompleted(){}
}
