/*
 * Rescales the application's and an activity's display density so the screen width spans 320 dp,
 * so layouts sized in dp fill the same share of any screen. The first call stores the device's
 * original density and scaled density, and registers a callback that refreshes the scaled density
 * when the font scale changes. Each activity has to call adjust before its views are inflated.
 */
package com.syveno.animaldetection.app.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class SizeAdjuster {
    private static float STANDARD_WIDTH = 320;
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;
    private static volatile SizeAdjuster instance;

    private SizeAdjuster() {
    }

    public static SizeAdjuster getInstance() {
        if (instance == null) {
            synchronized (SizeAdjuster.class) {
                if (instance == null) {
                    instance = new SizeAdjuster();
                }
            }
        }
        return instance;
    }

    public void adjust(Activity activity, Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        // Zero means the original values have not been captured yet, so they are read once, before
        // any call here overwrites the application metrics.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    // This only refreshes the stored scaled density; metrics that were already
                    // changed keep their values until the next adjust call.
                    if (configuration != null && configuration.fontScale > 0) {
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics()
                                .scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // For a 1080-pixel-wide screen this gives 3.375, and densityDpi becomes 540.
        final float targetDensity = appDisplayMetrics.widthPixels / STANDARD_WIDTH;
        // Keeps the user's font scale: an original density of 3.0 and scaledDensity of 3.3 give a
        // ratio of 1.1, so 3.375 becomes 3.7125.
        final float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        final int targetDensityDpi = (int) (160 * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;

    }

}
