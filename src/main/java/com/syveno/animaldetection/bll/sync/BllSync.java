/*
 * Starts server syncs through one shared instance, which holds the ISyncService made by
 * ServiceFactory. Each public sync method passes a syncTarget constant to manualSyncData. That
 * method checks whether the target can sync now and only then calls ISyncService.sync.
 */
package com.syveno.animaldetection.bll.sync;

import android.util.Log;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.iservice.ISyncService;
import com.syveno.animaldetection.infrastructure.service.sync.syncTarget;
import com.syveno.utils.NetUtil;

public class BllSync {
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance to other threads.
     */
    private static volatile BllSync config = null;
    private ISyncService iSyncService;
    private String TAG= this.getClass().getSimpleName();

    public static BllSync getInstance(){
        if(config==null){
            synchronized (BllSync.class){
                if(config==null){
                    config=new BllSync();
                }
            }
        }
        return config;
    }

    /**
     * The constructor is public, so instances made with new exist beside the singleton, and each
     * has its own ISyncService.
     */
    public BllSync(){
        iSyncService= ServiceFactory.createSyncService();
    }

    /**
     * 同步工作目录
     */
    public void syncDirectory(){
        if( manualSyncData( syncTarget.WORKDIRECTORY)){
            Log.d(TAG,"同步工作目录.");
        }
    }

    /**
     * 同步工作目录和检测数据
     */
    public void syncDirectoryAndDetection(){
        if(manualSyncData(syncTarget.WORKRESULT)){
            Log.d(TAG,"同步工作目录.");
        }
    }

    /**
     * 同步本地检测数据
     */
    public void syncDetection(){
        // The returned flag is ignored, so nothing is logged whether or not the sync started.
        manualSyncData( syncTarget.RESULT);
    }

    /**
     * 同步用户本地设备
     */
    public void syncEquipment(){
        if( manualSyncData( syncTarget.EQUIPMENT) ){
            Log.d(TAG,"同步设备.");
        }
    }

    /**
     * 同步批号
     */
    public void syncSequence(){
        if( manualSyncData( syncTarget.SEQUENCE)){
            Log.d(TAG,"同步批号.");
        }
    }

    /**
     * 同步数据
     * @param target 同步目标
     * @return 是否发起了同步
     */
    public boolean manualSyncData(int target){
        boolean isSync = false;
        // RESULT and SEQUENCE need only a network connection. Every other target also needs
        // MainApplication.isOnlineLogin(). For example, EQUIPMENT on a connected device after an
        // offline login returns false and starts no sync.
        if( syncTarget.RESULT==target || syncTarget.SEQUENCE == target){//检测结果数据或批号只需联网即可同步
            if (NetUtil.isConnected(MainApplication.getContext())) {
                isSync = true;
            }
        }else {
            if (NetUtil.isConnected(MainApplication.getContext()) && MainApplication.isOnlineLogin()) {
                isSync = true;
            }
        }
        if(isSync) {
            iSyncService.sync(target);
        }
        return isSync;
    }
}
