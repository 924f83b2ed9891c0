package com.syveno.animaldetection.app.utils.bluetooth2.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The screen in front, for the reader's messages; the application registers it.
 */
public class MyActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final MyActivityManager instance = new MyActivityManager();
    /**
     * Weak, so a screen that is gone is not kept alive here. get may return null.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static MyActivityManager getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set on resume, so it follows whichever screen came to the front last.
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * Not cleared on pause. The last resumed screen stays current until another one resumes or it
     * is destroyed.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only if the destroyed screen is still the one held, so a newer screen that has
        // since resumed stays.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
