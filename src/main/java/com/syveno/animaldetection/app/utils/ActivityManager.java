package com.syveno.animaldetection.app.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈: the open screens, so that a logout or exit can close them all.
 */
public class ActivityManager {

    /**
     * One stack for the whole process, shared by every screen that adds itself.
     */
    private static final ActivityManager instance = new ActivityManager();
    /**
     * Newest on top, so finishAllActivity closes the most recent screen first.
     */
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getActivityManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        // A screen that is already closing is removed but not finished a second time.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void appExit() {
        finishAllActivity();
    }
}
