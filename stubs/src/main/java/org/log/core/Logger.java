/*
 * Stand-in for the app's logging library (not served; the app reaches it as org.log.core.Logger and
 * configures it in App): a static log facade writing to android.util.Log through the configured
 * LogWriter.
 */
package org.log.core;

import org.log.core.impl.LogWriter;
import org.log.core.impl.config.LoggerBuilder;

public final class Logger {

    private static final String TAG = "Logger";

    private static LoggerBuilder.Config config = new LoggerBuilder().build();

    private Logger() {
    }

    public static void configure(LoggerBuilder.Config newConfig) {
        config = newConfig;
    }

    /** A message, formatted with the arguments when there are any. */
    public static void log(String message, Object... args) {
        logWithTag(TAG, message, args);
    }

    /** A message as it is, never formatted. */
    public static void logRaw(String message) {
        write(TAG, message);
    }

    public static void logWithTag(String tag, String message, Object... args) {
        write(tag, args == null || args.length == 0 ? message : String.format(message, args));
    }

    /** A JSON text, indented. */
    public static void json(String json) {
        write(TAG, LogWriter.indentJson(json));
    }

    private static void write(String tag, String message) {
        LogWriter writer = config.getWriter();
        if (writer != null) {
            writer.write(tag, config.decorate(message));
        }
    }
}
