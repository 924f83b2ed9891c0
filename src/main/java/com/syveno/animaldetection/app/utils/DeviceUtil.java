package com.syveno.animaldetection.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.example.detection.dto.JcReagentSequenceExtDto;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.utils.JsonUtils;
import com.syveno.utils.TimeUtil;

import java.io.File;

/**
 * 手机信息
 */
public class DeviceUtil {

    /** 电量百分比 */
    public static int batteryLevel() {
        BatteryManager manager = (BatteryManager) MainApplication.getContext().getSystemService(Context.BATTERY_SERVICE);
        // Percent, 0 to 100.
        return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static String getDeviceInformation() {
        // Maker, model and Android release, separated by spaces.
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getStringDate() {
        return TimeUtil.getNowYMDHMSTime();
    }

    public static void installApk(Activity activity, String filePath) {
        // The authority must match the app's declared FileProvider, and the file must lie under
        // one of its paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, RetrofitService.fileProvider, new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content address. NEW_TASK starts it in a task
        // of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Whether the kit (its ext20) has parameters for the reader type of this phone's reader: true
     * when ext20 lists types, so the result comes from the reader's own curve.
     */
    public static boolean source(String ext20) {
        // Text that is not a JSON array gives false, and so does an empty array.
        return JsonUtils.isJsonArray(ext20) && !JsonUtils.toBeanList(ext20, JcReagentSequenceExtDto.class).isEmpty();
    }
}
