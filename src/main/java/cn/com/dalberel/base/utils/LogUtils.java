/*
 * Writes to the Android log under the single tag "LJHY".
 */
package cn.com.dalberel.base.utils;

import android.util.Log;

/**
 * Debug log under one tag.
 */
public class LogUtils {

    private static final String TAG = "LJHY";

    public static void i(Object msg) {
        // String.valueOf lets any object be logged, and logs null as "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
