/*
 * Holds a listener that prints most device events to the console for manual testing. It leaves the
 * ready, repeat-test and test-data callbacks empty.
 */
package com.syveno.animaldetection.app.utils.bluetooth;

public class BluetoothTest {
	
	/**
	 * This is a non-static inner class, so building one needs an enclosing BluetoothTest instance.
	 */
	class DefaultBluetoothDataListener implements BluetoothDataListener {

		@Override
		public void readySendResult() {
			
		}

		@Override
		public void receiveBoot() {
			System.out.println("开机");
		}

		@Override
		public void receiveCardInsert() {
			System.out.println("卡插入");
		}

		@Override
		public void receiveCardInsertError(int error) {
			System.out.println("卡插入错误" + error);
		}

		@Override
		public void receiveLidStatus(int status) {
			System.out.println("盖子ON/OFF" + status);
		}

		@Override
		public void receivePressKey(String data0, String data1, String data2, String data3) {
			// The four key arguments are ignored. Only a fixed label is printed.
			System.out.println("按键");
		}

		@Override
		public void receivePoweroff() {
			System.out.println("关机");
		}

		@Override
		public void voltageWaring() {
			System.out.println("欠压报警");
		}

		@Override
		public void receiveRepeatTestCommond() {
			
		}

		@Override
		public void receiveTestCommond() {
			System.out.println("检测命令反馈");
		}

		@Override
		public void receiveTestData(byte[] datas) {
			
		}

		@Override
		public void receiveStatus(String status) {
			// Prints the upper-cased status string that BluetoothDataThread builds from the first
			// eight data entries.
			System.out.println("DNA:" + status);
		}
		
	}
	
}
