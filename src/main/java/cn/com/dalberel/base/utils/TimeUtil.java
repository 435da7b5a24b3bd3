/*
 * Every method passes to DateUtil.format with either the DATE or the DATE_TIME pattern of
 * DateUtil. The String overloads hand the millisecond text to DateUtil unchanged.
 */
package cn.com.dalberel.base.utils;

/**
 * Dates of the v1 screens, from epoch milliseconds; shares DateUtil's formatting.
 */
public class TimeUtil {

    public static String YYYY_MM_DD(String millis) {
        return DateUtil.format(DateUtil.DATE, millis);
    }

    public static String YYYY_MM_DD_HH_MM(long millis) {
        return DateUtil.format(DateUtil.DATE_TIME, millis);
    }

    public static String YYYY_MM_DD_HH_MM(String millis) {
        return DateUtil.format(DateUtil.DATE_TIME, millis);
    }

    public static String YYYY__MM__DD(String millis) {
        // Gives the same result as YYYY_MM_DD. Only the name differs.
        return DateUtil.format(DateUtil.DATE, millis);
    }

    public static String YYY__MM__DD(long millis) {
        // Gives the same DATE format as the other date methods, from a long value.
        return DateUtil.format(DateUtil.DATE, millis);
    }
}
