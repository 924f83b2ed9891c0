/*
 * Picks the device icon for one equipment row from the Bluetooth state held by
 * BluetoothConnectUtils. The row's trimmed Bluetooth number is compared, ignoring case, with the
 * connected address and then with the connecting address. A match selects the connected or
 * cover-open image, or alternating connecting images. No match gives the default image.
 */
package com.syveno.animaldetection.mvp.delegate.utils;

import android.view.View;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.device.AdapterEquipment;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.EquipmentInfo;

public class EquipmentManageUtils {

    public static void refreshConnectStatus(AdapterEquipment.EquipmentItemViewHolder viewHolder, EquipmentInfo equipmentInfo) {
        // A null holder or null equipment info leaves the row untouched.
        if (null == viewHolder || null == equipmentInfo) return;

        boolean deviceCoverStatus = BluetoothConnectUtils.getDeviceCoverStatus();
        boolean isConnected = BluetoothConnectUtils.getDeviceConnectStatus();
        if(viewHolder.iconDevice.getVisibility() != View.VISIBLE){
            viewHolder.iconDevice.setVisibility(View.VISIBLE);
        }

        String bluetoothNumber = StringUtils.trim(equipmentInfo.getBluetoothNumber());
        //是否正在连接蓝牙设备
        String connectingDevice = BluetoothConnectUtils.getConnectingBluetoothAddress();
        //是否已连接蓝牙设备
        String connectedBluetoothAddress = isConnected ? BluetoothConnectUtils.getConnectedDeviceDto().getBluetoothAddress() : "";
        //当前设备已连接
        if(isConnected && bluetoothNumber.equalsIgnoreCase(connectedBluetoothAddress)){
            //当前设备未盖紧
            if(deviceCoverStatus) {
                // A true cover status while connected shows the open-cover image instead of the
                // connected one.
                viewHolder.iconDevice.setImageResource(R.mipmap.device_open_cover);
            }else {
                viewHolder.iconDevice.setImageResource(R.mipmap.device_connected);
            }
        }
        //当前设备处于黄色16进制连接状态
        else if(!isConnected && bluetoothNumber.equalsIgnoreCase(connectingDevice)){
            // Each refresh while connecting flips connectingFlag, so the icon alternates. For
            // example, with the flag false it shows connecting, then selected on the next call,
            // then connecting again.
            viewHolder.iconDevice.setImageResource(viewHolder.connectingFlag ? R.mipmap.device_selected : R.mipmap.device_connecting);
            viewHolder.connectingFlag = !viewHolder.connectingFlag;
        }
        else {
            //其余所有情况，均为"灰色16进制"状态
            viewHolder.iconDevice.setImageResource(R.mipmap.device_default);
        }
    }
}
