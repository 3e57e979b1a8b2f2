/*
 * Stand-in for the base library com.leo.base (outside code, not served): date texts of the phone's
 * clock and their parsing.
 */
package com.leo.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LDate {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** Today as yyyy-MM-dd. */
    public static String getDate() {
        return getCustomTime("yyyy-MM-dd");
    }

    /** Now in the given pattern. */
    public static String getCustomTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getDateTime() {
        return getCustomTime(DATE_TIME);
    }

    /** A yyyy-MM-dd HH:mm:ss text as a Date, null when it doesn't parse. */
    public static Date getDateTime(String text) {
        return getDateByFormat(text, DATE_TIME);
    }

    /** The text in the given pattern as a Date, null when it doesn't parse. */
    public static Date getDateByFormat(String text, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
