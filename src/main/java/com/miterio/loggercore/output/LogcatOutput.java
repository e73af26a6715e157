package com.miterio.loggercore.output;

import android.util.Log;

/**
 * Sends log lines to Android's logcat.
 */
public class LogcatOutput {
    public void print(int level, String tag, String line) {
        Log.println(level, tag, line);
    }
}
