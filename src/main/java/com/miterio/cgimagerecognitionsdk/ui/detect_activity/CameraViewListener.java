/*
 * Handles detection callbacks from the shared DetectSdk strategy; DetectActivity installs it only
 * when the detect type is 3. When the preview size and detect box points arrive, it resizes the
 * flexible layout to fill the screen on one axis while keeping the preview aspect ratio. It then
 * gives the points and config to the DetectBoxView and starts its display. When an image is
 * detected, through either callback, it frees the strategy and the native MRZ and blur models
 * before handing the image to the strategy for processing.
 */
package com.miterio.cgimagerecognitionsdk.ui.detect_activity;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgimagerecognitioncore.control.CGImage;
import com.miterio.cgimagerecognitionsdk.R;
import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;
import com.miterio.cgimagerecognitionsdk.detect.DetectStrategy;
import com.miterio.cgimagerecognitionsdk.model.SDKConfig;
import com.miterio.cgimagerecognitionsdk.ui.DetectBoxView;
import com.miterio.externals.BlurryDetecter;
import com.miterio.externals.MRZRecognizer;
import com.miterio.loggercore.CGLogger;

public class CameraViewListener implements DetectStrategy.ResultListener<CGImage> {
    private AppCompatActivity activity;

    /**
     * Read once when the listener is built, so DetectSdk.strategy must already be set at that
     * point.
     */
    private SDKConfig config = DetectSdk.strategy.config;

    private static final String TAG = "a";

    CameraViewListener(AppCompatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSizedPoints(int previewWidth, int previewHeight, int[] pts) {
        int tmpWidth = previewWidth;
        int tmpHeight = previewHeight;

        CGLogger.d(TAG, "Camera View Start: " + previewWidth + "," + previewHeight);

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);

        int phoneWidth = metrics.widthPixels;
        int phoneHeight = metrics.heightPixels;
        // Half of the unused screen space on each axis, which can be negative when the preview is
        // larger than the screen.
        int widthMargin = (phoneWidth - previewWidth)/2;
        int heightMargin = (phoneHeight - previewHeight)/2;

        // The axis with the smaller margin is set to the full screen size, and the other is scaled
        // to keep the preview aspect ratio, truncated by integer division. Example: a 1080x2340
        // screen and a 720x960 preview give margins 180 and 690, so the width becomes 1080 and the
        // height 1080*960/720 = 1440. Equal margins keep the preview size unchanged.
        if(widthMargin > heightMargin) {
            tmpWidth = phoneHeight * previewWidth / previewHeight;
            tmpHeight = phoneHeight;
        }
        else if(heightMargin > widthMargin){
            tmpHeight = phoneWidth * previewHeight / previewWidth;
            tmpWidth = phoneWidth;
        }else{
            tmpWidth = previewWidth;
            tmpHeight = previewHeight;
        }

        CGLogger.d(TAG, "new Camera View: " + tmpWidth + "," + tmpHeight);

        RelativeLayout relativeLayout = activity.findViewById(R.id.flexible_layout);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.width = tmpWidth;
        layoutParams.height = tmpHeight;
        relativeLayout.setLayoutParams(layoutParams);

        DetectBoxView detectBoxView = activity.findViewById(R.id.detectBoxView);
        // The points are passed with the unscaled preview size, not with the new layout size.
        detectBoxView.setDetectBoxPoints(pts, previewWidth, previewHeight);
        detectBoxView.setConfig(config);
        detectBoxView.startDisplay();
    }

    @Override
    public void onDetectedWithCapture(CGImage cgImage) {
        // Releases everything before processing the image; DetectActivity's loader callback loads
        // the MRZ feature and blur model again on every onResume.
        DetectSdk.strategy.release();
        MRZRecognizer.ReleasePassportMRZFeature();
        BlurryDetecter.ReleaseModel();
        DetectSdk.strategy.processImage(cgImage, activity);
    }

    @Override
    public void onDetected(CGImage cgImage) {
        // Uses the same release-then-process order as onDetectedWithCapture.
        DetectSdk.strategy.release();
        MRZRecognizer.ReleasePassportMRZFeature();
        BlurryDetecter.ReleaseModel();
        DetectSdk.strategy.processImage(cgImage, activity);
    }
}
