/*
 * Manages the mapping rows that tie an equipment number to a user, keyed by mapping_id for sync.
 * The lookups match the current user's id, and most of them also match rows whose user_id is null
 * when getLoginUserId is empty, so rows saved without a user stay reachable while nobody is logged
 * in. setEquipmentUser is the step run after a device is saved: it touches a live mapping, revives
 * a soft-deleted one, or inserts a new one. Rows are soft-deleted through delete_flag, and
 * sync_flag=0 marks a row as waiting to be synced.
 */
package com.syveno.animaldetection.dal;

import android.text.TextUtils;
import android.util.Log;

import com.orm.util.NamingHelper;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.utils.IdUtils;
import com.syveno.utils.domain.EquipmentUserInfo;

import java.util.Date;
import java.util.List;

public class DalEquipmentUser  extends SyncTable<EquipmentUserInfo> {
    @Override
    public String getTableIdName() {
        return "mapping_id";
    }

    @Override
    public void handleSyncDataInsert(EquipmentUserInfo newEntity) {

    }

    @Override
    public void handleSyncDataUpdate(EquipmentUserInfo serverEntity, EquipmentUserInfo clientEntity) {

    }

    /**
     * Restricts synced rows to the logged-in uid; with no login the filter is user_id = '', which
     * no row with a null user_id satisfies.
     */
    @Override
    public String getWhereUser() {
        String uid = "";
        if (MainApplication.loginUser != null) {
            uid = LoginUser.uid;
        }
        return "user_id = '" + uid + "'";
    }

    private final String TAG = "EquipmentUser";

    /**
     * Returns the first live mapping for this equipment number and user, or null; callers use a
     * non-null result to mean the current user has registered the device.
     */
    public EquipmentUserInfo getByNumber(String equipmentNumber)
    {
        List<EquipmentUserInfo> eql = EquipmentUserInfo.find(EquipmentUserInfo.class, "equipment_number=? and (user_id =?"
                        + (TextUtils.isEmpty(getLoginUserId())? " or user_id is null" : "") + ") and delete_flag=0",
                equipmentNumber, getLoginUserId());
        if (eql != null && eql.size() > 0) {
            return eql.get(0);
        }
        return null;
    }

    /**
     * 按设备号获取当前用户未删除的设备关系记录。
     */
    public EquipmentUserInfo getByBluetooth(String ebNumber)
    {
        // Runs the same query as getByNumber, so the argument is matched against equipment_number.
        List<EquipmentUserInfo> eql = EquipmentUserInfo.find(EquipmentUserInfo.class, "equipment_number=? and (user_id =?"
                        + (TextUtils.isEmpty(getLoginUserId())? " or user_id is null" : "") + ") and delete_flag=0",
                ebNumber, getLoginUserId());
        if (eql != null && eql.size() > 0) {
            return eql.get(0);
        }
        return null;
    }
    /**
     * Refreshing update_time moves the device to the front of DalEquipment.queryEquipment's list.
     */
    public void updateEquipUseTime(String equipmentNumber)
    {
        updateUseTime(equipmentNumber);
    }


    /**
     * 将当前用户与该设备的关系记录标记为待同步
     */
    public void updateSyncFlag(String equipmentNumber)
    {
        if(TextUtils.isEmpty(equipmentNumber))
            return;
        // Matches user_id exactly with no null-user clause, so rows saved with a null user_id are
        // never marked here; delete_flag is not checked.
        String sqlCmdText = "update " + NamingHelper.toSQLName(EquipmentUserInfo.class) + " set " +
                "sync_flag=0" + " where equipment_number=? and user_id=?";
        String whereClause = equipmentNumber;
        EquipmentUserInfo.executeQuery(sqlCmdText,whereClause,getLoginUserId());
    }

