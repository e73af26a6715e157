/*
 * Runs camera-based quad detection and moves through the capture pages. onFrame converts NV21
 * preview bytes to an RGB frame at camera size and a copy at preview size. In auto mode,
 * detectFrame searches around the centred detect box in lastPoints. When the found corners sit
 * within the configured threshold of the box and the keystone-corrected crop is not blurry, both
 * frames are snapshotted and the listener is asked to capture. startCapture runs the same search
 * on demand. processImage stores each result, advances captureCount and reloads the per-page
 * config, then opens the next page or returns all images. A background thread blinks the
 * auto-detect hint.
 */
package com.miterio.cgimagerecognitionsdk.detect;

import android.content.Intent;
import android.util.Size;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgcameraview.camera_view.CGCameraView;
import com.miterio.cgcameraview.preview.CameraPreviewBase;
import com.miterio.cgimagerecognitioncore.control.CGImage;
import com.miterio.cgimagerecognitioncore.exception.ErrorCodeException;
import com.miterio.cgimagerecognitionsdk.R;
import com.miterio.cgimagerecognitionsdk.SdkUtils;
import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;
import com.miterio.cgimagerecognitionsdk.model.PageConfig;
import com.miterio.cgimagerecognitionsdk.model.SDKConfig;
import com.miterio.cgimagerecognitionsdk.model.SdkDefaults;
import com.miterio.cgimagerecognitionsdk.ui.DetectBoxView;
import com.miterio.cgimagerecognitionsdk.ui.detect_activity.DetectActivity;
import com.miterio.cgimagerecognitionsdk.ui.detect_activity.LandscapeDetectActivity;
import com.miterio.cgimagerecognitionsdk.ui.detect_activity.PortraitDetectActivity;
import com.miterio.externals.BlurryDetecter;
import com.miterio.externals.CardFrame;
import com.miterio.loggercore.CGLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;

public abstract class AbstractDetector extends DetectStrategy implements CameraPreviewBase.FrameListener {
    private static final String TAG = "i";
    /**
     * Stays false after a frame triggers capture, so auto mode processes no further frames until
     * init or pause sets it true again; manual mode ignores it.
     */
    private boolean detectPending = true; // detect work flag

    /**
     * Both are volatile because startDetect and stopDetect write them while the hint thread's loop
     * reads them; a hint thread keeps looping only while it is still hintThread and hintRunning is
     * true.
     */
    private volatile Thread hintThread;
    private volatile boolean hintRunning;
    /**
     * Created at preview size on the first auto-detect frame; it is replaced by the
     * keystone-corrected crop on a corner match, and OpenCV's copyTo reallocates it when the next
     * frame's size differs.
     */
    private Mat detectMat;
    private WeakReference<DetectBoxView> detectBoxRef; // detect box view reference

    /**
     * Returns the detect box width and height for a preview of the given size; updateDetectBox
     * centres a box of this size in the frame.
     */
    abstract Size computeDetectSize(int frameWidth, int frameHeight);

    // ===== Lifecycle (from abstract) =====

    @Override
    public void init(DetectActivity activity, CGCameraView cameraView) {
        super.init(activity, cameraView);

        // Re-arms detection so the first frame after init is converted and searched.
        detectPending = true;
        cameraView.updateOrientation(activity);
        // Registers this detector so onFrame receives the camera's preview frames.
        cameraView.addFrameListener(this);
    }

