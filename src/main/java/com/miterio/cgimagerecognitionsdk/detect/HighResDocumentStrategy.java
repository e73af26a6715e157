/*
 * Uses the same A4 proportion as DocumentStrategy but makes the portrait frame smaller. It sets
 * padding back to 50 on each sizing call and switches the camera view to high-resolution preview
 * frames during init.
 */
package com.miterio.cgimagerecognitionsdk.detect;

import android.util.Size;

import com.miterio.cgcameraview.camera_view.CGCameraView;
import com.miterio.cgimagerecognitioncore.model.DetectOrientation;
import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;
import com.miterio.cgimagerecognitionsdk.ui.detect_activity.DetectActivity;

/**
 * The strategy for detecting and managing high resolution scenario of document objects.
 */
public class HighResDocumentStrategy extends AbstractDetector {

    @Override
    Size computeDetectSize(int width, int height) {
        Size size;
        int detectWidth = 0, detectHeight = 0;
        // Written on every call, so padding is restored to 50 whatever value it held before.
        padding = 50;
        if (DetectSdk.strategy.config.getOrientation() == DetectOrientation.Landscape) {
            detectHeight = height * 80 / 100;
            detectWidth = detectHeight * 297 / 210;
        } else {
            detectWidth = width * 80 / 100;
            // For example, a portrait width of 1000 gives 800 by 1131, since 800*297/210
            // truncates.
            detectHeight = detectWidth * 297 / 210;
        }
        size = new Size(detectWidth, detectHeight);
        return size;
    }

    @Override
    public void init(DetectActivity activity, CGCameraView cameraView) {
        super.init(activity, cameraView);
        // Runs after super.init has stored the weak references to the activity and the camera
        // view.
        cameraView.setPreviewFrameHighRes(true);
    }

}
