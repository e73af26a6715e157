/*
 * Supplies the two transitions of Camera2Preview's capture state machine: starting the AE
 * precapture sequence when exposure has not converged, and taking the still once it has.
 */
package com.miterio.cgcameraview.preview;

import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;

import com.miterio.loggercore.CGLogger;

class FocusCaptureCallback extends Camera2Preview.CaptureStateCallback {
    private final Camera2Preview camera;

    FocusCaptureCallback(Camera2Preview camera) {
        // Qualified super call: the inner superclass needs camera as its enclosing instance.
        camera.super();
        this.camera = camera;
    }

    @Override
    public void onPreCapture() {
        CGLogger.d(Camera2Preview.TAG, "onPreCaptureRequired");

        camera.previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);
        // Switched before the request goes out so its results are read as precapture.
        setState(Camera2Preview.STATE_PRECAPTURE);
        try {
            camera.captureSession.capture(camera.previewRequestBuilder.build(), this, null);
        } catch (Exception e) {
            CGLogger.e(Camera2Preview.TAG, "Failed to run precapture sequence: " + e.getCause());
        }
    }

    @Override
    public void onReady() {
        CGLogger.d(Camera2Preview.TAG, "on ready");
        camera.captureStillPicture();
    }
}
