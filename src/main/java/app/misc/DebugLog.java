package app.misc;

import android.util.Log;

import app.util.Logger2;

/**
 * Debug logging under a tag. Messages of any type are logged by their String.valueOf; debug and
 * info go through Logger2 and its level.
 */
public class DebugLog {

    public static void log(String tag, Object message) {
        Logger2.debug(tag, String.valueOf(message));
    }

    public static void debug(String tag, Object message) {
        Logger2.debug(tag, String.valueOf(message));
    }

    public static void logDebug(String tag, Object message) {
        Logger2.debug(tag, String.valueOf(message));
    }

    public static void logMessage(String tag, Object message) {
        Logger2.debug(tag, String.valueOf(message));
    }

    public static void logValue(String tag, Object value) {
        Logger2.debug(tag, String.valueOf(value));
    }

    public static void logDetail(String tag, Object message) {
        Logger2.verbose(tag, String.valueOf(message));
    }

    public static void info(String tag, Object message) {
        Logger2.info(tag, String.valueOf(message));
    }

    public static void warn(String tag, Object message) {
        Log.w(tag, String.valueOf(message));
    }
}
