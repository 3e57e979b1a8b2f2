package com.sytarix.tool.util;

import android.util.Patterns;
import android.webkit.URLUtil;

/**
 * 网址工具
 * URL helper
 */
public class UrlUtil {

    /**
     * 是否为可打开的 http/https 网址
     * whether the text is a well-formed http/https address a web view can open
     */
    public static boolean isUrlValid(String url) {
        return url != null && URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
