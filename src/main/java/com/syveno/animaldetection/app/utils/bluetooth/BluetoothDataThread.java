/*
 * Turns one decoded DetectDataExchange frame into callbacks on each registered
 * BluetoothDataListener, and is meant to run as a Runnable on some thread. run reads the command
 * code and the data entries, converts the payload into the form the matching listener method
 * expects, and calls that method on each listener in list order. Any exception during parsing or
 * in a listener is caught and printed. That stops delivery of this frame to the listeners not yet
 * called.
 */
package com.syveno.animaldetection.app.utils.bluetooth;

import java.util.List;

public class BluetoothDataThread implements Runnable {
	
	private final String TAG = getClass().getSimpleName();
	
	private List<BluetoothDataListener> listeners;
	
	private DetectDataExchange dto;
	
	/**
	 * Stores the caller's list and frame as given. Later changes to the list show up in run.
	 */
	public BluetoothDataThread(List<BluetoothDataListener> listeners, DetectDataExchange dto) {
		this.listeners = listeners;
		this.dto = dto;
	}
	
	@Override
	public void run() {
		try {
			// With no listeners or no frame there is nothing to deliver, so run returns quietly.
			if (listeners == null 
					|| dto == null) {
				return;
			}
			
			List<String> datas = dto.getDatas();
			
			// Matching is on the exact command string. A command not listed here falls through the
			// switch, and nothing happens.
			switch (dto.getCommand()) {
				case "11":
					// 状态返回
					List<String> statusDatas = datas.subList(0, 8);
					
					// Joins the first eight data entries without separators and upper-cases the
					// result. For example, "0a" and "1b" give "0A1B". With fewer than eight
					// entries, subList throws and the exception is caught below.
					StringBuffer sbStatus = new StringBuffer();
					for (String str : statusDatas) {
						sbStatus.append(str);
					}
					
					final String status = sbStatus.toString().toUpperCase();
					for (BluetoothDataListener listener : listeners) {
						listener.receiveStatus(status);
					}
					
					break;
				case "51":
					// 接收检测命令
					for (BluetoothDataListener listener : listeners) {
						listener.receiveTestCommond();
					}
					
					break;
				case "52":
					// 接收检测数据（0x52），与 0x55 同样处理
				case "55":
					// Case 52 falls through to here, so both commands pass the whole data list,
					// converted from hex strings to bytes, to receiveTestData.
					byte[] testDatas = BinaryUtils.hexArrayToByteArray(datas);
					
					for (BluetoothDataListener listener : listeners) {
						listener.receiveTestData(testDatas);
					}
					break;
				case "54":
					// 重新检测
					for (BluetoothDataListener listener : listeners) {
						listener.receiveRepeatTestCommond();
					}
					break;
				case "57":
					// 就绪指令
					for (BluetoothDataListener listener : listeners) {
						listener.readySendResult();
					}
					break;
					
				case "30":
					// 	开机
					for (BluetoothDataListener listener : listeners) {
						listener.receiveBoot();
					}
					
					break;
				case "31":
					// 卡插入
					for (BluetoothDataListener listener : listeners) {
						listener.receiveCardInsert();
					}
					
					break;
				case "32":
					// 卡插入错误回送
					final String cardInsertErrorData = datas.get(0);
					// Integer.parseInt reads the entry as decimal, so "01" gives 1. An entry that
					// holds a hex letter, such as "0a", throws and is caught below.
					final int cardInsertError = Integer.parseInt(cardInsertErrorData);
					
					for (BluetoothDataListener listener : listeners) {
						listener.receiveCardInsertError(cardInsertError);
					}
					
					break;
				case "33":
					// 盖子ON/OFF回送
					final String openData = datas.get(0);
					final int open = Integer.parseInt(openData);
					for (BluetoothDataListener listener : listeners) {
						listener.receiveLidStatus(open);
					}
					
					break;
				case "34":
					// 按键动作回送
					for (BluetoothDataListener listener : listeners) {
						// The frame needs at least four data entries, or get throws before any
						// listener is called.
						listener.receivePressKey(datas.get(0), datas.get(1), datas.get(2), datas.get(3));
					}
					break;
				case "35":
					// 关机回送
					for (BluetoothDataListener listener : listeners) {
						listener.receivePoweroff();
					}
					
					break;
				case "36":
					// 欠压报警回送
					for (BluetoothDataListener listener : listeners) {
						listener.voltageWaring();
					}
					
					break;
			}
		} catch (Exception e) {
			// Errors are only printed and never reach the caller.
			e.printStackTrace();
		}
	}
	
}
