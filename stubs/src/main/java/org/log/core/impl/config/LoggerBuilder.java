/*
 * Stand-in for the app's logging library (not served): the logger's settings.
 */
package org.log.core.impl.config;

import org.log.core.impl.LogWriter;

public class LoggerBuilder {

    private boolean traceEnabled;
    private boolean threadInfo;
    private boolean stackInfo;
    private boolean lineInfo;
    private int maxLength = Integer.MAX_VALUE;
    private LogWriter writer;

    /** Logs every call site's stack of callers. */
    public LoggerBuilder setTraceEnabled(boolean traceEnabled) {
        this.traceEnabled = traceEnabled;
        return this;
    }

    public LoggerBuilder setThreadInfo(boolean threadInfo) {
        this.threadInfo = threadInfo;
        return this;
    }

    /** Names the calling class and method. */
    public LoggerBuilder setStackInfo(boolean stackInfo) {
        this.stackInfo = stackInfo;
        return this;
    }

    /** Names the calling file and line. */
    public LoggerBuilder setLineInfo(boolean lineInfo) {
        this.lineInfo = lineInfo;
        return this;
    }

    /** Longer messages are cut to this length. */
    public LoggerBuilder setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public LoggerBuilder setWriter(LogWriter writer) {
        this.writer = writer;
        return this;
    }

    public Config build() {
        return new Config(this);
    }

    public static final class Config {
        private final LoggerBuilder settings;

        private Config(LoggerBuilder builder) {
            settings = new LoggerBuilder();
            settings.traceEnabled = builder.traceEnabled;
            settings.threadInfo = builder.threadInfo;
            settings.stackInfo = builder.stackInfo;
            settings.lineInfo = builder.lineInfo;
            settings.maxLength = builder.maxLength;
            settings.writer = builder.writer;
        }

        public LogWriter getWriter() {
            return settings.writer;
        }

        /** The message cut to the maximum length, with the thread and caller in front as set. */
        public String decorate(String message) {
            String text = String.valueOf(message);
            if (text.length() > settings.maxLength) {
                text = text.substring(0, settings.maxLength);
            }
            StringBuilder prefix = new StringBuilder();
            if (settings.threadInfo) {
                prefix.append('[').append(Thread.currentThread().getName()).append("] ");
            }
            StackTraceElement caller = caller();
            if (caller != null && settings.stackInfo) {
                prefix.append(caller.getClassName()).append('.').append(caller.getMethodName());
                prefix.append(settings.lineInfo ? "(" + caller.getFileName() + ":" + caller.getLineNumber() + ") " : " ");
            } else if (caller != null && settings.lineInfo) {
                prefix.append('(').append(caller.getFileName()).append(':').append(caller.getLineNumber()).append(") ");
            }
            if (settings.traceEnabled) {
                for (StackTraceElement element : new Throwable().getStackTrace()) {
                    text += "\n    at " + element;
                }
            }
            return prefix + text;
        }

        private static StackTraceElement caller() {
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                if (!element.getClassName().startsWith("org.log.core")) {
                    return element;
                }
            }
            return null;
        }
    }
}