    /**
     * Builds the detect box from the preview size and reports its corners to the listener so the
     * box can be drawn; the hint thread starts only in auto mode (1).
     */
    @Override
    public void onStart() {
        CGLogger.d(TAG, "onCameraViewStart CGCameraView: "+ cameraViewRef.get().getWidth()+","+cameraViewRef.get().getHeight());
        if(cameraViewRef!=null && cameraViewRef.get()!=null) {
            updateDetectBox(cameraViewRef.get().getPreviewWidth(),cameraViewRef.get().getPreviewHeight());
            listener.onSizedPoints(cameraViewRef.get().getPreviewWidth(),cameraViewRef.get().getPreviewHeight(),lastPoints);
            if(DetectSdk.strategy.config.getDetectMode() == 1) {
                startDetect();
            }
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onTouch(MotionEvent event) {
        if( cameraViewRef!=null &&  cameraViewRef.get()!=null) {
            cameraViewRef.get().handleTouch(event);
        }
    }

    /**
     * Starts the page sequence at page 0; if the configured page count is 0, the callback receives
     * an empty result array at once.
     */
    @Override
    public void onActivityReady(AppCompatActivity activity) {
        captureCount = 0;
        navigateToNextPage(activity);
    }

    /**
     * Cancelling stops the hint thread through release, closes the activity and reports error code
     * 25028 to the SDK callback.
     */
    @Override
    public void onActivityStop(AppCompatActivity activity) {
        release();
        activity.finish();
        SdkDefaults.callBack.error(25028, "User cancel detect");
    }

    @Override
    public void processImage(CGImage resultImage, AppCompatActivity activity) {

        SDKConfig config = DetectSdk.strategy.config;
        // tag the image with the current config and its page index
        resultImage.setDetectType(config.getDetectType());
        // captureCount is the page index here, so it must be read before the increment below.
        resultImage.setIndex(captureCount);
        resultImage.setMode(config.getMode());
        resultImage.setOrientation(config.getOrientation());
        // images collects results across pages until navigateToNextPage hands them all to the
        // callback in capture order.
        images.add(resultImage);

        activity.finish();
        // Incrementing before navigation lets loadPageConfig pick the config of the page that
        // comes next.
        captureCount++;

        navigateToNextPage(activity);
    }

    // ===== Capture (from abstract) =====

    /**
     * manual capture
     */
    @Override
    public void startCapture() throws ErrorCodeException {
        // tempMat and grayMat exist only after onFrame has run, so capturing before the first
        // frame throws 25001.
        if(tempMat==null||grayMat==null){
            CGLogger.d(TAG, "take picture but preview mat is null");
            throw new ErrorCodeException( 25001,"preview mat is null");
        }
        CGLogger.i("manual take picture");

        // The clones hold the current frame, so later onFrame calls that overwrite tempMat and
        // grayMat in place do not change the captured image.
        previewMat = tempMat.clone();
        originalMat = grayMat.clone();

        // When no valid quad is found, the detect box corners themselves are reported, so a manual
        // capture always yields four corners.
        int[] points = searchQuad(previewMat);

        if(points!=null){
            listener.onDetected(points);
        }else{
            listener.onDetected(lastPoints);
        }

    }

    // ===== CameraPreviewBase.FrameListener =====

    /*
     * Receive camera preview frame.
     * data is nv21 format data
     * To improve the real-time performance, once the quad search work is finished,
     * we will set the detectPending to true, indicating that we can perform next calculation
     * */
    @Override
    public void onFrame(byte[] data,int width,int height) {
        if(sourceMat==null){
            // The NV21 buffer is height*3/2 single-byte rows: a full Y plane followed by
            // interleaved VU at half resolution, e.g. 1920x1080 gives 1620 rows.
            sourceMat = new Mat( (height/2) + height, width, CvType.CV_8UC1 );
            CGLogger.d(TAG, "create nv21Mat");
        }
        if(grayMat ==null){
            // Despite its name, this holds the RGB frame at camera size; like the other buffers it
            // is allocated on the first frame only and then reused.
            grayMat = new Mat(height, width, CvType.CV_8UC3 );
            CGLogger.d(TAG, "create cameraOriginalSizeMat: "+width+","+height);
        }

        if(cameraViewRef!=null && cameraViewRef.get()!=null){
            if(tempMat ==null){
                // tempMat is the same frame scaled to the preview size, which is the coordinate
                // space of lastPoints and searchQuad.
                tempMat = new Mat(cameraViewRef.get().getPreviewHeight(), cameraViewRef.get().getPreviewWidth(), CvType.CV_8UC3 );
                CGLogger.d(TAG, "create cameraPreviewSizeMat: "+width+","+height);
            }

            // Manual mode (0) converts every frame so startCapture sees the latest one; auto mode
            // (1) converts only when detection has been re-armed.
            if(config.getDetectMode()==0 || detectPending) {
                detectPending = false;
                sourceMat.put(0, 0, data);
                Imgproc.cvtColor(sourceMat, grayMat, Imgproc.COLOR_YUV2RGB_NV21, 3);

                org.opencv.core.Size cameraPreviewSize = new org.opencv.core.Size(
                        cameraViewRef.get().getPreviewWidth(), cameraViewRef.get().getPreviewHeight());
                // The resize target is the preview size, so detection coordinates match the
                // on-screen detect box.
                Imgproc.resize(grayMat, tempMat, cameraPreviewSize);

                if(config.getDetectMode()==1){
                    detectFrame(tempMat);
                }
            }
        }

    }


    // ===== Detection =====

    private void detectFrame(Mat bitmap) { // do auto detect
        // The frame is copied into detectMat because correctKeystone below replaces detectMat,
        // while tempMat must stay intact to be copied into previewMat.
        if(detectMat==null){
            detectMat = new Mat( bitmap.height(), bitmap.width(),CvType.CV_8UC3 );
            CGLogger.i("Preview mat: "+bitmap.width()+","+bitmap.height()+" "+bitmap.type());
            CGLogger.i("Do detect mat: "+detectMat.width()+","+detectMat.height()+" "+detectMat.type());
        }
        bitmap.copyTo(detectMat);

        int[] points = searchQuad(detectMat);
        // A null result means no valid quad, so detection is re-armed for the next frame.
        if(points==null){
            detectPending = true;
            return;
        }

        // The threshold is a pixel distance in preview coordinates, and each found corner must lie
        // within it of the matching box corner; e.g. with threshold 30, a corner at (130,240)
        // against a box corner at (100,200) is 50 away and fails.
        int borderIndex = config.getAutoDetectThreshold();
        if(config.getDetectMode() == 1 ) {
            if (distance(points[0], points[1], lastPoints[0], lastPoints[1]) < borderIndex &&
                distance(points[2], points[3], lastPoints[2], lastPoints[3]) < borderIndex &&
                distance(points[4], points[5], lastPoints[4], lastPoints[5]) < borderIndex &&
                distance(points[6], points[7], lastPoints[6], lastPoints[7]) < borderIndex) {

                // The rectified crop is used only for the blur check; the frames passed on below
                // are the unrectified tempMat and grayMat.
                detectMat = SdkUtils.correctKeystone(detectMat, points, config.getDetectType());
                CGLogger.i("Keystone correction: "+bitmap.width()+","+bitmap.height());
                boolean isBlurry = false;
                // Detect types 7 and 8 skip the blur check and are treated as sharp.
                if(config.getDetectType()!=7&&config.getDetectType()!=8) {
                    isBlurry = BlurryDetecter.Detect(detectMat.getNativeObjAddr());
                }
                CGLogger.i("doAutoDetect BlurryDetect: "+isBlurry+", blur detect type:"+config.getDetectType());

                if(!isBlurry){
                    if(previewMat==null)    {
                        previewMat = new Mat(tempMat.height(), tempMat.width(),CvType.CV_8UC3);
                        CGLogger.d(TAG, "create tmpResultPreviewMat: "+tempMat.width()+","+tempMat.height());
                    }
                    if(originalMat==null){
                        originalMat = new Mat(grayMat.height(), grayMat.width(),CvType.CV_8UC3);
                        CGLogger.d(TAG, "create tmpResultOriginalMat: "+grayMat.width()+","+grayMat.height());
                    }
                    // Snapshots the matched frame at both preview size and camera size for the
                    // capture that follows.
                    tempMat.copyTo(previewMat);
                    grayMat.copyTo(originalMat);

                    // The preview-space points go with both frames to SdkUtils.resizeDetectPoints,
                    // and its result is sent to the listener; returning leaves detectPending
                    // false.
                    int[] resizePoint = SdkUtils.resizeDetectPoints(originalMat, previewMat, points);
                    listener.onDetectedWithCapture(resizePoint);

                    return;
                }
            }
        }

        // Reached on a corner mismatch or a blurry crop; re-arming lets the next frame be tried.
        detectPending = true;
    }


    /**
     * search quadrilateral points
     *
     * @param mat search bitmap
     */
    int[] searchQuad(Mat mat) {
        int detectBoxWidth = lastPoints[2] - lastPoints[0];
        // The height already includes both paddings, so the limits passed to toFrameCoords are the
        // box size grown by padding on each side, matching the search rect unless the box touches
        // the frame edge.
        int detectBoxHeight = (lastPoints[5] - lastPoints[3]) + 2 * padding;

        Rect searchRect = computeSearchRect(mat);
        // The submat shares pixels with mat, so the native search reads only the search region
        // without a copy.
        Mat clip = new Mat(mat, searchRect);

        int searchWidth = detectBoxWidth + 2 * padding;
        int searchHeight = detectBoxHeight;

        // native detect
        int[] quadPoints = CardFrame.SearchLine(clip.getNativeObjAddr(), config.getDetectType());

        // CardFrame returns points relative to the clip; they are validated and then shifted by
        // the rect origin into frame coordinates.
        return toFrameCoords(quadPoints, searchWidth, searchHeight, searchRect);
    }

    /**
     * Compute search Rect
     * */
    private Rect computeSearchRect(Mat mat) {
        // Grows the detect box by padding on every side; if the left or top edge lies within
        // padding of the frame edge, that axis uses the full frame size from 0, e.g. a box
        // spanning x 100..980 with padding 50 gives x 50 and width 980.
        int rectX = 0;
        int rectY = 0;
        int rectWidth;
        int rectHeight;
        if (lastPoints[0] - padding > 0) {
            rectX = lastPoints[0] - padding;
            rectWidth = (lastPoints[2] - lastPoints[0]) + 2 * padding;
        } else {
            rectWidth = mat.width() ;
        }
        if (lastPoints[1] - padding > 0) {
            rectY = lastPoints[1] - padding;
            rectHeight = (lastPoints[5] - lastPoints[3]) + 2 * padding;
        } else {
            rectHeight = mat.height();
        }
        return new Rect(rectX,rectY,rectWidth,rectHeight);
    }

    /*
     * Turn detect quad points relative detect box to absolute coordinate.
     * */
    private int[] toFrameCoords(int[] quadPoints, int maxW, int maxH, Rect rect) {
        // Return null if no quad was detected
        if (quadPoints == null || quadPoints.length != 8) return null;

        // A result with no positive value counts as no detection.
        boolean allZero = true;
        for (int v : quadPoints) {
            if (v > 0) allZero = false;
        }
        if (allZero) return null;

        // Check and offset to absolute coordinate
        if (isValidQuad(quadPoints, maxW, maxH)) {
            // Even indices are x and odd indices are y, and each is shifted by the matching search
            // rect origin.
            int[] result = new int[8];
            result[0] = quadPoints[0] + rect.x;
            result[1] = quadPoints[1] + rect.y;
            result[2] = quadPoints[2] + rect.x;
            result[3] = quadPoints[3] + rect.y;
            result[4] = quadPoints[4] + rect.x;
            result[5] = quadPoints[5] + rect.y;
            result[6] = quadPoints[6] + rect.x;
            result[7] = quadPoints[7] + rect.y;
            return result;
        }
        return null;
    }

    /*
     * Check if the detect result is valid
     * */
    private boolean isValidQuad(int[] quadPoints, int maxX, int maxY) {
        // Each coordinate must lie within 0..max inclusive.
        for (int i = 0; i < quadPoints.length; i += 2) {
            if (quadPoints[i] < 0 || quadPoints[i] > maxX) return false;
            if (quadPoints[i + 1] < 0 || quadPoints[i + 1] > maxY) return false;
        }
        // Corners are taken as top-left, top-right, bottom-right, bottom-left, as in lastPoints:
        // top-right lies right of top-left, bottom-right right of bottom-left, bottom-left below
        // top-left and bottom-right below top-right.
        return quadPoints[2] > quadPoints[0] &&
                quadPoints[4] > quadPoints[6] &&
                quadPoints[7] > quadPoints[1] &&
                quadPoints[5] > quadPoints[3];
    }


    /*
     * Update the detect box size
     * */
    private void updateDetectBox(int frameWidth,int frameHeight) {
        // A non-positive size is only logged, and the box is still computed from it.
        if (frameWidth <= 0 || frameHeight <= 0) {
            CGLogger.e(TAG,"Input frame size error: width=" + frameWidth+",height="+frameHeight);
        }
        CGLogger.d(TAG,"Frame size: width=" + frameWidth+",height="+frameHeight);

        // Surrounding box setting
        CGLogger.d(TAG,"Detect box expand gap: " +padding);

        // detect box location
        lastPoints = new int[8];
        // detect box size
        Size boxSize = computeDetectSize(frameWidth,frameHeight);
        int boxHeight = boxSize.getHeight();
        int boxWidth = boxSize.getWidth();
        CGLogger.d(TAG,"Detect box size: width=" + boxWidth+",height="+boxHeight);

        // top-left corner, box centered in the frame
        rotation = (frameWidth - boxWidth) / 2;
        // rotation and scale hold the box's left x and top y; integer division centres the box,
        // e.g. a 1080x1920 frame with a 918x1274 box gives (81, 323).
        scale = (frameHeight - boxHeight) / 2;
        CGLogger.d(TAG,"Detect box location[x,y]: [" +rotation+","+scale+"]");

        // calculate four point
        lastPoints[0] = rotation;
        // lastPoints holds x,y pairs clockwise from top-left: TL, TR, BR, BL.
        lastPoints[1] = scale;
        lastPoints[2] = lastPoints[0] + boxWidth;
        lastPoints[3] = lastPoints[1];
        lastPoints[4] = lastPoints[2];
        lastPoints[5] = lastPoints[1] + boxHeight;
        lastPoints[6] = lastPoints[0];
        lastPoints[7] = lastPoints[5];
    }

    /**
     * Euclidean distance, e.g. (0,0) to (3,4) gives 5.
     */
    private double distance(double x1, double y1, double x2, double y2) {
        double a = Math.abs(x1 - x2);
        double b = Math.abs(y1 - y2);
        return Math.sqrt(a * a + b * b);
    }

    /**
     * jump to next detect page
     * */
    private void navigateToNextPage(AppCompatActivity activity) {
        CGLogger.d(TAG,"Detect page: "+captureCount);
        CGLogger.i("Change page");
        // The config is loaded first so the orientation below comes from the page about to be
        // shown.
        loadPageConfig();

        CGLogger.i("Strategy is exist: "+(DetectSdk.strategy !=null));
        // The page count comes from the default config rather than the page config; once
        // captureCount reaches it, all collected images are returned.
        if (captureCount < SdkDefaults.defaultConfig.getDetectPageSize()) {
            // Next detect page
            Intent intent = new Intent();
            // Orientation 0 opens the portrait activity and 1 opens the landscape one.
            if(config.getOrientation() ==0) { // portrait type
                intent.setClass(activity, PortraitDetectActivity.class);
            }
            if(config.getOrientation() ==1) { // landscape type
                intent.setClass(activity, LandscapeDetectActivity.class);
            }
            activity.startActivity(intent);
        } else {
            // callback the results
            CGImage[] detectImages = new CGImage[images.size()];
            images.toArray(detectImages);
            SdkDefaults.callBack.detectResult(detectImages);
        }

    }

    /**
     * Prepare the thread about switch detect mode
     * It toggles the hint in the view every 1.2 seconds until the hint display timeout ends
     * */
    private void prepareHintThread() {
        // The thread is created here but not started; startDetect starts it.
        detectBoxRef = new WeakReference<DetectBoxView>((DetectBoxView)this.activityRef.get().findViewById(R.id.detectBoxView));
        hintThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The timeout is in seconds, capped at 600, and zero or less disables the hint;
                // e.g. 3 becomes 3000 ms, so the loop runs three times with 3000, 1800 and 600 ms
                // left.
                long duration = DetectSdk.strategy.config.getDetectHintDisplayTimeout();
                if(duration>600){
                    duration=600;
                }
                if(duration<=0){
                    return;
                }
                duration*=1000;
                boolean autoFlag = true;
                // The loop ends when time runs out, when stopDetect clears hintRunning, or when a
                // newer thread replaces this one as hintThread.
                while (duration>0 && hintThread==Thread.currentThread() && !Thread.currentThread().isInterrupted() && hintRunning) {
                    // Copied into a final local so the UI runnable captures this tick's value.
                    final boolean finalAutoFlag = autoFlag;
                    activityRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            detectBoxRef.get().setAutoDetecting(finalAutoFlag);
                            detectBoxRef.get().invalidate();
                        }
                    });
                    try {
                        Thread.sleep(1200);
                        duration-=1200;
                    } catch (InterruptedException e) {
                        CGLogger.d(TAG, "從自動模式切回手動模式");
                    }

                    // Flipping the flag on each tick makes the auto-detecting state blink about
                    // every 1.2 seconds.
                    autoFlag = !autoFlag;
                }

