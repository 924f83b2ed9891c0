/*
 * Declares one method for each command frame the app sends to the device, each returning the
 * finished bytes ready to write.
 */
package com.syveno.animaldetection.app.utils.bluetooth;

public interface DetectCommand {

	public byte[] getCheck();
	
	public byte[] getCheck(String data0, String data1, String data2, String data3);
	
	public byte[] getRepeatCheck();
	
	public byte[] getStatus();
	
	public byte[] getPackageReceiveDone();
	
}
