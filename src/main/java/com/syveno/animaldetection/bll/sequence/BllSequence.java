/*
 * Decodes a QR string into a SequenceInfo by turning it into bytes and reading fixed-width fields
 * in a set order with DataInputStream, which reads big-endian. Only format version 1, taken from
 * the first byte, is parsed. Other versions and any read error return null. byteToQrString does
 * the reverse conversion, turning raw file bytes into the QR string form through ISO-8859-1.
 */
package com.syveno.animaldetection.bll.sequence;

import com.syveno.utils.ByteUtils;
import com.syveno.utils.domain.SequenceInfo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;

public class BllSequence {

	public SequenceInfo unSerial(String qrsrtring) throws Exception {
		SequenceInfo si = null;
		String str = null;
		byte fileVersion = 0;
		byte[] buff = null;
		ByteArrayInputStream bais = null;
		DataInputStream dis = null;
		buff = ByteUtils.qrStringToByte(qrsrtring);
		// This runs before the try block, so an empty buffer throws to the caller instead of
		// returning null.
		fileVersion = buff[0];
		try {
			// 仅支持文件格式版本 1
			if (1 == fileVersion) {
				si = new SequenceInfo();

				bais = new ByteArrayInputStream(buff);
				dis = new DataInputStream(bais);

				// Skips the two header bytes, so the next read starts at offset 2.
				ByteUtils.readByte(dis, 2);// 读第一二个字节即文件版本

				// The text fields take 32, 20, 40, 30 and 40 bytes, which is 162 in total, so the
				// timestamp starts at offset 164.
				str = ByteUtils.bytetoStr(ByteUtils.readByte(dis, 32));
				si.setSequenceId(str);
				str = ByteUtils.bytetoStr(ByteUtils.readByte(dis, 20));
				si.setSequenceNumber(str);
				str = ByteUtils.bytetoStr(ByteUtils.readByte(dis, 40));
				si.setTestProject(str);
				str = ByteUtils.bytetoStr(ByteUtils.readByte(dis, 30));
				si.setTestSample(str);
				str = ByteUtils.bytetoStr(ByteUtils.readByte(dis, 40));
				si.setTestTarget(str);
				// The timestamp is 8 bytes of milliseconds since the epoch.
				long d = dis.readLong();
				si.setProductionTime(new Date(d));

				// readByte is signed, so stored bytes above 127 come back negative; for example,
				// 0xFF becomes -1.
				si.setExpireMonth(dis.readByte() + 0); // 有效期，单位为月
				si.setcStart(dis.readByte() + 0f);
				si.setcEnd(dis.readByte() + 0f);
				si.setCtWidth(dis.readByte() + 0f);
				// Unlike the fields around it, this one reads a full 8-byte long and then converts
				// it to float.
				si.setcSugges(dis.readLong() + 0f);

				si.setRangeMin(dis.readFloat()); // 测试范围最小值
				si.setRangeMax(dis.readFloat());
				si.setCutoffMin(dis.readFloat());
				si.setCutoffMax(dis.readFloat());

				si.setCxTime(dis.readByte() + 0);// 一个字节
				si.setYbxsbs(dis.readByte() + 0); // 一个字节

				si.setMiddlePositive(dis.readFloat());
				si.setStrongPositive(dis.readFloat());
				str = ByteUtils.bytetoStr(ByteUtils.readByte(dis, 10));
				si.setUnit(str);
				str = ByteUtils.bytetoStr(ByteUtils.readByte(dis, 20));
				si.setReference(str);
				si.setTotalCnt(dis.readShort() + 0);

				// 标准曲线
				si.setExt1(dis.readByte() + "");
				// Java evaluates operands left to right, so the four floats are joined with "|" in
				// stream order.
				si.setStandardCurve(dis.readFloat() + "|" + dis.readFloat()
						+ "|" + dis.readFloat() + "|" + dis.readFloat());
				si.setxLog(dis.readByte() + 0);
				si.setyLog(dis.readByte() + 0);
				si.setBjb0(dis.readByte() + 0);
				si.setExt2(dis.readDouble() + "");

				si.setDefaultColumnValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A short or bad buffer, such as one that hits end of stream, gives null rather than a
			// partly filled object.
			si = null;
		} finally {
			ByteUtils.close(bais);
			ByteUtils.close(dis);
		}
		return si;

	}

	/**
	 * 把文件二进制流解析成QR-String.返回值不要trim
	 */
	public String byteToQrString(byte[] buff) {
		String ss = null;
		// ISO-8859-1 maps each byte 0–255 to exactly one char, so the length is kept; trimming
		// would strip data bytes of 0x20 or below at either end.
		try {
			// 须以ISO-latin-1
			ss = new String(buff, "ISO8859-1");
		} catch (UnsupportedEncodingException e) {
		}
		return ss;
	}

	private float byte2Float(byte b) {
		// Masks the byte to 0–255 and uses those bits as raw float bits rather than converting the
		// number.
		return Float.intBitsToFloat(b & 0xFF);
	}

}
