/*
 * Resets connection flags on equipment entries so that only entries whose Bluetooth number matches
 * the trimmed address of the currently connected device, ignoring case, are marked connected;
 * every entry is cleared of connecting and auto-connect.
 */
package com.syveno.animaldetection.app.utils.bluetooth2.utils;

import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.dto.ConnectedDeviceDto;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.EquipmentInfo;

import java.util.List;

public class EquipmentManageUtils {

    public static void reInitDeviceConnectStatus(List<EquipmentInfo> equipmentInfos) {
        if (equipmentInfos != null && !equipmentInfos.isEmpty()) {
            ConnectedDeviceDto connectedDeviceDto = BluetoothConnectUtils.getConnectedDeviceDto();
            // With no connected device the empty string is compared, so no entry matches unless
            // its number is empty.
            String address = (connectedDeviceDto == null ? "" : StringUtils.trim(connectedDeviceDto.getBluetoothAddress()));
            for (EquipmentInfo connectedDeviceDto1 : equipmentInfos) {
                connectedDeviceDto1.setConnected(address.equalsIgnoreCase(connectedDeviceDto1.getBluetoothNumber()));
                connectedDeviceDto1.setConnecting(false);
                connectedDeviceDto1.setAutoConnect(false);
            }
        }
    }
}
