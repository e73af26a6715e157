/*
 * Stand-in for the invoice scanner's camera preview (a device): it holds the camera it is given
 * (ScanCamera, which opens none) and shows nothing.
 */
package com.zentetec.invoicelib.lib.barcodereader.camera;

import android.content.Context;
import android.widget.FrameLayout;

import camera.ScanCamera;

/**
 * Holds the camera whose preview the scan screen shows while camera mode is on.
 */
public class CameraSourcePreview extends FrameLayout {
    private ScanCamera camera;

    public CameraSourcePreview(Context context) {
        super(context);
    }

    public void start(ScanCamera camera) throws java.io.IOException {
        this.camera = camera;
    }

    public void stop() {
        camera = null;
    }

    public interface OnCameraErrorListener {
        void onCameraError(Exception e);
    }
}
