/*
 * Hands out loggers for three categories, normal, core and performance, from static settings
 * stored by initModule. Each category has its own logcat and file switches: with both off the
 * shared DiscardLogger is returned, otherwise a new LeveledLogger built with the common level and
 * context. Calls made before initModule find every switch false and get the discard logger.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.logging;

import android.content.Context;

import java.security.InvalidParameterException;

import my.com.elnefen.SSMobileAndroidUtilEngine.logging.impl.LeveledLogger;
import my.com.elnefen.SSMobileUtilEngine.logging.DiscardLogger;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

public class AndroidLoggerFactory
{
    /**
     * These static fields are shared by the whole process; a later initModule changes only loggers
     * created after it, since each LeveledLogger copies level and appenders when built.
     */
    private static boolean normalLogcatEnabled;
    private static boolean normalFileEnabled;
    private static boolean coreLogcatEnabled;
    private static boolean coreFileEnabled;
    private static boolean performanceLogcatEnabled;
    private static boolean performanceFileEnabled;
    private static int logLevel;
    private static Context appContext;
    private static DiscardLogger discardLogger = new DiscardLogger();

    /**
     * The Class overloads use the simple class name as the tag, so a class my.pkg.Foo gives "Foo".
     */
    public static Logger getCoreLogger(Class loggerClass) {
        return getLogger(loggerClass.getSimpleName(), AndroidLoggerType.CoreLogger);
    }

    public static Logger getCoreLogger(String loggerName) {
        return getLogger(loggerName, AndroidLoggerType.CoreLogger);
    }

    public static Logger getLogger(Class loggerClass) {
        return getLogger(loggerClass.getSimpleName(), AndroidLoggerType.NormalLogger);
    }

    public static Logger getLogger(String loggerName) {
        return getLogger(loggerName, AndroidLoggerType.NormalLogger);
    }

    /**
     * Every category case takes the same steps: read its two switches, return the discard logger
     * if both are off, return null when no context was stored, otherwise build a new LeveledLogger
     * on each call.
     */
    public static Logger getLogger(String loggerName, AndroidLoggerType logType) {
        boolean logcatEnabled = false;
        boolean fileEnabled;

        switch (logType)
        {
            case NormalLogger:
            {
                logcatEnabled = normalLogcatEnabled;
                fileEnabled = normalFileEnabled;

                if (!logcatEnabled && !fileEnabled) return discardLogger;

                // initModule rejects a null context only when a file switch is on, so with logcat
                // alone enabled and a null context this returns null.
                if (appContext == null) return null;

                return new LeveledLogger(logLevel, loggerName, logcatEnabled, fileEnabled, appContext);
            }

            case CoreLogger:
            {
                logcatEnabled = coreLogcatEnabled;
                fileEnabled = coreFileEnabled;

                if (!logcatEnabled && !fileEnabled) return discardLogger;

                if (appContext == null) return null;

                return new LeveledLogger(logLevel, loggerName, logcatEnabled, fileEnabled, appContext);
            }

            case PerformanceLogger:
            {
                logcatEnabled = performanceLogcatEnabled;
                fileEnabled = performanceFileEnabled;

                if (!logcatEnabled && !fileEnabled) return discardLogger;

                if (appContext == null) return null;

                return new LeveledLogger(logLevel, loggerName, logcatEnabled, fileEnabled, appContext);
            }

            default: break;
        }

        // Reached only through the default branch.
        return discardLogger;
    }

    public static Logger getPerformanceLogger(Class loggerClass) {
        return getLogger(loggerClass.getSimpleName(), AndroidLoggerType.PerformanceLogger);
    }

    public static Logger getPerformanceLogger(String loggerName) {
        return getLogger(loggerName, AndroidLoggerType.PerformanceLogger);
    }

    public static void initModule(boolean normalLogcatEnabled, boolean normalFileEnabled,
                                  boolean coreLogcatEnabled, boolean coreFileEnabled,
                                  boolean performanceLogcatEnabled, boolean performanceFileEnabled,
                                  int logLevel, Context appContext)
    {
        AndroidLoggerFactory.normalLogcatEnabled = normalLogcatEnabled;
        AndroidLoggerFactory.normalFileEnabled = normalFileEnabled;
        AndroidLoggerFactory.coreLogcatEnabled = coreLogcatEnabled;
        AndroidLoggerFactory.coreFileEnabled = coreFileEnabled;
        AndroidLoggerFactory.performanceLogcatEnabled = performanceLogcatEnabled;
        AndroidLoggerFactory.performanceFileEnabled = performanceFileEnabled;
        AndroidLoggerFactory.logLevel = logLevel;
        AndroidLoggerFactory.appContext = appContext;

        // The fields are already assigned when this check runs, so the exception leaves the new
        // settings stored.
        if (coreFileEnabled || normalFileEnabled || performanceFileEnabled)
        {
            if (appContext == null) throw new InvalidParameterException();
        }
    }
}
