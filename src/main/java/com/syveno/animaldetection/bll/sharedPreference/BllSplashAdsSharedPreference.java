/*
 * Stores string values for the splash screen under fixed keys in the shared preferences store;
 * reads fall back to an empty string.
 */
package com.syveno.animaldetection.bll.sharedPreference;

import com.syveno.utils.SharedPreferencesUtils;

public class BllSplashAdsSharedPreference  extends BllSharedPreference{

    public static final String SPCONFBEN = "sysEnterpriseConf";


    /**
     * 本地开屏广告
     */
    public final static String SP_Splash_Ads_Image = "SplashAdsImage";
    /**
     * 本地开屏网页广告
     */
    public final static String SP_Splash_Ads_Url = "SplashAdsUrl";
    /**
     * 开屏广告网上地址
     */
    public final static String SP_Splash_Ads_Image_Net_Url = "SplashAdsImageNetUrl";
    /**
     * 开屏办公系统IP地址
     */
    public final static String SP_Splash_IP_Url = "SplashIPUrl";
    /**
     * 开屏办公系统地址
     */
    public final static String SP_Splash_Doc_Url = "SplashDocUrl";



    public void setSplashAdsSP(String KEY_COUNT, String value) {
        SharedPreferencesUtils.setParam(preferences, KEY_COUNT, value);
    }

    /**
     * Clears only the three ad keys by writing empty strings; the IP and document address keys
     * keep their values.
     */
    public void clearAdsSpInfo() {
        setSplashAdsSP(SP_Splash_Ads_Image, "");
        setSplashAdsSP(SP_Splash_Ads_Image_Net_Url, "");
        setSplashAdsSP(SP_Splash_Ads_Url, "");
    }

    public String getSplashAdsValue(String key) {
        String value = "";
        try {
            // A null result or any exception leaves the empty-string default.
            Object valueObj = SharedPreferencesUtils.getParam(preferences, key, "");
            if (valueObj != null) {
                value = valueObj.toString();
            }
        } catch (Exception e) {

        }
        return value;
    }


}
