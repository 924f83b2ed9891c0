/*
 * Fills in the Bluetooth address of equipment-user records before they are uploaded, by matching
 * each record against the equipment rows stored on the device.
 */
package com.syveno.animaldetection.infrastructure.service.sync;

import android.text.TextUtils;

import com.syveno.animaldetection.infrastructure.dto.sync.DtoServerEquipmentUser;
import com.syveno.utils.domain.EquipmentInfo;

import java.util.List;

public class SyncHelper {
    /**
     * 设备用户信息赋值蓝牙地址
     */
    public List<DtoServerEquipmentUser> equipmentUserListSetBluetoothAddress(List<DtoServerEquipmentUser> equipmentUserList){
        // A null or empty list is returned as it is, and the equipment table is not loaded.
        if(equipmentUserList!=null && equipmentUserList.size()>0){
            List<EquipmentInfo> equipmentList= EquipmentInfo.listAll(EquipmentInfo.class);
            for (DtoServerEquipmentUser equipmentUserInfo: equipmentUserList) {
                for (EquipmentInfo equipmentInfo:equipmentList) {
                    // The first equipment whose device number equals the record's equipment number
                    // and whose Bluetooth number contains a colon is used, and break stops the
                    // search. A record with no such match keeps its current ext1.
                    if(equipmentUserInfo.getEquipmentNumber().equals(equipmentInfo.getDeviceNumber())
                            &&!TextUtils.isEmpty(equipmentInfo.getBluetoothNumber())&&equipmentInfo.getBluetoothNumber().contains(":")){
                        equipmentUserInfo.setExt1(equipmentInfo.getBluetoothNumber());
                        break;
                    }
                }
            }
        }
        // Returns the same list object that was passed in, with its elements changed in place.
        return equipmentUserList;
    }
}
