package com.miterio.cgimagerecognitionsdk.sdk;

import com.miterio.cgimagerecognitioncore.control.CGImage;

/**
 * Receives the outcome of startDetect: every captured image in page order, or an error code and
 * message.
 */
public interface DetectCallBack {
    void detectResult(CGImage[] images);

    void error(int code, String message);
}
