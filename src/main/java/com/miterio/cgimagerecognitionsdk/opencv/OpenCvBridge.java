/*
 * Wraps OpenCV's Android loader: isInitialized attempts a synchronous load of the bundled native
 * libraries on every call and returns whether it succeeded, while initOpenCv starts an
 * asynchronous load that reports through the given callback.
 */
package com.miterio.cgimagerecognitionsdk.opencv;

import android.content.Context;

import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

/**
 * OpenCV 初始化的公開入口
 */
public class OpenCvBridge {
    public static boolean isInitialized() {
        return OpenCVLoader.initDebug(false);
    }

    public static boolean initOpenCv(String version,
                                     Context appContext,
                                     LoaderCallbackInterface asyncCallback) {
        return OpenCVLoader.initAsync(version, appContext, asyncCallback);
    }
}
