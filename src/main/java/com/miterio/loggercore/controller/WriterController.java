package com.miterio.loggercore.controller;

import android.util.Log;

import com.miterio.loggercore.writer.LogWriter;

/**
 * Controller that hands every message it lets through to one writer.
 */
public class WriterController extends LogController {
    private final LogWriter writer;

    public WriterController(LogWriter writer) {
        this.writer = writer;
    }

    @Override
    protected void write(int level, String tag, String message) {
        writer.write(level, tag, message);
    }

    /**
     * Written at INFO under the controller's tag, as "message extra".
     */
    @Override
    public void sendMessage(Object message, Object extra) {
        info(message + (extra == null ? "" : " " + extra));
    }
}
