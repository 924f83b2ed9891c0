package com.syveno.animaldetection.app.utils;

import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.Log;

import java.util.List;

/**
 * 相机参数: picks the picture and preview sizes whose shape fits the screen.
 */
public class CamParaUtil {

    private static final String TAG = "CamParaUtil";
    private static final CamParaUtil instance = new CamParaUtil();

    public static CamParaUtil getInstance() {
        return instance;
    }

    /**
     * The smallest size at least minWidth wide whose width/height ratio is the rate (within 0.03),
     * else the largest size.
     */
    private Size getPropSize(List<Size> sizes, float rate, int minWidth) {
        Size best = null;
        // sizes must not be empty: get(0) throws on an empty list.
        Size largest = sizes.get(0);
        for (Size s : sizes) {
            if (s.width * s.height > largest.width * largest.height) {
                largest = s;
            }
            // rate is width over height. In portrait, DisplayUtil.getScreenRate (height over
            // width) has the same shape as a landscape camera size. For example, 1920x1080 gives
            // 1.778, within 0.03 of 1.78.
            boolean shape = Math.abs((float) s.width / s.height - rate) <= 0.03f;
            // Of the fitting sizes, the narrowest wins. With minWidth 1000, both 1920x1080 and
            // 1280x720 fit, and 1280x720 is taken.
            if (shape && s.width >= minWidth && (best == null || s.width < best.width)) {
                best = s;
            }
        }
        // When nothing fits: the largest by pixel count, the first of any equals.
        return best != null ? best : largest;
    }

    /**
     * Picture and preview sizes follow the same rule.
     */
    public Size getPropPictureSize(List<Size> sizes, float rate, int minWidth) {
        return getPropSize(sizes, rate, minWidth);
    }

    public Size getPropPreviewSize(List<Size> sizes, float rate, int minWidth) {
        return getPropSize(sizes, rate, minWidth);
    }

    public void printSupportPictureSize(Camera.Parameters params) {
        for (Size s : params.getSupportedPictureSizes()) {
            Log.i(TAG, "pictureSize " + s.width + "x" + s.height);
        }
    }

    public void printSupportPreviewSize(Camera.Parameters params) {
        for (Size s : params.getSupportedPreviewSizes()) {
            Log.i(TAG, "previewSize " + s.width + "x" + s.height);
        }
    }

    public void printSupportFocusMode(Camera.Parameters params) {
        for (String mode : params.getSupportedFocusModes()) {
            Log.i(TAG, "focusMode " + mode);
        }
    }
}
