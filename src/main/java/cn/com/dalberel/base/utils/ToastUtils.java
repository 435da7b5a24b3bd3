/*
 * Passes messages with a short or long duration to ContextUtils.showToast.
 */
package cn.com.dalberel.base.utils;

import android.widget.Toast;

/**
 * Toasts from any thread.
 */
public class ToastUtils {

    public static void showShort(String msg) {
        ContextUtils.showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        ContextUtils.showToast(msg, Toast.LENGTH_LONG);
    }

    /** Called from the network thread while parsing. */
    public static void showToastInThread(String msg) {
        // Does exactly what showShort does. Any thread handling rests on ContextUtils.showToast.
        showShort(msg);
    }
}
