package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Plain stand-in for the Bugtags bug-report SDK, written for this project: nothing is recorded
 * or sent.
 */
public class Bugtags {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
