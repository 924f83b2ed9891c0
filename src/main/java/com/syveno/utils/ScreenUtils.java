/*
 * Reads the display size in pixels from the activity's resources and converts dp to px by the
 * display density.
 */
package com.syveno.utils;

import android.app.Activity;

public class ScreenUtils {

    public static int getWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(int dp, Activity activity) {
        // Rounded to the nearest pixel; e.g. 10 dp at density 1.5 gives 15 px.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }
}
