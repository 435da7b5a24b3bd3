/*
 * Reports and changes the log-in state. isLogin and needLogin read the stored token, and needLogin
 * also opens LoginActivity; the EMClient chat client is signed in and out alongside. The chat
 * account goes into the app preferences only after the chat sign-in succeeds, and reset empties
 * those keys. clearLogin clears the stored user first and then starts the chat logout without
 * waiting for its result. isFastClick shares one timestamp among all callers.
 */
package cn.com.dalberel.base.utils;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.version_2.home.loginActivity.LoginActivity;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * Log-in state of the v2 screens, read from the stored token, and the chat ("cloud") log-in with
 * the account the server gives at log-in.
 */
public class CloudLoginUtil {

    private static long lastClick;

    /** True when a log-in token is stored. */
    public static boolean isLogin() {
        return !ValidationUtils.isToken();
    }

    /** True, after opening the log-in screen, when nobody is logged in. */
    public static boolean needLogin() {
        if (isLogin()) {
            return false;
        }
        Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
        // The application context is not an activity, so Android requires the new-task flag to
        // start an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtils.getContext().startActivity(intent);
        return true;
    }

    public static boolean isLoginRequired() {
        // Same as needLogin, including opening the log-in screen.
        return needLogin();
    }

    /** True when the previous call was less than a second ago. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Every call moves the timestamp, fast or not: calls 600 ms and then 700 ms apart both
        // count as fast, since each is measured from the one before.
        boolean fast = now - lastClick < 1000;
        lastClick = now;
        return fast;
    }

    /** Signs in to chat; the account is kept under "wangyiyun"/"wangyiPassword" once signed in. */
    public static void login(final String account, final String password) {
        EMClient.getInstance().login(account, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Written only on success, so a failed sign-in leaves the previously stored values
                // in place.
                AppInstance.getInstance().getPreferences().put("wangyiyun", account);
                AppInstance.getInstance().getPreferences().put("wangyiPassword", password);
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.i("chat login failed: " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Forgets the chat account signed in before, so the next log-in signs in afresh. */
    public static void reset() {
        AppInstance.getInstance().getPreferences().put("wangyiyun", "");
        AppInstance.getInstance().getPreferences().put("wangyiPassword", "");
    }

    /** Logs out: the stored user, token and chat account go. */
    public static void clearLogin() {
        UserInfoShareP.getSp().clear();
        UserInfoShareP.getSp().commint();
        // The logout result is not used; the local data has already been cleared above either way.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** The phone number of the log-in, "" when logged out. */
    public static String getPhone() {
        return AppInstance.getInstance().getPreferences().getString("userAccount");
    }

    public static String getPhoneNumber() {
        return getPhone();
    }

    public static String getAvatarUrl() {
        String url = UserInfoShareP.getSp().getString("headImag");
        // Gives "" for a null or empty value, never null.
        return TextUtils.isEmpty(url) ? "" : url;
    }
}
