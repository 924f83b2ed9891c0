/*
 * Returns true only when the camera permission is already granted; otherwise it starts the runtime
 * request on Android 6.0 and later, or shows a denial message on older versions.
 */
package com.syveno.animaldetection.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.mvp.dialog.GotItDialog;

public class PermissionUtil {
    public static boolean validateCamera(Activity context, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager
                .PERMISSION_GRANTED) {
            // Android 6.0 ask for permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA},
                        requestCode);
            } else {
                new GotItDialog(context).showMsg(context.getString(R.string.permission_camera_deny), "");
            }
            // The result is still false after a request is started, because the grant arrives
            // later through the activity's permission result callback with requestCode.
            return false;
        } else {
            return true;
        }
    }
}
