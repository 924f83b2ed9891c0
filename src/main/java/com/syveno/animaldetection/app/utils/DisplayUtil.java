package com.syveno.animaldetection.app.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static int dip2px(Context context, float dip) {
        // The +0.5 rounds to the nearest pixel. At density 1.5, 10 dip gives 15 and 3 dip gives
        // 4.5 + 0.5 = 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 屏幕宽高 (x, y), in pixels. */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static Point getScreenSize(Context context) {
        return getScreenMetrics(context);
    }

    /** 高宽比 */
    public static float getScreenRate(Context context) {
        Point p = getScreenMetrics(context);
        // Height over width: 1080x1920 in portrait gives 1.78. The value changes when the screen
        // rotates.
        return (float) p.y / p.x;
    }
}
