/*
 * Default implementations of every BluetoothDataListener callback, so a subclass overrides only
 * the device events it cares about. Most callbacks do nothing or print a line to standard output.
 * The low-voltage warning also sends the app-level low-voltage broadcast through
 * LowVoltageBroadcastProcess.
 */
package com.syveno.animaldetection.bll.bluetooth;

import com.syveno.animaldetection.app.utils.bluetooth.BluetoothDataListener;
import com.syveno.animaldetection.broadcast.LowVoltageBroadcastProcess;

/**
 * Declared abstract even though it has no abstract methods, so it is used only through a subclass
 * such as ConnectedDevice's inner listener.
 */
public abstract class BllBluetoothDataListener implements BluetoothDataListener {
    /**
     * 开机反馈
     */
    @Override
    public void receiveBoot() {

    }

    /**
     * 检测命令反馈
     */
    @Override
    public void receiveTestCommond() {
        System.out.println("检测命令反馈");
    }

    /**
     * 卡插入
     */
    @Override
    public void receiveCardInsert() {
    }

    /**
     * 卡插入错误
     */
    @Override
    public void receiveCardInsertError(int cardType) {
        System.out.println("卡插入错误" + cardType);
    }

    /**
     * 检测命令重复
     */
    @Override
    public void receiveRepeatTestCommond() {
    }

    /**
     * 盖子ON/OFF
     */
    @Override
    public void receiveLidStatus(int type) {
        System.out.println("盖子ON/OFF" + type);
    }

    /**
     * 按键
     */
    @Override
    public void receivePressKey(String type, String key, String times, String waitTimes) {
        System.out.println("按键");
    }

    /**
     * 关机
     */
    @Override
    public void receivePoweroff() {
        System.out.println("关机");
    }

    /**
     * 当前状态
     */
    @Override
    public void receiveStatus(String version) {
    }

    /**
     * 欠压报警
     */
    @Override
    public void voltageWaring() {

        System.out.println("欠压报警");
        // A subclass that overrides voltageWaring must call super to keep this broadcast, as
        // DeviceReceiveDataListener in ConnectedDevice does.
        LowVoltageBroadcastProcess.sendBroadcast();
    }

    /**
     * 数据接收完毕后通知
     */
    @Override
    public void readySendResult() {

    }

    /**
     * 发送检测数据
     */
    @Override
    public void receiveTestData(byte[] data) {

    }
}
