/*
 * Every method passes straight to the same-named ContextUtils method, so behaviour changes belong
 * in ContextUtils.
 */
package cn.com.dalberel.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The v1 name of {@link ContextUtils}.
 */
public class UIUtils {

    public static Context getContext() {
        return ContextUtils.getContext();
    }

    public static String getString(int resId) {
        return ContextUtils.getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextUtils.getDrawable(resId);
    }

    public static int getColor(int resId) {
        return ContextUtils.getColor(resId);
    }

    public static void showToast(String msg) {
        ContextUtils.showToast(msg);
    }
}