    /**
     * 插入用户和设备的绑定关系
     */
    public long setEquipmentUser(String equipmentNumber)
    {
        // An empty number returns 0 without touching the table.
        if(TextUtils.isEmpty(equipmentNumber)) return 0;
        long count = EquipmentUserInfo.count(EquipmentUserInfo.class, "equipment_number=? and (user_id =?"
                        + (TextUtils.isEmpty(getLoginUserId())? " or user_id is null" : "") + ") and delete_flag=0",
                new String[]{equipmentNumber,getLoginUserId()});

        // A live mapping already exists, so only its update_time is refreshed and 1 is returned.
        if(count > 0)
        {
            updateUseTime(equipmentNumber);
            return 1;
        }

        // This count ignores delete_flag, so any match found here has already been soft-deleted;
        // it is revived with a fresh time and sync_flag=0 and the save result is returned.
        long regCount = EquipmentUserInfo.count(EquipmentUserInfo.class,
                "equipment_number=? and (user_id =?" + (TextUtils.isEmpty(getLoginUserId())? " or user_id is null" : "") + ")",
                new String[]{equipmentNumber,getLoginUserId()});

        if(regCount > 0)
        {
            Log.d(TAG, "setEquipmentUser: 存在注册信息，更新注册信息!");
            EquipmentUserInfo registerInfo = getRegisterByNumber(equipmentNumber);
            if(registerInfo != null)
            {
                registerInfo.setUpdateTime(new Date());
                registerInfo.setDeleteFlag(0);
                registerInfo.setSyncFlag(0);
                return registerInfo.save();
            }
            else
                return addRegisterInfo(equipmentNumber);
        }
        else
            return addRegisterInfo(equipmentNumber);
    }


    /**
     * Creates a new mapping under a fresh UUID. With a login it gets sync_flag=0 so it is waiting
     * to sync; without one it gets sync_flag=1.
     */
    private long addRegisterInfo(String equipmentNumber)
    {
        EquipmentUserInfo equipmentUserInfo = new EquipmentUserInfo();
        equipmentUserInfo.setMappingId(IdUtils.getUUID());
        equipmentUserInfo.setCreateTime(new Date());
        // Called before the fields below are set, so those values take precedence over anything it
        // assigns.
        equipmentUserInfo.setDefaultColumnValue();
        equipmentUserInfo.setUserId(getLoginUserId());
        // The number is stored trimmed, while the lookups in this class pass the number as given.
        equipmentUserInfo.setEquipmentNumber(equipmentNumber.trim());
        equipmentUserInfo.setUpdateTime(new Date());
        if(TextUtils.isEmpty(getLoginUserId())){
            equipmentUserInfo.setSyncFlag(1);
        }
      else{
            equipmentUserInfo.setSyncFlag(0);
        }

        return EquipmentUserInfo.save(equipmentUserInfo);
    }

    /**
     * Refreshes update_time on every live mapping for this number and user, saving each one;
     * returns true for any non-empty number even when nothing matched.
     */
    private boolean updateUseTime(String equipmentNumber)
    {
        if(TextUtils.isEmpty(equipmentNumber)) return false;
        List<EquipmentUserInfo> registerInfos = EquipmentUserInfo.find(EquipmentUserInfo.class,
                "(user_id = ?" + (TextUtils.isEmpty(getLoginUserId())? " or user_id is null" : "") + ") and equipment_number=? and delete_flag=0",
                getLoginUserId(),equipmentNumber);
        if (registerInfos != null && registerInfos.size() > 0) {
            for(EquipmentUserInfo info : registerInfos)
            {
                info.setUpdateTime(new Date());
                info.save();
                Log.d(TAG, "updateUseTime:更新设备使用时间:"+info.getEquipmentNumber());
            }
        }
        return true;
    }

    /**
     * Same match as getByNumber without the delete_flag filter, so soft-deleted rows are returned
     * too.
     */
    private EquipmentUserInfo getRegisterByNumber(String equipmentNumber)
    {
        List<EquipmentUserInfo> equipmentUserInfos = EquipmentUserInfo.find(EquipmentUserInfo.class, "equipment_number=? and (user_id =?"
                        + (TextUtils.isEmpty(getLoginUserId())? " or user_id is null" : "") + ")",
                equipmentNumber, getLoginUserId());
        if (equipmentUserInfos != null && equipmentUserInfos.size() > 0) {
            return equipmentUserInfos.get(0);
        }
        return null;
    }
}
