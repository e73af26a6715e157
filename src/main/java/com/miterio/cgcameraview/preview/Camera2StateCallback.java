/*
 * Passes CameraDevice state changes to a Camera2Preview held through a weak reference, so this
 * callback does not keep the preview alive. On open it hands over the device and then calls
 * startPreviewSession, on disconnect or error it passes null instead, and close is only logged.
 * Once the preview has been collected, every event is only logged.
 */
package com.miterio.cgcameraview.preview;

import android.hardware.camera2.CameraDevice;

import com.miterio.loggercore.CGLogger;

import java.lang.ref.WeakReference;

public class Camera2StateCallback extends CameraDevice.StateCallback {

    private static final String TAG = Camera2StateCallback.class.getSimpleName();

    private WeakReference<Camera2Preview> controllerRef;

    Camera2StateCallback(Camera2Preview controller) {
        controllerRef = new WeakReference<>(controller);
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
        CGLogger.d(TAG, "onDisconnected");
        if (controllerRef != null && controllerRef.get() != null) {
            controllerRef.get().setCameraDevice(null);
        }
    }

    @Override
    public void onError(CameraDevice cameraDevice, int error) {
        CGLogger.e(TAG, "onError: " + cameraDevice.getId() + " (" + error + ")");

        if (controllerRef != null && controllerRef.get() != null) {
            controllerRef.get().setCameraDevice(null);
        }
    }

    @Override
    public void onOpened(CameraDevice cameraDevice) {
        CGLogger.d(TAG, "onOpened");

        if (controllerRef != null && controllerRef.get() != null) {
            // The device is handed over before startPreviewSession is called.
            controllerRef.get().setCameraDevice(cameraDevice);
            controllerRef.get().startPreviewSession();
        }

    }

    @Override
    public void onClosed(CameraDevice camera) {
        CGLogger.d(TAG, "onClosed");
    }
}
