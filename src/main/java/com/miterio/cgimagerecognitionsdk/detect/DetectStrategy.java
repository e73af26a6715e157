package com.miterio.cgimagerecognitionsdk.detect;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgcameraview.camera_view.CGCameraView;
import com.miterio.cgimagerecognitioncore.control.CGImage;
import com.miterio.cgimagerecognitioncore.exception.ErrorCodeException;
import com.miterio.cgimagerecognitionsdk.model.SDKConfig;
import com.miterio.cgimagerecognitionsdk.ui.detect_activity.DetectActivity;
import com.miterio.loggercore.CGLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.opencv.core.Mat;

/**
 * SDK base strategy class, which is responsible for the basic control flow of SDK image processing.
 */
public abstract class DetectStrategy {
    public SDKConfig config;
    public Mat originalMat;
    public Mat previewMat;
    public Mat cropMat;
    /**
     * Weak references keep the strategy from holding the activity or camera view alive; get() can
     * return null once they are gone.
     */
    WeakReference<com.miterio.cgimagerecognitionsdk.ui.detect_activity.DetectActivity> activityRef;
    WeakReference<CGCameraView> cameraViewRef;
    Mat sourceMat;
    Mat grayMat;
    Mat tempMat;
    int rotation;
    int scale;
    int frameWidth;
    int frameHeight;
    ResultListener listener;
    int captureCount = 0;
    ArrayList<CGImage> images = new ArrayList<>();
    int[] lastPoints;
    /**
     * Defaults to 50; computeDetectSize in subclasses may overwrite it.
     */
    int padding = 50;

    /**
     * Setup the strategy listener.
     *
     * @param listener Passing a custom listener object to the strategy.
     */
    public void setListener(ResultListener listener) {
        CGLogger.d("BaseStrategy", "setStrategyListener");
        this.listener = listener;
    }

    /**
     * Call this method when init the strategy with camera view and activity.
     */
    public void init(com.miterio.cgimagerecognitionsdk.ui.detect_activity.DetectActivity activity, CGCameraView cameraView) {
        CGLogger.d("BaseStrategy", "initStrategy");
        activityRef = new WeakReference<>(activity);
        cameraViewRef = new WeakReference<>(cameraView);
    }

    /**
     * Starts the strategy for the given activity.
     */
    public abstract void onActivityReady(AppCompatActivity activity);

    public abstract void onActivityStop(AppCompatActivity activity);

    public abstract void onTouch(MotionEvent event);

    public abstract void pause();

    public abstract void resume();

    /**
     * Disables the camera view and drops the listener.
     */
    public void release() {
        CGLogger.d("BaseStrategy", "release");
        // Checks the reference before use because the camera view may already be collected.
        if (cameraViewRef != null && cameraViewRef.get() != null) {
            cameraViewRef.get().disableView();
        }
        // Dropping the listener releases the caller's object held by the strategy.
        listener = null;
    }

    public abstract void reset();

    /**
     * Execute this method to start the capture.
     */
    public abstract void startCapture() throws ErrorCodeException;

    public abstract void processImage(CGImage cgImage, AppCompatActivity activity);

    /**
     * The SDK let the developer handle detect objects with result.
     *
     * @param <T> the type of image processing result
     */
    public interface ResultListener<T> {
        /**
         * Called when detected specific object
         *
         * @param result detection result
         */
        void onDetected(T result);

        /**
         * Called when a detection result is followed by taking a picture.
         *
         * @param result detection result
         */
        void onDetectedWithCapture(T result);

        /**
         * Called with resized detection result.
         *
         * @param width  width of resized image
         * @param height height of resized image
         * @param result resized detection result
         */
        void onSizedPoints(int width, int height, int[] result);

    }

}
