/*
 * Keeps a static list of open screens. BaseActivity adds each screen on create and removes it on
 * destroy, so removeAllActivity can finish them all.
 */
package com.welbelix.sns.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open BaseActivity screens, so a logout can close them all.
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void removeAllActivity() {
        // Loops over a copy so the list can change while screens are being finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Also drops entries for screens that were already finishing.
        activities.clear();
    }
}
