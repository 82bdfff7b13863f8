/*
 * Turns epoch milliseconds into display text with fixed patterns in the China locale and the
 * device's time zone. A new formatter is made on every call, so no SimpleDateFormat instance is
 * shared between threads.
 */
package com.belrimex.FunCar.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the times the server sends (epoch milliseconds) for display.
 */
public class DataUtil {

    /** 2016-05-01 */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** 2016-05-01 08:30 */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** 5月1日 */
    public static String formatChineseMonthDay(long millis) {
        // M and d are not zero-padded, so May 1 gives 5月1日, while the MM-dd patterns give 05-01.
        return format("M月d日", millis);
    }

    /** 08:30 */
    public static String formatHourMinute(long millis) {
        return format("HH:mm", millis);
    }

    /** 05-01 08:30 */
    public static String formatMonthDayTime(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    /** The month of a time given as millisecond text, as "5月". */
    public static String getMonth(String millis) {
        // Long.valueOf throws NumberFormatException when the text is null or not a number. The
        // same applies to getDay.
        return format("M月", Long.valueOf(millis));
    }

    /** The day of the month of a time given as millisecond text, as "1". */
    public static String getDay(String millis) {
        return format("d", Long.valueOf(millis));
    }

    /** Now, as millisecond text (the form the server takes times in). */
    public static String currentTimeMillisString() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
