/*
 * Reads a passport machine-readable zone from camera preview frames. The camera view pushes NV21
 * frames into onFrame, which converts one frame to RGBA, scales it to preview size and passes it
 * to autoDetect. autoDetect crops the detect box that updateDetectBox computed and runs
 * MRZRecognizer. When the check digit passes, it reports a bitmap and the JSON result through the
 * listener; otherwise it re-arms awaitingFrame for the next frame. startCapture does the same on
 * demand from the last scaled frame, while in auto mode a background hint thread blinks the detect
 * box, coordinated through hintThread and detecting.
 */
package com.miterio.cgimagerecognitionsdk.detect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgcameraview.camera_view.CGCameraView;
import com.miterio.cgcameraview.preview.CameraPreviewBase;
import com.miterio.cgimagerecognitioncore.control.CGImage;
import com.miterio.cgimagerecognitionsdk.R;
import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;
import com.miterio.cgimagerecognitionsdk.model.SDKConfig;
import com.miterio.cgimagerecognitionsdk.model.SdkDefaults;
import com.miterio.cgimagerecognitionsdk.ui.DetectBoxView;
import com.miterio.cgimagerecognitionsdk.ui.detect_activity.DetectActivity;
import com.miterio.cgimagerecognitionsdk.ui.detect_activity.LandscapeDetectActivity;
import com.miterio.cgimagerecognitionsdk.ui.detect_activity.PortraitDetectActivity;
import com.miterio.externals.MRZRecognizer;
import com.miterio.loggercore.CGLogger;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class PassportMrzStrategy extends DetectStrategy implements CameraPreviewBase.FrameListener {

    private final String TAG = "PassportMRZStrategy";
    private DetectBoxView detectBoxView;
    /**
     * Volatile because the worker loop reads it to see whether it has been replaced;
     * stopAutoDetect nulls it, which ends the old loop and suppresses its final hint.
     */
    private volatile Thread hintThread;
    private boolean detecting;
    /**
     * Frame gate: onFrame clears it before processing, and autoDetect sets it again only on
     * failure. init and pause also set it again.
     */
    private boolean awaitingFrame = true;

    @Override
    public void onStart() {
        CGLogger.d(TAG, "onCameraViewStart CGCameraView: " + cameraViewRef.get().getWidth() + "," + cameraViewRef.get().getHeight());
        // The detect box must be computed from the preview size before any crop, because every
        // rectangle below reads lastPoints and padding.
        updateDetectBox(cameraViewRef.get().getPreviewWidth(), cameraViewRef.get().getPreviewHeight());
        // Hands the eight corner coordinates just computed to the listener together with the
        // preview size.
        listener.onSizedPoints(cameraViewRef.get().getPreviewWidth(), cameraViewRef.get().getPreviewHeight(), lastPoints);
        // detect mode 1: auto detect
        if (DetectSdk.strategy.config.getDetectMode() == 1)
            startAutoDetect();
    }

    @Override
    public void onTouch(MotionEvent event) {
        cameraViewRef.get().handleTouch(event);
    }

    @Override
    public void onActivityReady(final AppCompatActivity activity) {
        // Padding 10 applies to landscape only, since updateDetectBox forces it to 0 in portrait.
        // An orientation other than 0 or 1 leaves the intent without a target class.
        this.config = SdkDefaults.defaultConfig;
        padding = 10;
        Intent intent = new Intent();
        if (config.getOrientation() == 0)
            intent.setClass(activity, PortraitDetectActivity.class);
        if (config.getOrientation() == 1)
            intent.setClass(activity, LandscapeDetectActivity.class);
        activity.startActivity(intent);

    }

    @Override
    public void processImage(CGImage cgImage, AppCompatActivity activity) {
        SDKConfig sdkConfig = DetectSdk.strategy.config;
        cgImage.setDetectType(sdkConfig.getDetectType());
        cgImage.setIndex(captureCount);
        cgImage.setMode(sdkConfig.getMode());
        cgImage.setOrientation(sdkConfig.getOrientation());
        // images keeps growing across calls, and the whole list is delivered each time.
        images.add(cgImage);
        activity.finish();
        CGImage[] cgImages = new CGImage[images.size()];
        images.toArray(cgImages);
        SdkDefaults.callBack.detectResult(cgImages);
    }

    @Override
    public void init(DetectActivity activity, CGCameraView cameraView) {
        super.init(activity, cameraView);
        // Re-armed so the first frame after init is processed.
        awaitingFrame = true;
        cameraView.updateOrientation(activity);
        cameraView.addFrameListener(this);
    }

    @Override
    public void onFrame(byte[] frame, int frameWidth, int frameHeight) {
        // The Mats are allocated once from the first frame and reused. NV21 needs height * 1.5
        // rows of one channel, e.g. a 1920x1080 frame gives a 1620x1920 Mat.
        if (sourceMat == null) sourceMat = new Mat(frameHeight + frameHeight / 2, frameWidth, CvType.CV_8UC1);
        if (grayMat == null) grayMat = new Mat(frameHeight, frameWidth, CvType.CV_8UC3);
        if (tempMat == null)
            tempMat = new Mat(cameraViewRef.get().getPreviewHeight(), cameraViewRef.get().getPreviewWidth(), CvType.CV_8UC3);
        // Recognition runs synchronously here, so frames arriving while the gate is closed are
        // dropped.
        if (awaitingFrame) {
            awaitingFrame = false;
            sourceMat.put(0, 0, frame);
            CGLogger.d(TAG, "nv21Mat: " + sourceMat);
            // Converts to four-channel RGBA at camera size, despite the Mat's name.
            Imgproc.cvtColor(sourceMat, grayMat, Imgproc.COLOR_YUV2RGBA_NV21, 4);//original size
            CGLogger.d(TAG, "cameraOriginalSizeMat: " + grayMat);
            Size size = new Size(cameraViewRef.get().getPreviewWidth(), cameraViewRef.get().getPreviewHeight());
            // Scales to preview size so the preview-space coordinates in lastPoints address the
            // right pixels.
            Imgproc.resize(grayMat, tempMat, size);//preview size
            CGLogger.d(TAG, "cameraPreviewSizeMat: " + tempMat);
            autoDetect(tempMat);
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onActivityStop(AppCompatActivity activity) {
        activity.finish();
        // Closing the detect activity is reported to the callback as error 25028.
        SdkDefaults.callBack.error(25028, "User cancel detect");
    }

    @Override
    public void pause() {
        CGLogger.d(TAG, "changeMode: " + DetectSdk.strategy.config.getDetectMode());
        // Re-opens the frame gate, then starts or stops the hint thread according to the current
        // detect mode.
        awaitingFrame = true;
        if (DetectSdk.strategy.config.getDetectMode() == 1)
            startAutoDetect();
        else stopAutoDetect();
    }

    @Override
    public void resume() {
        // resume disables the camera view and reset enables it; both skip silently if the view has
        // been collected.
        if (cameraViewRef != null && cameraViewRef.get() != null) cameraViewRef.get().disableView();
    }

    @Override
    public void release() {
        super.release();
        stopAutoDetect();
    }

    @Override
    public void reset() {
        CGLogger.d(TAG, "startView");
        if (cameraViewRef != null && cameraViewRef.get() != null) cameraViewRef.get().enableView();
    }

    @Override
    public void startCapture() {
        // Uses tempMat from the last processed frame, so at least one onFrame must have run first.
        String mrzResult = recognizeMrz(tempMat);
        try {
            JSONObject jsonObject = new JSONObject(mrzResult);
            boolean isValid = jsonObject.getBoolean("CheckDigit");
            // A result with Code "0" whose check digit failed gets a fixed Desc message. If the
            // JSON does not parse, the raw string passes through unchanged.
            if (jsonObject.getString("Code").equals("0") && !isValid) {
                jsonObject.put("Desc", "辨識失敗，檢查碼驗證失敗");
            }
            mrzResult = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Expands the box by padding on every side. Example: a 1280x720 landscape preview with
        // padding 10 gives a box at (128,432) of size 1024x99, so the rect is (118,422,1044,119).
        Rect rect = new Rect(lastPoints[0] - padding, lastPoints[1] - padding, lastPoints[2] - lastPoints[0] + padding * 2, lastPoints[5] - lastPoints[3] + padding * 2);
        Mat cardMat = new Mat(tempMat, rect);
        Bitmap bitmap = Bitmap.createBitmap(cardMat.width(), cardMat.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(cardMat, bitmap);
        CGImage cgImage = new CGImage();
        cgImage.setResult(mrzResult);
        cgImage.setDetectBitmap(bitmap);
        listener.onDetected(cgImage);
    }

    /**
     * Returns the input only when CheckDigit is true. A false value, a missing key or invalid JSON
     * all yield null, which autoDetect treats as "try the next frame".
     */
    private String parseMrzResult(String mrzResult) {
        try {
            JSONObject jsonObject = new JSONObject(mrzResult);
            if (jsonObject.getBoolean("CheckDigit")) return mrzResult;
        } catch (Exception e) {
            CGLogger.e(TAG, "can't parse mrz result: " + e.getMessage());
        }
        return null;
    }

    private void updateDetectBox(int frameWidth, int frameHeight) {
        // Non-positive sizes are only logged; the computation still runs.
        if (frameWidth <= 0 || frameHeight <= 0)
            CGLogger.e(TAG, "Input frame size error: width=" + frameWidth + ",height=" + frameHeight);
        CGLogger.d(TAG, "Frame size: width=" + frameWidth + ",height=" + frameHeight);
        CGLogger.d(TAG, "Detect box expand gap: " + padding);
        lastPoints = new int[8];
        // The box spans 80% of the width in landscape and 95% in portrait, and portrait also drops
        // padding. The height is always 130/1340 of the box width.
        if (DetectSdk.strategy.config.getOrientation() == 1) {//Landscape
            this.frameWidth = frameWidth * 8 / 10;
        } else {//Portrait
            padding = 0;
            this.frameWidth = frameWidth * 95 / 100;
        }
        this.frameHeight = this.frameWidth * 130 / 1340;
        CGLogger.d(TAG, "Detect box size: width=" + this.frameWidth + ",height=" + this.frameHeight);
        //在中間
        rotation = (frameWidth - this.frameWidth) / 2;
        scale = frameHeight * 3 / 5;
        CGLogger.d(TAG, "Detect box location[x,y]: [" + rotation + "," + scale + "]");
        // Corners are stored as x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left.
        lastPoints[0] = rotation;
        lastPoints[1] = scale;
        lastPoints[2] = lastPoints[0] + this.frameWidth;
        lastPoints[3] = lastPoints[1];
        lastPoints[4] = lastPoints[2];
        lastPoints[5] = lastPoints[1] + this.frameHeight;
        lastPoints[6] = lastPoints[0];
        lastPoints[7] = lastPoints[5];
    }

    private void autoDetect(Mat source) {
        CGLogger.d(TAG, "doAutoDetect input: " + source + " autoDetectThreshold: " + config.getAutoDetectThreshold());
        // A null Mat is logged and falls through to re-arming the gate.
        if (source == null) CGLogger.e(TAG, "input Mat is null");
        else if (source.width() > 0 && source.height() > 0) {
            String mrzResult = parseMrzResult(recognizeMrz(source));
            if (mrzResult != null) {
                Rect rect = new Rect(lastPoints[0] - padding, lastPoints[1] - padding, lastPoints[2] - lastPoints[0] + padding * 2, lastPoints[5] - lastPoints[3] + padding * 2);
                Mat cardMat = new Mat(source, rect);
                Bitmap bitmap = Bitmap.createBitmap(cardMat.width(), cardMat.height(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(cardMat, bitmap);
                CGImage cgImage = new CGImage();
                cgImage.setResult(mrzResult);
                cgImage.setDetectBitmap(bitmap);
                // On success the gate stays closed, so no further frames are recognised until init
                // or pause re-arms it.
                listener.onDetectedWithCapture(cgImage);
            } else awaitingFrame = true;
            // Returns early because both branches above have already handled the gate.
            return;
        } else CGLogger.e(TAG, "input Mat size error: width=" + source.width() + ",height=" + source.height());
        awaitingFrame = true;
    }

    private String recognizeMrz(Mat mat) {
        // Passes the native address of a submat over the same padded rect, so the recognizer reads
        // the source pixels without a copy.
        return MRZRecognizer.PassportMRZRecognize(mat.submat(new Rect(lastPoints[0] - padding, lastPoints[1] - padding, lastPoints[2] - lastPoints[0] + padding * 2, lastPoints[5] - lastPoints[3] + padding * 2)).getNativeObjAddr());
    }

    private void createHintThread() {
        detectBoxView = activityRef.get().findViewById(R.id.detectBoxView);
        hintThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The timeout is in seconds and capped at 600; zero or less means no blinking and
                // no final hint.
                long timeout_s = DetectSdk.strategy.config.getDetectHintDisplayTimeout();
                if (timeout_s > 600)
                    timeout_s = 600;//max timeout: 10 mins
                if (timeout_s <= 0)
                    return;
                boolean show = true;
                long timeout = timeout_s * 1000;
                final long step = 1200;
                // Toggles visibility every 1200 ms. Example: a 5 s timeout gives 5000, 3800, 2600,
                // 1400 and 200 ms left, so five toggles before it reaches -1000 and exits.
                while (timeout > 0 && hintThread == Thread.currentThread() && !Thread.currentThread().isInterrupted() && detecting) {
                    final boolean finalShow = show;
                    activityRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            detectBoxView.setAutoDetecting(finalShow);
                            detectBoxView.invalidate();
                        }
                    });
                    try {
                        Thread.sleep(step);
                        timeout -= step;
                    } catch (InterruptedException e) {
                        // Sleep's exception clears the interrupt flag, so the loop ends only
                        // because stopAutoDetect has already cleared detecting and replaced
                        // hintThread.
                        CGLogger.d(TAG, "從自動模式切回手動模式");
                    }
                    show = !show;
                }
                // The final alignment hint is shown only if this thread is still the current one
                // and detection is still on.
                if (detecting && hintThread == Thread.currentThread()) {
                    activityRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            detectBoxView.setAutoDetectHint("請對齊偵測框");
                            detectBoxView.invalidate();
                        }
                    });
                }
            }
        });
    }

    private void startAutoDetect() {
        // Stops any running hint thread first, so at most one blinks the box at a time.
        stopAutoDetect();
        detecting = true;
        createHintThread();
        hintThread.start();
    }

    private void stopAutoDetect() {
        // Cleared before the interrupt so the worker's loop condition fails when it wakes.
        detecting = false;
        if (hintThread != null) {
            hintThread.interrupt();
            hintThread = null;
        }
        if (activityRef != null && activityRef.get() != null) {
            // Clears the hint on the UI thread; this is skipped when the activity is no longer
            // reachable.
            detectBoxView = activityRef.get().findViewById(R.id.detectBoxView);
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    detectBoxView.setAutoDetectHint(null);
                    detectBoxView.invalidate();
                }
            });
        }
    }
}
