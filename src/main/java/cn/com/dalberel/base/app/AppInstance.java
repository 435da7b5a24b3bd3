/*
 * One shared instance hands out Prefs wrappers over UserInfoShareP's preferences. Every getter
 * builds a new wrapper, so nothing is cached here and each read goes to the stored values.
 */
package cn.com.dalberel.base.app;

import cn.com.dalberel.base.BaseSharePUtils.LJHYSharePreferences;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;

/**
 * The user's stored state for the v2 screens. Everything lives in the "userInfo" preferences that
 * UserInfoShareP writes at login; an empty string means absent.
 */
public class AppInstance {

    private static final AppInstance instance = new AppInstance();

    public static AppInstance getInstance() {
        return instance;
    }

    public Prefs getPreferences() {
        return new Prefs(UserInfoShareP.getSp());
    }

    /**
     * getPrefs, getUserInfo and get are other names for the same calls.
     */
    public Prefs getPrefs() {
        return getPreferences();
    }

    public Prefs getUserInfo() {
        return getPreferences();
    }

    public String getString(String key) {
        return getPreferences().getString(key);
    }

    public String get(String key) {
        return getString(key);
    }

    /** Remembers the avatar of an IM account, under the account, as saveUser does per phone. */
    public void putHeadUrl(String yunAccount, String headUrl) {
        // The account itself is the key, so it shares the key space with every other stored
        // setting.
        getPreferences().put(yunAccount, headUrl);
    }

    public static class Prefs {
        private final LJHYSharePreferences sp;

        /**
         * Package-private, so only AppInstance creates wrappers.
         */
        Prefs(LJHYSharePreferences sp) {
            this.sp = sp;
        }

        public String getString(String key) {
            return sp.getString(key);
        }

        public void put(String key, String value) {
            // Strings and booleans are both written through putDate.
            sp.putDate(key, value);
        }

        public boolean getBoolean(String key) {
            return sp.getBoolean(key);
        }

        public void putBoolean(String key, boolean value) {
            sp.putDate(key, value);
        }
    }
}
