/*
 * Reads the app's own versionName from the PackageManager.
 */
package cn.com.dalberel.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package information.
 */
public class TelManagerUtils {

    /** The installed versionName, "" when unknown. */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a versionName gives "", the same as a package that isn't found, so
            // callers never get null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
