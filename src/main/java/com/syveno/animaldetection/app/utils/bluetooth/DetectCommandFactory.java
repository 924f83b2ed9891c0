/*
 * Returns a new DefaultTestCommand each time it is called, as the DetectCommand implementation.
 */
package com.syveno.animaldetection.app.utils.bluetooth;

public class DetectCommandFactory {

	public static DetectCommand buildTestCommand() {
		DetectCommand command = new DefaultTestCommand();
		return command;
	}
	
}
