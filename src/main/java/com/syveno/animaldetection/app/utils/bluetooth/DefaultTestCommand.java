/*
 * Builds each outgoing command frame by filling a new DetectDataExchange with a length byte, a
 * command code and data bytes. toCommand then adds the fixed head, the XOR check byte and the
 * fixed end. getStatus, for example, XORs 0x04, 0x10 and 0x00 into 0x14, and the frame is 02 03 ff
 * 04 10 00 14 0d 0a ff.
 */
package com.syveno.animaldetection.app.utils.bluetooth;

public class DefaultTestCommand implements DetectCommand {

	@Override
	public byte[] getCheck() {
		DetectDataExchange dto = new DetectDataExchange();
		// The high length byte is left null, so toCommand leaves it out of both the frame and the
		// checksum.
		dto.setLengthL("07");
		dto.setCommand("50");
		dto.getDatas().add("00");
		dto.getDatas().add("00");
		dto.getDatas().add("00");
		dto.getDatas().add("00");
		
		return dto.toCommand();
	}

	@Override
	public byte[] getCheck(String data0, String data1, String data2, String data3) {
		DetectDataExchange dto = new DetectDataExchange();
		dto.setLengthL("07");
		dto.setCommand("56");
		// The four caller strings go into the frame unchanged. They must be hex byte strings for
		// hexToByte and the checksum.
		dto.getDatas().add(data0);
		dto.getDatas().add(data1);
		dto.getDatas().add(data2);
		dto.getDatas().add(data3);
		
		return dto.toCommand();
	}

	@Override
	public byte[] getRepeatCheck() {
		DetectDataExchange dto = new DetectDataExchange();
		dto.setLengthL("04");
		dto.setCommand("53");
		dto.getDatas().add("00");
		
		return dto.toCommand();
	}

	@Override
	public byte[] getStatus() {
		DetectDataExchange dto = new DetectDataExchange();
		dto.setLengthL("04");
		dto.setCommand("10");
		dto.getDatas().add("00");
		
		return dto.toCommand();
	}

	@Override
	public byte[] getPackageReceiveDone() {
		DetectDataExchange dto = new DetectDataExchange();
		// This is the only builder here that sets the high length byte. "00" adds one byte to the
		// frame but does not change the XOR.
		dto.setLengthH("00");
		dto.setLengthL("05");
		dto.setCommand("58");
		dto.getDatas().add("00");
		
		return dto.toCommand();
	}
	
}
