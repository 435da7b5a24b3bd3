/*
 * Turns server times, epoch milliseconds held in a String or a long, into display text in a few
 * patterns, and works out ages and remaining hours. Every String entry point goes through
 * format(String, String), which turns a null, blank or non-numeric value into "" instead of
 * throwing; most public methods only choose a pattern.
 */
package cn.com.dalberel.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the v2 screens. Server times come as epoch milliseconds, in a String or a long; an empty
 * or unreadable time gives "".
 */
public class DateUtil {

    static final String DATE = "yyyy-MM-dd";
    static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    static String format(String pattern, long millis) {
        // Builds a fresh SimpleDateFormat on each call, so no formatter is shared between threads;
        // the device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Formats an epoch-milliseconds string; "" when it is empty or not a number. */
    static String format(String pattern, String millis) {
        try {
            return format(pattern, Long.parseLong(millis.trim()));
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    public static String formatTime(String millis) {
        return format(DATE_TIME, millis);
    }

    /** Epoch milliseconds, or a "yyyy-MM-dd" text (the patient picker's birthday) kept as it is. */
    public static String formatDate(String millis) {
        // Text already in yyyy-MM-dd shape passes through unchanged; anything else is read as
        // milliseconds.
        return millis != null && millis.matches("\\d{4}-\\d{2}-\\d{2}") ? millis : format(DATE, millis);
    }

    public static String formatTimeSlot(String timeSlot) {
        return timeSlot == null ? "" : timeSlot;
    }

    /** The day of a booking, followed by a space for the time slot. */
    public static String formatBookingDate(String millis) {
        String date = format(DATE, millis);
        // The space is added only to a real date, so a bad time gives "" rather than " ".
        return date.length() == 0 ? "" : date + " ";
    }

    public static String formatBookingTime(String millis) {
        return format(DATE, millis);
    }

    /** "" while the doctor has set no visit time. */
    public static String formatHomeTime(String millis) {
        // Null, blank and "0" all mean no time is set, since 0 ms would otherwise print the epoch.
        if (millis == null || millis.trim().length() == 0 || "0".equals(millis.trim())) {
            return "";
        }
        return format(DATE_TIME, millis);
    }

    public static String formatDisplayDate(String millis) {
        return formatBookingDate(millis);
    }

    public static String formatTimeRange(String range) {
        return formatTimeSlot(range);
    }

    public static String formatRequestDate(String millis) {
        return format(DATE, millis);
    }

    /** Whole years from birth to now. */
    public static String getAge(long birth, long now) {
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birth);
        Calendar n = Calendar.getInstance();
        n.setTimeInMillis(now);
        int age = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // Month times 100 plus day orders month-days: born month 5 day 15 gives 515, and now month
        // 3 day 1 gives 301, which is lower, so the birthday has not yet come this year and one
        // year is taken off.
        if (n.get(Calendar.MONTH) * 100 + n.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.MONTH) * 100 + b.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // A birth after now would give a negative age, so it is raised to 0; the number is
        // followed by the age suffix.
        return String.valueOf(Math.max(age, 0)) + "岁";
    }

    /** Whole hours left until doneDate, never below 0. */
    public static int getRemainingTime(long sysDate, long doneDate) {
        // Integer division drops part hours: 5,400,000 ms (1.5 h) gives 1, and a doneDate in the
        // past gives 0.
        return (int) Math.max(0, (doneDate - sysDate) / (60 * 60 * 1000L));
    }

    public static String getTime(String millis) {
        return format("HH:mm", millis);
    }

    public static String getDate(String millis) {
        return format(DATE, millis);
    }

    /** A "yyyy-MM-dd" date; today when the text is not one. */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat(DATE, Locale.CHINA).parse(date);
        } catch (ParseException | RuntimeException e) {
            return new Date();
        }
    }
}
