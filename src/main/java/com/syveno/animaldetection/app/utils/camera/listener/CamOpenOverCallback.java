/*
 * Single-method callback invoked once the camera has opened.
 */
package com.syveno.animaldetection.app.utils.camera.listener;

public interface CamOpenOverCallback
{
	 void cameraHasOpened();
}
