/*
 * Static pass-throughs, so callers log text or JSON without referring to Logger directly.
 */
package com.sytarix.tool.util;

import org.log.core.Logger;

/**
 * 日志工具，交给 App 配置的 Logger
 * log helper, handed on to the Logger that App configures
 */
public class LogUtil {

    public static void log(String message) {
        Logger.log(message);
    }

    public static void json(String json) {
        Logger.json(json);
    }
}
