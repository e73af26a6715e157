/*
 * Exposes one shared instance that forwards configuration, drawables and detection start-up to the
 * static DetectSdk methods. The nested holder class creates that instance on the first getInstance
 * call. The constructor is private, so callers must go through getInstance.
 */
package com.miterio.cgimagerecognitionsdk.sdk;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;
import com.miterio.loggercore.CGLogger;
import com.miterio.loggercore.controller.LogController;
import com.miterio.loggercore.controller.WriterController;
import com.miterio.loggercore.output.LogcatOutput;
import com.miterio.loggercore.writer.LogWriter;

public class CGImageRecognitionSDK {
    private static class InstanceHolder {
        public static CGImageRecognitionSDK INSTANCE = new CGImageRecognitionSDK();
    }

    public void readConfig(String config) {
        DetectSdk.loadConfig(config);
    }

    /**
     * Passes the drawable to DetectSdk.removeDrawable, while the sibling setter uses setDrawable.
     */
    public void setScreenOrientation180Image(Drawable drawable) {
        DetectSdk.removeDrawable(drawable);
    }

    public void setScreenOrientationImage(Drawable drawable) {
        DetectSdk.setDrawable(drawable);
    }

    public void startDetect(final AppCompatActivity activity, DetectCallBack callBack) {
        // close default logger controller
        CGLogger.getDefaultController().setEnabled(false);
        LogWriter writer = new LogWriter(new LogcatOutput());
        LogController logcat = new WriterController(writer);
        logcat.setTag("CGLog");
        logcat.setLogLevel(4);
        CGLogger.addController("log", logcat, true);

        DetectSdk.startDetect(activity, callBack);
    }

    private CGImageRecognitionSDK() {

    }

    public static CGImageRecognitionSDK getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
