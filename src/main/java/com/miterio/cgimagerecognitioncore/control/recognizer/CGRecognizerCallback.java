package com.miterio.cgimagerecognitioncore.control.recognizer;

/**
 * Receives the outcome of CGRecognizer.execute: the result JSON, or an error code and message.
 */
public interface CGRecognizerCallback {
    void success(String json);

    void error(int code, String message);
}
