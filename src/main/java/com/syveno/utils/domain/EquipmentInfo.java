/*
 * A stored card reader with its server id, device identifier, Bluetooth address, model, hardware
 * version, production date, status and two behaviour flags. It extends BaseSync. The signal
 * strength and the connected and connecting flags are marked @Ignore, so they hold run-time state
 * only and keep their default values on any object read from the database.
 */
package com.syveno.utils.domain;

import com.syveno.utils.annotation.MapProperty;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import java.util.Date;

/**
 * EquipmentInfo 读卡器设备
 */
public class EquipmentInfo extends BaseSync {

    @Unique
    @MapProperty(mapProperty = "id")
    private String equipmentId;    //关联mongodb标识
    /**
     * This is the same kind of value as equipmentNumber in DetectionResultInfo and
     * EquipmentUserInfo, whose comments also call it the device DNA.
     */
    private String deviceNumber;    //设备DNA
    private String bluetoothNumber;    //蓝牙地址
    private String name;    //设备名称
    private String deviceModel;    //型号
    private String hardwareVersion;    //硬件版本
    private Date generateDate;    //生产日期
    /**
     * Boxed, so it may be null, and unboxing it without a check would throw NullPointerException.
     */
    private Integer status;    //设备状态
    /**
     * These are primitive booleans, so they read false when never set, unlike status.
     */
    private boolean autoConnect;    //自动连接
    private boolean autoClosing;    //自动关机
    private String createUserId;
    private Date createTime;
    private Date updateTime;
    @Ignore
    private int rssi;    //信号强度（不存入数据库）
    @Ignore
    private boolean connected;    //已连接（不存入数据库）
    @Ignore
    private boolean connecting;    //连接中（不存入数据库）

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getBluetoothNumber() {
        return bluetoothNumber;
    }

    public void setBluetoothNumber(String bluetoothNumber) {
        this.bluetoothNumber = bluetoothNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public Date getGenerateDate() {
        return generateDate;
    }

    public void setGenerateDate(Date generateDate) {
        this.generateDate = generateDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public boolean isAutoClosing() {
        return autoClosing;
    }

    public void setAutoClosing(boolean autoClosing) {
        this.autoClosing = autoClosing;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }
}
