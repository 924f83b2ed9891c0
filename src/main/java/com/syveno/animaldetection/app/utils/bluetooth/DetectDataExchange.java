/*
 * Holds one device frame as hex-string fields and converts it to and from raw bytes. The
 * constructor sets the three-byte head and end, and callers fill in the length, command and data.
 * toCommand computes the check byte only if none is set, joins all parts in frame order, prints
 * them and converts each string to a byte. checkParity recomputes the XOR for a received frame and
 * compares it with the stored check. Once set, the check is never recomputed, so a frame must be
 * fully filled before its first toCommand call.
 */
package com.syveno.animaldetection.app.utils.bluetooth;

import android.util.Log;

import com.syveno.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  	帧头		长度H	长度L	命令	数据(n字节)		校验位	帧尾<br>
 *
 */
public class DetectDataExchange {

	private List<String> frameHead = new ArrayList<String>();  // 帧头
	private String lengthH;  // 长度高字节
	private String lengthL;  // 长度低字节
	private String command;  // 命令 
	private List<String> datas = new ArrayList<String>();  // n个字节数据信息
	private String check;  // 校验位
	private List<String> frameEnd = new ArrayList<String>();  // 帧尾
	
	public DetectDataExchange() {
		frameHead.add("02");
		frameHead.add("03");
		frameHead.add("ff");
		
		frameEnd.add("0d");
		frameEnd.add("0a");
		frameEnd.add("ff");
	}
	
	public byte[] toCommand() {
		// A check that is already set, by an earlier call or by the caller, is sent as is, even if
		// fields have changed since.
		if (StringUtils.isBlank(getCheck())) {
			setCheck(calculationParity());
		}
		
		List<String> sendByte = new ArrayList<String>();
		sendByte.addAll(getFrameHead());
		// A blank length or command is left out of the frame. calculationParity skips it too, so
		// the check still matches the bytes sent.
		if (StringUtils.isNotBlank(getLengthH())) {
			sendByte.add(getLengthH());
		}
		if (StringUtils.isNotBlank(getLengthL())) {
			sendByte.add(getLengthL());
		}
		if (StringUtils.isNotBlank(getCommand())) {
			sendByte.add(getCommand());
		}
		sendByte.addAll(getDatas());
		sendByte.add(getCheck());
		sendByte.addAll(getFrameEnd());
		
		// The space-separated string is only used for the console line and does not affect the
		// returned bytes.
		String sendStrArray = "";
		for (int i = 0; i < sendByte.size(); i++) {
			String temp = sendByte.get(i);
			String startVoidString = (i > 0 ? " " : "");
			sendStrArray += startVoidString + temp;
		}
		System.out.println("发送指令:" + sendStrArray);
		
		byte[] bs = new byte[sendByte.size()];
		for (int i = 0; i < sendByte.size(); i++) {
			String temp = sendByte.get(i);
			bs[i] = BinaryUtils.hexToByte(temp);
		}
		
		return bs;
	}
	
	
	/**
	 *  	帧头		长度H	长度L	命令	数据(n字节)		校验位	帧尾<br>
	 */
	public boolean checkParity() {
		String myCheck = calculationParity();
		Log.d(getClass().getSimpleName(), "检验位：计算为：" + myCheck + ",数据校验位：" + getCheck());
		// The check is compared as a string, so a stored check in different letter case from
		// byteToHex's output fails. A null check always gives false.
		return myCheck.equals(getCheck());
	}
	
	/**
	 * 对长度H、长度L、命令和数据逐字节异或，得到校验位
	 */
	private String calculationParity() {
		List<String> sendByte = new ArrayList<String>();
		if (StringUtils.isNotBlank(getLengthH())) {
			sendByte.add(getLengthH());
		}
		if (StringUtils.isNotBlank(getLengthL())) {
			sendByte.add(getLengthL());
		}
		if (StringUtils.isNotBlank(getCommand())) {
			sendByte.add(getCommand());
		}
		sendByte.addAll(getDatas());
		
		// Starts at 0 and XORs in only the length, command and data bytes. Head and end are
		// excluded, so lengthL 04, command 10 and data 00 give 0x14.
		byte b = 0;
		for (int i = 0; i < sendByte.size(); i++) {
			String temp = sendByte.get(i);
			b = (byte) (b ^ BinaryUtils.hexToByte(temp));
		}
		
		String strCheck = BinaryUtils.byteToHex(b);
		
		return strCheck;
	}


	public List<String> getFrameHead() {
		return frameHead;
	}

	public void setFrameHead(List<String> frameHead) {
		this.frameHead = frameHead;
	}

	public String getLengthH() {
		return lengthH;
	}

	public void setLengthH(String lengthH) {
		this.lengthH = lengthH;
	}

	public String getLengthL() {
		return lengthL;
	}

	public void setLengthL(String lengthL) {
		this.lengthL = lengthL;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	/**
	 * Returns the live list, so callers such as DefaultTestCommand add data bytes to it directly.
	 */
	public List<String> getDatas() {
		return datas;
	}

	public void setDatas(List<String> datas) {
		this.datas = datas;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public List<String> getFrameEnd() {
		return frameEnd;
	}

	public void setFrameEnd(List<String> frameEnd) {
		this.frameEnd = frameEnd;
	}
	
}
