/*
 * Subclasses the Android BLE ScanCallback without overriding anything, so every scan callback
 * keeps the platform's default behaviour.
 */
package com.syveno.animaldetection.app.utils.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanCallback;

@TargetApi(23)
public class NewBleScanCallback extends ScanCallback {
	
}
