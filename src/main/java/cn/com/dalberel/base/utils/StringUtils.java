/*
 * Checks user input against precompiled patterns. The extra names (isPhoneNumber, isMobile,
 * isNumber) pass to the same checks.
 */
package cn.com.dalberel.base.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class StringUtils {

    /**
     * Eleven digits, starting with 1 and then a digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Requires at least one digit, so "" fails. The input is not trimmed, so " 12" fails too.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");
    /**
     * Java's \w covers only ASCII letters, digits and underscore, so Chinese characters and the
     * empty string fail. The length is not limited.
     */
    private static final Pattern PASSWORD = Pattern.compile("^\\w+$");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isPhone(String s) {
        // Surrounding spaces are trimmed before the match, unlike isNum and isPassWord.
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isPhoneNumber(String s) {
        return isPhone(s);
    }

    public static boolean isMobile(String s) {
        return isPhone(s);
    }

    /** Digits only. */
    public static boolean isNum(String s) {
        return s != null && NUMBER.matcher(s).matches();
    }

    public static boolean isNumber(String s) {
        return isNum(s);
    }

    /** 密码只能是数字字母下划线 */
    public static boolean isPassWord(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }
}
