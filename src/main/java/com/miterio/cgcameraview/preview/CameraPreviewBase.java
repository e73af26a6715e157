/*
 * Holds the state shared by camera preview backends, namely the view, frame and image listeners,
 * the current rotation and the preview size, and declares the setup, start, focus, stop and
 * takePicture calls a backend implements. Rotation starts as UP.
 */
package com.miterio.cgcameraview.preview;

import android.view.MotionEvent;
import android.view.View;

import com.miterio.cgcameraview.camera_view.CGCameraView;
import com.miterio.loggercore.CGLogger;

public abstract class CameraPreviewBase {
    private static final String TAG = "a";

    CGCameraView view;
    FrameListener frameListener;
    ImageCallback imageListener;
    Rotation rotation = Rotation.UP;

    /**
     * Zero until a subclass has chosen a preview size.
     */
    int previewWidth;
    int previewHeight;

    boolean enabled = true;
    boolean flipped = false;

    public enum Rotation {
        UP,
        DOWN,
        LEFT,
        RIGHT;

        /**
         * Maps UP, RIGHT, DOWN and LEFT to 0, 90, 180 and 270; the return after the switch is
         * reached only for a null receiver, which cannot occur here.
         */
        public int getDegrees() {
            switch (this) {
                case UP:
                    return 0;
                case LEFT:
                    return 270;
                case DOWN:
                    return 180;
                case RIGHT:
                    return 90;
            }

            return 0;
        }
    }

    public interface FrameListener {
        void onStart();
        void onFrame(byte[] data, int width, int height);
        void onStop();
    }

    public interface ImageCallback {
        void onImageCaptured(CameraFrame cameraFrame);
    }

    /**
     * The image listener is not set here; takePicture delivers to whatever setImageListener
     * stored.
     */
    CameraPreviewBase(FrameListener listener, CGCameraView view) {
        this.view = view;
        this.frameListener = listener;
    }

    public abstract void setup(int width, int height);
    public abstract void start(View view, int width, int height);
    public abstract void focus(MotionEvent event);
    public abstract void stop();

    /**
     * Camera1Preview reads rotation when it sizes the camera and when each frame task runs, so a
     * change affects later frames.
     */
    public void setRotation(Rotation rotation) {
        this.rotation = rotation;

        CGLogger.d(TAG, "Set Camera Rotation: " + this.rotation);
    }

    public void setImageListener(ImageCallback listener) {
        imageListener = listener;
    }

    public void setFlipped(boolean flip) {
        flipped = flip;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public abstract void takePicture();

    public Rotation getRotation() { return rotation; }
}
