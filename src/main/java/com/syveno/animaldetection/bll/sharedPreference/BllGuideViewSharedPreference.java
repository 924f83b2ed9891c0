/*
 * Keeps boolean flags under fixed keys in the preferences store shared by all BllSharedPreference
 * subclasses; setGuideViewSP writes them and getShowStatus reads them back.
 */
package com.syveno.animaldetection.bll.sharedPreference;

import com.syveno.utils.SharedPreferencesUtils;

public class BllGuideViewSharedPreference extends BllSharedPreference {
    /**
     * 主页添加按钮向导
     */
    public final static String SP_Guide_Home_Add_Dir = "Guide_Home_Add_Dir";
    /**
     * 实有畜牧 添加按钮 向导
     */
    public final static String SP_Guide_Kit_Add_Dir = "Guide_Kit_Add_Dir";
    /**
     * 是否同步
     */
    public final static String SP_Sync_Status = "Sync_Status";
    /**
     * 顶部设备检测状态
     */
    public final static String SP_Guide_Equip_Detect_Status = "Equip_Detect_Status";
    /**
     * 是否显示水平方向序列号示例
     */
    public final static String SP_Show_Sweep_Sequence_Example_Status = "Show_Sweep_Sequence_Example_Status";

    public void setGuideViewSP(String key, boolean value) {
        SharedPreferencesUtils.setParam(preferences, key, value);
    }

    public boolean getShowStatus(String key) {
        boolean value = true;
        try {
            // Reads with false as the default, so an unset key gives false; true comes back only
            // when the read throws or yields null. The value is parsed from its text, so anything
            // but "true" in any letter case is false.
            Object valueObj = SharedPreferencesUtils.getParam(preferences, key, false);
            if (valueObj != null) {
                value = Boolean.valueOf(valueObj.toString());
            }
        } catch (Exception e) {

        }
        return value;
    }
}
