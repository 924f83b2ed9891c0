/*
 * Reports whether the device declares any camera, front or back, in the package manager's feature
 * list.
 */
package com.syveno.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraUtil {

    /** 设备是否有相机 */
    public static boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
