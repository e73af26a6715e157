/*
 * Filters log calls by a numeric level and sends each accepted message to a logcat appender, a
 * file appender or both, formatting and writing on a background thread. Levels run from error at 1
 * to verbose at 5, and a call is kept when the configured level is at least the call's level; each
 * kept call carries a one-letter code that the appenders switch on.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.logging.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

public class LeveledLogger implements Logger {

    /**
     * With level 3, error, warning and info are written while debug and verbose are dropped; a
     * level of 0 or less drops everything.
     */
    static final int ERROR_LEVEL = 1;
    static final int WARNING_LEVEL = 2;
    static final int INFO_LEVEL = 3;
    static final int DEBUG_LEVEL = 4;
    static final int VERBOSE_LEVEL = 5;
    static final String ERROR_CODE = "e";
    static final String WARNING_CODE = "w";
    static final String INFO_CODE = "i";
    static final String DEBUG_CODE = "d";
    static final String VERBOSE_CODE = "v";

    private final List<LogAppender> appenders;
    private final int level;
    private final String tag;

    public LeveledLogger(int level, String tag, boolean logcatEnabled, boolean fileEnabled, Context fileContext) {

        this.tag = tag;
        this.level = level;

        // Appenders come from shared getInstance calls and are added logcat first, then file.
        this.appenders = new ArrayList<>();

        // A logger with no appender is rejected; the factory returns its discard logger before
        // this case can arise.
        if (!logcatEnabled && !fileEnabled) throw new IllegalStateException();

        if (logcatEnabled)
            this.appenders.add(LogcatAppender.getInstance());

        if (fileEnabled)
            this.appenders.add(FileAppender.getInstance(fileContext));
    }

    private void logMessage(String logCode, String message, Object...args)
    {
        this.dispatch(logCode, null, message, args);
    }

    // Formats and writes on a background thread; off the main thread the tag is prefixed with the thread id.
    private void dispatch(final String logCode, final Throwable t, final String message, final Object...args)
    {
        // Both ids are read on the calling thread before the hand-off; on Android the main
        // thread's id equals the process id.
        final int tid = android.os.Process.myTid();
        final int pid = android.os.Process.myPid();

        SharedHandler.runBgThread(new Runnable() {
            @Override
            public void run() {

                String baseMessage;

                try
                {
                    // With no arguments the message passes through unformatted, so a literal "%"
                    // is not interpreted; with arguments a format error, such as "%d" given a
                    // string, replaces the text with a failure note instead of throwing.
                    baseMessage = (args == null || args.length <= 0) ? message : String.format(message, args);
                }
                catch (Exception e)
                {
                    baseMessage = "Failed to log message :: " + e.getMessage();
                }

                for (LogAppender appender: appenders)
                {
                    // Every appender gets the same tag, text and throwable; only the error
                    // overload taking a Throwable passes a non-null t.
                    appender.write(logCode,
                            (pid == tid) ? tag : ("[" + tid + "] " + tag),
                            baseMessage,
                            t);
                }
            }
        });
    }

    @Override
    public void debug(String message, Object... args) {

        if (this.isDebugEnabled())
            this.logMessage(DEBUG_CODE, message, args);
    }

    @Override
    public void error(String message, Object... args) {
        if (this.isErrorEnabled())
            this.logMessage(ERROR_CODE, message, args);
    }

    @Override
    public void error(Throwable t, String message, Object... args) {
        if (this.isErrorEnabled())
            this.dispatch(ERROR_CODE, t, message, args);
    }

    @Override
    public void info(String message, Object... args) {
        if (this.isInfoEnabled())
            this.logMessage(INFO_CODE, message, args);
    }

    @Override
    public boolean isDebugEnabled() {
        return (this.level >= DEBUG_LEVEL);
    }

    @Override
    public boolean isErrorEnabled() {
        return (this.level >= ERROR_LEVEL);
    }

    @Override
    public boolean isInfoEnabled() {
        return (this.level >= INFO_LEVEL);
    }

    @Override
    public boolean isVerboseEnabled() {
        return (this.level >= VERBOSE_LEVEL);
    }

    @Override
    public boolean isWarningEnabled() {
        return (this.level >= WARNING_LEVEL);
    }

    @Override
    public void verbose(String message, Object... args) {
        if (this.isVerboseEnabled())
            this.logMessage(VERBOSE_CODE, message, args);
    }

    @Override
    public void warning(String message, Object... args) {
        if (this.isWarningEnabled())
            this.logMessage(WARNING_CODE, message, args);
    }
}
