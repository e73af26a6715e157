package com.miterio.loggercore.writer;

import com.miterio.loggercore.CGLogger;
import com.miterio.loggercore.output.LogcatOutput;

/**
 * Prefixes each message with its level letter and passes it to the output.
 */
public class LogWriter {
    private final LogcatOutput output;

    public LogWriter(LogcatOutput output) {
        this.output = output;
    }

    public void write(int level, String tag, String message) {
        output.print(level, tag, "[" + CGLogger.getLogLevelSimpleName(level) + "] " + message);
    }
}
