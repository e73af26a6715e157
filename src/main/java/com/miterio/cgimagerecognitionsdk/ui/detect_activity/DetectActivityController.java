/*
 * Receives detection callbacks from the shared strategy in DetectSdk and drives the hosting
 * activity. When the camera frame size is known, it resizes the preview layout and hands the
 * detection points to DetectBoxView. When a detection completes, it frees the strategy and the
 * native MRZ and blur models, then switches to a preview or result screen. The strategy and its
 * config are read once at construction, so DetectSdk.strategy must already be set when the
 * controller is built.
 */
package com.miterio.cgimagerecognitionsdk.ui.detect_activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgimagerecognitionsdk.R;
import com.miterio.cgimagerecognitionsdk.SdkUtils;
import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;
import com.miterio.cgimagerecognitionsdk.detect.DetectStrategy;
import com.miterio.cgimagerecognitionsdk.model.SDKConfig;
import com.miterio.cgimagerecognitionsdk.ui.DetectBoxView;
import com.miterio.cgimagerecognitionsdk.ui.detect_preview_activity.LandscapeDetectPreviewActivity;
import com.miterio.cgimagerecognitionsdk.ui.detect_preview_activity.PortraitDetectPreviewActivity;
import com.miterio.cgimagerecognitionsdk.ui.detect_result_activity.LandscapeDetectResultActivity;
import com.miterio.cgimagerecognitionsdk.ui.detect_result_activity.PortraitDetectResultActivity;
import com.miterio.externals.BlurryDetecter;
import com.miterio.externals.MRZRecognizer;
import com.miterio.loggercore.CGLogger;

import java.util.Arrays;

public class DetectActivityController implements DetectStrategy.ResultListener<int[]> {

    private static final String logTag = "b";

    private SDKConfig config;
    private DetectStrategy session;

    private AppCompatActivity activity;

    /**
     * Captures the global strategy at this moment; a later replacement of DetectSdk.strategy is
     * not seen by this controller.
     */
    DetectActivityController(AppCompatActivity activity) {
        this.session = DetectSdk.strategy;
        this.config = session.config;
        this.activity = activity;
    }

    @Override
    public void onSizedPoints(int detectWidth, int detectHeight, int[] points) {
        CGLogger.d(logTag, "Camera View Start: " + detectWidth + "," + detectHeight);
        // 取得螢幕寬高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Half the leftover screen on each axis is compared, and the axis with more leftover is
        // recomputed to keep the frame's aspect ratio. Example: a 1080x1920 screen and a 720x1280
        // frame give 180 and 320, so the height becomes 1280*1080/720 = 1920 while the width stays
        // 1080.
        int diffWidth = (screenWidth - detectWidth) / 2;
        int diffHeight = (screenHeight - detectHeight) / 2;

        if (diffWidth > diffHeight) {
            //以螢幕的高為基準，依比例調整寬
            screenWidth = detectWidth * screenHeight / detectHeight;
        } else if (diffHeight > diffWidth) {
            //以螢幕的寬為基準，依比例調整高
            screenHeight = detectHeight * screenWidth / detectWidth;
        } else {
            // Equal leftover on both axes means the layout simply takes the frame size.
            screenWidth = detectWidth;
            screenHeight = detectHeight;
        }
        CGLogger.d(logTag, "new Camera View: " + screenWidth + "," + screenHeight);
        RelativeLayout relativeLayout = activity.findViewById(R.id.flexible_layout);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        relativeLayout.setLayoutParams(layoutParams);

        DetectBoxView drawDetectBoxView = activity.findViewById(R.id.detectBoxView);
        // The points are passed with the frame size they were measured in, not the resized layout
        // size.
        drawDetectBoxView.setDetectBoxPoints(points, detectWidth, detectHeight);
        drawDetectBoxView.setConfig(config);
        drawDetectBoxView.startDisplay();
    }

    @Override
    public void onDetected(int[] points) {
        // Native detectors are freed here because this activity finishes right after starting the
        // next one.
        session.release();
        MRZRecognizer.ReleasePassportMRZFeature();
        BlurryDetecter.ReleaseModel();
        Intent intent = new Intent();
        // Orientation 0 opens the portrait preview and 1 the landscape one.
        if(config.getOrientation() == 0) {
            intent.setClass(activity, PortraitDetectPreviewActivity.class);
        }
        if(config.getOrientation() == 1) {
            intent.setClass(activity, LandscapeDetectPreviewActivity.class);
        }
        Bundle bundle = new Bundle();
        // The detected points reach the preview screen under the key "point".
        bundle.putIntArray("point", points);
        // 偵測類型 8、7 以文件模式預覽
        if (config.getDetectType() == 8 || config.getDetectType() == 7)
            bundle.putBoolean("document", true);
        else
            bundle.putBoolean("document", false);
        intent.putExtras(bundle);

        activity.startActivity(intent);

        // Finishing removes the camera screen from the back stack, so pressing back from the
        // preview does not return to it.
        activity.finish();
    }

    @Override
    public void onDetectedWithCapture(int[] points) {
        CGLogger.d(logTag, "detect result points: " + Arrays.toString(points));

        // Keystone correction runs before session.release() because it reads session.originalMat.
        // The corrected image stays on session.cropMat, since this intent carries no extras.
        session.cropMat = SdkUtils.correctKeystone(session.originalMat, points, config.getDetectType());
        CGLogger.d(logTag, "detect result doKeystoneCorrection: " + session.cropMat);
        session.release();
        MRZRecognizer.ReleasePassportMRZFeature();
        BlurryDetecter.ReleaseModel();
        Intent intent = new Intent();
        if(config.getOrientation() == 1) {
            intent.setClass(activity, LandscapeDetectResultActivity.class);
        }
        if(config.getOrientation() == 0) {
            intent.setClass(activity, PortraitDetectResultActivity.class);
        }
        activity.startActivity(intent);

        activity.finish();
    }

}
