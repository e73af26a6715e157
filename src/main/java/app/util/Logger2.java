/*
 * Wraps android.util.Log behind a static level. Each method logs only when level is at or below
 * its threshold: verbose 0, debug 1, info 2, error 4. Raising level therefore silences the lower
 * priorities first. level starts at 0 and nothing here changes it, so every method logs.
 */
package app.util;

import android.util.Log;

public class Logger2 {
    private static int level = 0;

    public static void debug(String tag, String message) {
        if (level <= 1) {
            Log.d(tag, message);
        }
    }

    public static void debugFormat(String tag, String message, Object... args) {
        if (level <= 1) {
            // Formats only when arguments are given, so debugFormat(tag, "50%") logs the text as
            // it is instead of failing on the lone %.
            if (args.length > 0) {
                message = String.format(message, args);
            }
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (level <= 4) {
            Log.e(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (level <= 2) {
            Log.i(tag, message);
        }
    }

    public static void infoFormat(String tag, String message, Object... args) {
        if (level <= 2) {
            if (args.length > 0) {
                message = String.format(message, args);
            }
            Log.i(tag, message);
        }
    }

    public static void verbose(String tag, String message, Object... args) {
        if (level <= 0) {
            if (args.length > 0) {
                message = String.format(message, args);
            }
            Log.v(tag, message);
        }
    }
}
