package com.miterio.cgimagerecognitionsdk.opencv;

import android.content.Context;

import org.opencv.android.LoaderCallbackInterface;

/**
 * OpenCV 初始化的公開入口
 */
public class OpenCvBridge {
    public static boolean isInitialized() {
        return OpenCvStatus.init(false);
    }

    /**
     * Delegates to OpenCvLoader.initAsync; the returned flag and the callback timing are decided
     * there.
     */
    public static boolean initOpenCv(String version,
                                     Context appContext,
                                     LoaderCallbackInterface asyncCallback) {
        return OpenCvLoader.initAsync(version, appContext, asyncCallback);
    }
}
