/*
 * Reads the login token saved in the user preferences.
 */
package cn.com.dalberel.base.utils;

import android.text.TextUtils;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;

/**
 * Login state checks.
 */
public class ValidationUtils {

    /** True when no login token is stored, so the user must log in. */
    public static boolean isToken() {
        // A null or empty token both count as logged out. Note the sense: true means there is no
        // token.
        return TextUtils.isEmpty(UserInfoShareP.getSp().getString("token"));
    }
}
