/*
 * Filters and routes log calls for one destination. Each debug, info, warn and error overload maps
 * to an android.util.Log priority, and the two-argument forms replace the stored tag for that call
 * only. log applies the enabled flag and the minimum level before calling the subclass's write.
 * Settings are plain fields, so a change applies from the next call on.
 */
package com.miterio.loggercore.controller;

import android.util.Log;

/**
 * One destination of CGLogger: it drops messages below its level or while disabled, and hands the
 * rest on with its tag unless the call names one.
 */
public abstract class LogController {
    private boolean enabled = true;
    private String tag = "CGLogger";
    /**
     * VERBOSE is the lowest Log priority, so by default every level passes.
     */
    private int logLevel = Log.VERBOSE;

    protected abstract void write(int level, String tag, String message);

    public abstract void sendMessage(Object message, Object extra);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    private void log(int level, String tag, String message) {
        // Levels compare as Log priorities. For example, with logLevel WARN (5), a debug call (3)
        // is dropped and an error call (6) is written.
        if (enabled && level >= logLevel) {
            write(level, tag, message);
        }
    }

    public void debug(String message) {
        log(Log.DEBUG, tag, message);
    }

    public void debug(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    public void info(String message) {
        log(Log.INFO, tag, message);
    }

    public void info(String tag, String message) {
        log(Log.INFO, tag, message);
    }

    public void warn(String message) {
        log(Log.WARN, tag, message);
    }

    public void warn(String tag, String message) {
        log(Log.WARN, tag, message);
    }

    public void error(String message) {
        log(Log.ERROR, tag, message);
    }

    public void error(String tag, String message) {
        log(Log.ERROR, tag, message);
    }

    protected String getTag() {
        return tag;
    }
}
