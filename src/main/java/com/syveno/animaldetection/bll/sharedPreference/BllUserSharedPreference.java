/*
 * Saves, clears and loads the logged-in user's fields as separate keys in the shared preferences
 * store and rebuilds a UserInfo from them. addLoginUser writes all six keys, clearLoginUser resets
 * them to empty text or 0, and getLoginUser reads each back, converting the user type from text.
 */
package com.syveno.animaldetection.bll.sharedPreference;

import android.text.TextUtils;

import com.syveno.utils.SharedPreferencesUtils;
import com.syveno.utils.domain.UserInfo;

public class BllUserSharedPreference extends BllSharedPreference {

    /**
     * 当前登录用户ID
     */
    public final static String SP_LoginUid = "LOGIN_UID";
    /**
     * 当前登录名
     */
    public final static String SP_LoginName = "LOGIN_NAME";
    /**
     * 当前登录密码
     */
    public final static String SP_LoginPassword = "LOGIN_PASSWORD";
    /**
     * 当前登录用户类型
     */
    public final static String SP_LoginUserType = "SP_LoginUserType";
    /**
     * 当前登录用户附加菜单
     */
    public final static String SP_LoginUserExteraMenu = "SP_LoginUserExteraMenu";
    /**
     * 当前登录用户的平台
     */
    public final static String SP_LoginUserPlatform = "SP_LoginUserPlatform";


    public void addLoginUser(String uid, String userName, String passwd, int userType, long exteraMenu, String platform) {

        SharedPreferencesUtils.setParam(preferences, SP_LoginUid, uid);
        SharedPreferencesUtils.setParam(preferences, SP_LoginName, userName);
        SharedPreferencesUtils.setParam(preferences, SP_LoginPassword, passwd);
        // User type is stored as text, e.g. 2 becomes "2", so clearing can use an empty string;
        // getLoginUser parses it back.
        SharedPreferencesUtils.setParam(preferences, SP_LoginUserType, "" + userType);
        // Extra menu is stored as a long; the cast in getLoginUser needs the stored value to
        // remain a long.
        SharedPreferencesUtils.setParam(preferences, SP_LoginUserExteraMenu, exteraMenu);
        SharedPreferencesUtils.setParam(preferences, SP_LoginUserPlatform, platform);
    }

    public void clearLoginUser() {
        SharedPreferencesUtils.setParam(preferences, SP_LoginUid, "");
        SharedPreferencesUtils.setParam(preferences, SP_LoginName, "");
        SharedPreferencesUtils.setParam(preferences, SP_LoginPassword, "");
        SharedPreferencesUtils.setParam(preferences, SP_LoginUserType, "");
        // Written as a long 0, not an int, so the Long cast on read still holds after clearing.
        SharedPreferencesUtils.setParam(preferences, SP_LoginUserExteraMenu, (long) 0);
        SharedPreferencesUtils.setParam(preferences, SP_LoginUserPlatform, "");
    }

    public UserInfo getLoginUser() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(SharedPreferencesUtils.getParam(preferences, SP_LoginUid, "").toString());
        userInfo.setUserName(SharedPreferencesUtils.getParam(preferences, SP_LoginName, "").toString());
        userInfo.setPassword(SharedPreferencesUtils.getParam(preferences, SP_LoginPassword, "").toString());
        userInfo.setExteraMenu((Long) SharedPreferencesUtils.getParam(preferences, SP_LoginUserExteraMenu, (long) 0));
        userInfo.setPlatform(SharedPreferencesUtils.getParam(preferences, SP_LoginUserPlatform, "").toString());


        // After clearing, the type is empty and is skipped, and text that is not a number is
        // ignored; in both cases UserInfo keeps the user type it had when constructed.
        if (SharedPreferencesUtils.getParam(preferences, SP_LoginUserType, "") != null) {
            String sType = SharedPreferencesUtils.getParam(preferences, SP_LoginUserType, "").toString();
            if (!TextUtils.isEmpty(sType)) {
                try {
                    userInfo.setUserType(Integer.parseInt(sType));
                } catch (NumberFormatException e) {

                }
            }
        }
        return userInfo;
    }
}
