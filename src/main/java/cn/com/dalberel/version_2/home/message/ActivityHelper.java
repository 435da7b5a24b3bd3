/*
 * Holds the message center activity weakly between setActivity and finish, so the reference kept
 * here does not keep a closed screen in memory.
 */
package cn.com.dalberel.version_2.home.message;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the open message center so that a message leading elsewhere can close it.
 */
public class ActivityHelper {
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    static void setActivity(Activity messageActivity) {
        activity = new WeakReference<>(messageActivity);
    }

    public static void finish() {
        Activity current = activity.get();
        // Before any setActivity, or after the activity is collected, get() returns null and
        // nothing happens. An activity that is already finishing is left alone.
        if (current != null && !current.isFinishing()) {
            current.finish();
        }
    }
}