                // Only the thread still in charge replaces the blinking with the final alignment
                // hint, so a stopped thread does not overwrite the hint that stopDetect cleared.
                if (hintRunning && hintThread==Thread.currentThread()) {
                    activityRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            detectBoxRef.get().setAutoDetectHint("請對齊偵測框");
                            detectBoxRef.get().invalidate();
                        }
                    });
                }
            }
        });

    }


    /**
     * start detect thread
     */
    private void startDetect() {
        // Stopping first keeps a single hint thread; hintRunning must be set after stopDetect
        // clears it and before the new thread checks it.
        stopDetect();
        hintRunning = true;
        Thread tempThread = hintThread;
        prepareHintThread();
        hintThread.start();
    }

    /**
     * stop detect thread
     */
    private void stopDetect() {
        // Clearing hintRunning and hintThread makes the loop exit at its next check, and the
        // interrupt wakes it from its sleep.
        hintRunning = false;
        Thread tempThread = hintThread;
        if (tempThread != null) {
            tempThread.interrupt();
            hintThread = null;
        }
        if (activityRef != null && activityRef.get() != null) {
            // The view is looked up again so the hint is cleared on the current activity's box.
            detectBoxRef = new WeakReference<DetectBoxView>((DetectBoxView) activityRef.get().findViewById(R.id.detectBoxView));
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    detectBoxRef.get().setAutoDetectHint(null);
                    detectBoxRef.get().invalidate();
                }
            });
        }
    }

    /**
     * load page config by capture count
     * */
    private void loadPageConfig() {
        // The first page whose index equals captureCount supplies the config through
        // SdkDefaults.applyPageConfig; with no pages or no match, the default config is used.
        ArrayList<PageConfig> pageConfigs = SdkDefaults.defaultConfig.getPages();

        if(pageConfigs!=null){
            for (PageConfig pageConfig : pageConfigs) {
                if (captureCount == pageConfig.getIndex()) {
                    config = SdkDefaults.applyPageConfig(pageConfig);
                    CGLogger.d(TAG,"Detect Strategy Config: "+config);
                    CGLogger.i("Find page config, sdk config is exist: "+(config!=null));
                    return;
                }
            }
        }
        config = SdkDefaults.defaultConfig;
        CGLogger.d(TAG,"Detect Strategy Config: "+config);
        CGLogger.i("Page config not found, sdk config is exist: "+(config!=null));

    }


     /*
     * Switch between auto and manual detect mode
     * */
    @Override
    public void pause() {
        // Re-arms detectPending, then starts the hint thread for auto mode (1) or stops it
        // otherwise, reading the mode from the shared DetectSdk.strategy config.
        CGLogger.d(TAG, "changeMode: " + DetectSdk.strategy.config.getDetectMode());
        detectPending = true;
        if (DetectSdk.strategy.config.getDetectMode() == 1) {
            startDetect();
        } else {
            stopDetect();
        }
    }

    @Override
    public void resume() {
        if(cameraViewRef!=null && cameraViewRef.get()!=null) {
            cameraViewRef.get().disableView();
        }
    }

    @Override
    public void release() {
        super.release();
        // Also stops the hint thread and clears the box hint after the base cleanup.
        stopDetect();
    }

    @Override
    public void reset() {
        CGLogger.d(TAG, "startView");
        if(cameraViewRef!=null && cameraViewRef.get()!=null) {
            cameraViewRef.get().enableView();
        }
    }

}
