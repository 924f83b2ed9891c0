/*
 * Keeps the local equipment table and its user-mapping table in step for the logged-in user, built
 * on SyncTable with device_number as the sync key. Registering a device goes through addOrUpdate,
 * which saves or patches the EquipmentInfo row and then asks DalEquipmentUser to create, revive or
 * touch the user's mapping row; unregistering only soft-deletes mapping rows. Reads such as
 * queryEquipment and getLastEquipment go through the mapping table, so a device is returned only
 * while a mapping with delete_flag=0 exists for the current user, or for a null user_id when
 * getLoginUserId is empty. getEquipent runs queryEquipment on the io scheduler and reports to the
 * listener on the Android main thread.
 */
package com.syveno.animaldetection.dal;

import android.text.TextUtils;
import android.util.Log;

import com.orm.util.NamingHelper;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.AppConfig;
import com.syveno.utils.domain.EquipmentInfo;
import com.syveno.utils.domain.EquipmentUserInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DalEquipment extends SyncTable<EquipmentInfo> {
    private String TAG = "DalEquipment";
    /**
     * Mapping-table helper used by addOrUpdate and validateCurrentUserWithBluetoothNumber to
     * check, create and flag the user's link to a device.
     */
    private DalEquipmentUser dalEquipmentUser = new DalEquipmentUser();
    /**
     * Read only by getLastEquipment, whose lastConnectDevice entry is matched against
     * bluetooth_number.
     */
    private DalAppConfig dalAppConfig = new DalAppConfig();

    @Override
    public String getTableIdName() {
        // device_number identifies an equipment row during sync; the queries in this class also
        // match devices by this column.
        return "device_number";
    }

    /**
     * Before a server row is inserted, every local row with the same device_number is removed so
     * the incoming row does not sit beside a local copy of the same device.
     */
    @Override
    public void handleSyncDataInsert(EquipmentInfo newEntity) {
        //删除本地设备号相同的设备。
        EquipmentInfo.deleteAll(EquipmentInfo.class,"device_number = ?",newEntity.getDeviceNumber());
    }

    @Override
    public void handleSyncDataUpdate(EquipmentInfo serverEntity, EquipmentInfo clientEntity) {

    }

    /**
     * Returns no user filter for equipment rows; the queries in this class restrict devices
     * through the mapping table instead.
     */
    @Override
    public String getWhereUser() {
        return "";
    }

    /**
     * Soft-deletes the current user's mapping rows for this device by setting delete_flag=1,
     * leaving the EquipmentInfo row in place. When logged in, sync_flag is reset to 0 and only
     * that user_id matches; when getLoginUserId is empty, rows with a null user_id also match and
     * sync_flag is left unchanged. Returns true in every case.
     */
    public boolean unregisterEquipment(final EquipmentInfo equipmentInfo)
    {
        String sqlCmdText = "update " + NamingHelper.toSQLName(EquipmentUserInfo.class) + " set " +
                "delete_flag=1" + (TextUtils.isEmpty(getLoginUserId())? "" : ",sync_flag=0") +
                " where equipment_number=? and (user_id=?" + (TextUtils.isEmpty(getLoginUserId())? " or user_id is null" : "") + ")";
        String whereClause = equipmentInfo.getDeviceNumber();
        EquipmentUserInfo.executeQuery(sqlCmdText,whereClause,getLoginUserId());

        return true;
    }

    /**
     * Runs queryEquipment on the io scheduler and passes the list to listener.onCompleted on the
     * main thread; an exception from the query goes to listener.onFailure instead, and an empty
     * list is delivered as a normal result.
     */
    public  void  getEquipent(final OnQueryListener listener)
    {
        Observable.create(new Observable.OnSubscribe<List<EquipmentInfo>>() {
            @Override
            public void call(Subscriber<? super List<EquipmentInfo>> sub) {
                try
                {
                    // If the subscriber is already gone the query is skipped, so neither listener
                    // method is called.
                    if(!sub.isUnsubscribed())
                    {
                        List<EquipmentInfo> equipmentInfos = queryEquipment();
                        sub.onNext(equipmentInfos);
                        sub.onCompleted();
                    }
                }
                catch (Exception ex)
                {
                    sub.onError(ex);
                    sub.unsubscribe();
                }

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<EquipmentInfo>>() {
                    @Override
                    public void onCompleted() {
                        this.unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(e);
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(List<EquipmentInfo> equipmentInfos) {
                        listener.onCompleted(equipmentInfos);
                    }
                });
    }


    /**
     * Two queries run: the current user's live mapping rows, newest update_time first, and the
     * devices whose number appears in those mappings. The loop walks the mappings in that order,
     * so the result is sorted by last use, and copies each mapping's update_time onto its device.
     * Example: mappings [B at 10:05, A at 09:00] and devices [A, B] give [B, A] carrying those
     * times. Returns an empty list if either query finds nothing.
     */
    public List<EquipmentInfo> queryEquipment()
    {
        List<EquipmentUserInfo> equipmentUserInfos = new ArrayList<>();
        equipmentUserInfos = EquipmentUserInfo.findWithQuery(EquipmentUserInfo.class, "select * "
                + getEquipmentUserQueryWhere());

        List<EquipmentInfo> equipmentInfos = EquipmentInfo.findWithQuery(EquipmentInfo.class, "select * from "
                + NamingHelper.toSQLName(EquipmentInfo.class) + getEquipmentQueryWhere());

        List<EquipmentInfo> resultList = new ArrayList<>();

        if(equipmentUserInfos == null ||  equipmentUserInfos.isEmpty()) return resultList;

        if(equipmentInfos == null || equipmentInfos.isEmpty()) return resultList;

        for(EquipmentUserInfo userInfo : equipmentUserInfos){
            for(EquipmentInfo info : equipmentInfos)
            {
                // break takes the first device with this number; if two mappings name the same
                // device, the same object is added twice and ends with the later, older mapping's
                // time.
                if(info.getDeviceNumber().equals(userInfo.getEquipmentNumber())){
                    info.setUpdateTime(userInfo.getUpdateTime());
                    resultList.add(info);
                    break;
                }
            }
        }

        return resultList;
    }


    /**
     * Wraps the mapping query in an IN subquery so only devices with a live mapping for the
     * current user are loaded; the order of these rows does not matter because queryEquipment
     * orders by the mappings.
     */
    private String getEquipmentQueryWhere()
    {
        String eqWhere = " where device_number in (select equipment_number "   + getEquipmentUserQueryWhere()+")";
        return eqWhere;
    }


    /**
     * Builds the shared tail starting at from, so callers prefix either select * or select
     * equipment_number. The user id is pasted in as a quoted literal; when getLoginUserId is empty
     * the clause also accepts user_id is null, so rows saved without a user match.
     */
    private String getEquipmentUserQueryWhere()
    {
        String tableName = NamingHelper.toSQLName(EquipmentUserInfo.class);
        String fromWhere = "from " +  tableName +" where ";
        String eqWhere = "(user_id ='"+ getLoginUserId()+"'"
                + (TextUtils.isEmpty(getLoginUserId())? " or user_id is null" : "")
                +") and delete_flag=0 order by update_time desc,create_time desc";
        return fromWhere + eqWhere;
    }

    /**
     * Same behaviour and return value as addOrUpdate.
     */
    public EquipmentInfo addOrUpdateEquip(EquipmentInfo newEquip)
    {
        return addOrUpdate(newEquip);
    }

    /**
     * Registers a device for the current user. With no row for this device number, the device is
     * saved and a mapping created, and a failed save returns null. With an existing row, a
     * differing Bluetooth number is overwritten, the mapping is marked for sync when logged in,
     * and the mapping is created or refreshed. Returns newEquip except on the early exit below and
     * a failed save; a null input returns null.
     */
    public EquipmentInfo addOrUpdate(EquipmentInfo newEquip)
    {
        if(newEquip != null)
        {
            List<EquipmentInfo> existEquips =EquipmentInfo.find(EquipmentInfo.class ,"device_number=?", newEquip.getDeviceNumber());
            if(existEquips == null || existEquips.size() <= 0)
            {
                Log.d(TAG, "不存在设备，保存设备:"+newEquip.getBluetoothNumber()+","+newEquip.getDeviceNumber());
                // The lookup above used the raw device number while this delete uses the trimmed
                // one, so it can only remove rows stored under the trimmed form with the same
                // Bluetooth number.
                EquipmentInfo.deleteAll(EquipmentInfo.class ,"device_number=? and bluetooth_number=?", newEquip.getDeviceNumber().trim(),newEquip.getBluetoothNumber());

                long saveRetCode = EquipmentInfo.save(newEquip);
                // A positive return is treated as a successful insert, and only then is the
                // mapping created.
                if(saveRetCode > 0)
                {
                    dalEquipmentUser.setEquipmentUser(newEquip.getDeviceNumber());
                    // Returns the device that was just saved.
                    return newEquip;
                }
                return null;
            }else
            {
                EquipmentInfo oldEquip = existEquips.get(0);
                // An empty Bluetooth number plus a live mapping for this user returns the stored
                // device untouched; without a mapping the code falls through to the comparison and
                // mapping steps below.
                if(TextUtils.isEmpty(newEquip.getBluetoothNumber()))
                {
                    //没有蓝牙号且当前用户已注册该设备时，直接返回已有设备
                    if(dalEquipmentUser.getByNumber(newEquip.getDeviceNumber()) != null)
                        return oldEquip;
                }

                // Raw SQL changes only bluetooth_number on the stored row; the WHERE uses the
                // trimmed device number.
                if (!StringUtils.isEqual(oldEquip.getBluetoothNumber(), newEquip.getBluetoothNumber()))
                {
                    Log.d(TAG, "存在设备，但蓝牙号不同:"+newEquip.getBluetoothNumber()+","+newEquip.getDeviceNumber());
                    //数据库执行update操作，直接修改blueToothNumber字段的值
                    EquipmentInfo.executeQuery("update "
                            + NamingHelper.toSQLName(EquipmentInfo.class)
                            + " set bluetooth_number=? where " + "device_number=?", newEquip.getBluetoothNumber(), newEquip.getDeviceNumber().trim());
                    //未登录则不更新同步标志
                    if (!TextUtils.isEmpty(getLoginUserId()))
                    {
                        Log.d(TAG, "更新设备关系表同步标记:"+newEquip.getBluetoothNumber()+","+newEquip.getDeviceNumber());
                        dalEquipmentUser.updateSyncFlag(newEquip.getDeviceNumber());
                    }
                    else
                        Log.d(TAG, "更新设备关系表同步标记,用户未登录.");
                }

                // Runs for every existing device that gets this far, so the user's mapping is
                // created, revived or has its time refreshed.
                dalEquipmentUser.setEquipmentUser(newEquip.getDeviceNumber());
            }
        }
        return newEquip;
    }


    /**
     * Decides whether registering newEquip must be sent to the server. Not logged in gives false.
     * If a row already has this device and Bluetooth number, sync is needed only when the current
     * user has no live mapping for it; otherwise both inner branches return true, so a missing
     * device or a changed Bluetooth number always needs sync. The null-user clause in the mapping
     * count never applies here because of the early return.
     */
    public boolean isNeedSync(EquipmentInfo newEquip)
    {
        if(TextUtils.isEmpty(getLoginUserId()))
        {
            return false;
        }

        //device_number=? 并且bluetooth_number=？
        long count = EquipmentInfo.count(EquipmentInfo.class,
                "device_number=? and bluetooth_number=?",
                new String[]{newEquip.getDeviceNumber().trim(),newEquip.getBluetoothNumber()} );
        if(count > 0 )
        {
            //判断是否存在当前用户且未删除的关系记录，存在则不用同步；
            long countUser = EquipmentUserInfo.count(EquipmentUserInfo.class,
                    "equipment_number=? and (user_id =?" + (TextUtils.isEmpty(getLoginUserId())? " or user_id is null" : "") + ") and delete_flag=0"
                    ,new String[]{newEquip.getDeviceNumber(),getLoginUserId()});
            if(countUser <= 0)
            {
                return true;
            }
        }
        else
        {
            //包括两种情况
            //0：不存在该device_number记录。
            //1：有该device_number记录，但是bluetooth_number不同。
            count = EquipmentInfo.count(EquipmentInfo.class,
                    "device_number=? and bluetooth_number!=?",
                    new String[]{newEquip.getDeviceNumber().trim(),newEquip.getBluetoothNumber()} );
            if(count > 0)
            {
                return true;
            }
            else
            {
                //没有该记录，一定要同步
                return true;
            }
        }

        return false;
    }


    //根据蓝牙号获取当前用户已注册的设备，并带上关系表的同步标记。
    public EquipmentInfo validateCurrentUserWithBluetoothNumber(String  bluetoothNumber)
    {
        // Returns null when the Bluetooth number is unknown or the device has no live mapping for
        // the current user; on success the device carries the mapping's sync flag in place of its
        // own.
        EquipmentInfo equipmentInfo = getEquipmentByBluetoothNumber(bluetoothNumber);
        if(equipmentInfo != null)
        {
            EquipmentUserInfo registedEo = dalEquipmentUser.getByNumber(equipmentInfo.getDeviceNumber());
            if(registedEo != null)
            {
                equipmentInfo.setSyncFlag(registedEo.getSyncFlag());
            }
            else
            {
                return null;
            }
        }
        return equipmentInfo;
    }



    /**
     * Returns the first row with this Bluetooth number, or null for an empty number, no match, or
     * a query exception, which is only printed.
     */
    public  EquipmentInfo getEquipmentByBluetoothNumber(String bluetoothNumber)
    {
        if(TextUtils.isEmpty(bluetoothNumber))
            return null;
        try
        {
            List<EquipmentInfo>  equipmentInfoList = EquipmentInfo.find(EquipmentInfo.class, "bluetooth_number=?", bluetoothNumber);

            if(equipmentInfoList != null && equipmentInfoList.size() > 0)
            {
                return equipmentInfoList.get(0);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 根据设备号获取一个设备。
     */
    public EquipmentInfo getEquipmentByDNA(String deviceNumber)
    {
        // Same null rules as getEquipmentByBluetoothNumber: empty input, no row, or an exception
        // all give null.
        if(TextUtils.isEmpty(deviceNumber))
            return null;
        try
        {
            List<EquipmentInfo>  equipmentInfoList = EquipmentInfo.find(EquipmentInfo.class, "device_number=?", deviceNumber);

            if(equipmentInfoList != null && equipmentInfoList.size() > 0)
            {
                return equipmentInfoList.get(0);
            }
        }catch (Exception ex){ex.printStackTrace();}
        return null;
    }


    /**
     * 获取最后一次连接的设备，且该设备已注册给当前登录用户。
     */
    public EquipmentInfo getLastEquipment() {
        try {
            AppConfig appConfig= dalAppConfig.getConfig("lastConnectDevice");
            if(appConfig != null &&  appConfig.getConfigValue() != null)
            {
                List<EquipmentInfo>  equipmentInfoList = EquipmentInfo.find(EquipmentInfo.class, "bluetooth_number=?", appConfig.getConfigValue());
                if(equipmentInfoList != null && equipmentInfoList.size() > 0){
                    EquipmentInfo equipmentInfo =equipmentInfoList.get(0);

                    // Unlike the other mapping checks here, this count has no null-user clause, so
                    // when getLoginUserId is empty rows with a null user_id do not match and null
                    // is returned.
                    long count = EquipmentUserInfo.count(EquipmentUserInfo.class, "equipment_number=? and user_id=? and delete_flag=0",
                            new String[]{equipmentInfo.getDeviceNumber().trim(),getLoginUserId()});
                    if(count > 0) {
                        return equipmentInfo;
                    }
                }
            }
        }catch (Exception ex)
        {
            // Any failure inside the try, including a null device number reaching trim, is logged
            // and yields null.
            Log.d(TAG,"getLastEquipment(ex): "+(ex != null ? ex.getMessage() : ""));
        }
        return null;
    }
}
