/*
 * Stand-in for the base library com.leo.base (outside code, not served): text format checks.
 */
package com.leo.base.util;

import java.util.regex.Pattern;

public class LFormat {

    private static final Pattern MOBILE = Pattern.compile("^1[34578]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** An 11-digit mobile number starting 13, 14, 15, 17 or 18, as the app's own PhoneValidator. */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** Null, or nothing but white space. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
