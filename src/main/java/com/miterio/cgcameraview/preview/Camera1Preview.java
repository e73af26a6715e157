/*
 * Runs the android.hardware.Camera API for a preview view: it opens the camera, chooses preview
 * and picture sizes, streams NV21 preview frames to a FrameListener, and handles tap-to-focus and
 * still capture. setup binds the view's SurfaceTexture, start opens the camera if needed, creates
 * the thread pool and starts the preview, and stop releases the camera and shuts the pool down.
 * onPreviewFrame copies each frame into a ring of ten buffers and submits a FrameProcessingTask,
 * which rotates portrait frames before passing them on, so the pool from start must exist before
 * frames arrive. The camera field is changed under the instance's monitor.
 */
package com.miterio.cgcameraview.preview;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import com.miterio.cgcameraview.camera_view.CGCameraView;
import com.miterio.loggercore.CGLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class Camera1Preview extends CameraPreviewBase implements Camera.PreviewCallback {

    private static final String TAG = Camera1Preview.class.getSimpleName();

    /**
     * Null until initCamera succeeds, and again after stop or a failed open; the public methods
     * check it before use.
     */
    private Camera camera;
    private SurfaceTexture surfaceTexture;
    /**
     * The one callback buffer given to the camera; onPreviewFrame copies out of it and queues it
     * again, so its contents change with every frame.
     */
    private byte[] previewBuffer;

    private ExecutorService executor;

    /**
     * Chosen in initCamera and read in the takePicture callback as the captured image's size.
     */
    private Size pictureSize;

    private int cameraId = 0;

    private int frameIndex = 0;
    /**
     * Ring of 10 frame copies. Each slot is allocated on first use and reused every tenth frame
     * unless its earlier task is still running.
     */
    private byte[][] frameBuffers = new byte[10][];
    /**
     * Last task submitted for each slot; onPreviewFrame checks it to see whether the slot's array
     * may still be in use.
     */
    private final Future<?>[] frameTasks = new Future<?>[10];

    public Camera1Preview(FrameListener listener, CGCameraView view) {
        super(listener, view);
    }

    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Maps a touch point in the view into the camera area space, -1000..1000 on both axes. For
     * example, x = 540 with a view width of 1080 gives centerX 0 in landscape. The area space
     * follows the sensor, and in portrait (UP) the preview is shown turned 90 degrees clockwise
     * (setDisplayOrientation(90)), so there the view's y gives centerX and its x, counted from the
     * right, centerY. A coefficient of 1 gives a size of 100, so left is -50 and right is 50.
     */
    private Rect calculateFocusArea(float x, float y, float focusCoefficient) {
        // intValue truncates, so a coefficient of 1.5 gives 150 and one of 1 gives 100.
        int focusRadius = Float.valueOf(100 * focusCoefficient).intValue();
        int centerX = (int) ((rotation == Rotation.UP ? y / view.getHeight() : x / view.getWidth()) * 2000 - 1000);
        // In portrait a touch at x = 0 gives 1 - 0 = 1, so centerY is 1000, the far edge.
        int centerY = (int) ((rotation == Rotation.UP ? 1 - x / view.getWidth() : y / view.getHeight()) * 2000 - 1000);
        int left = clamp(centerX - focusRadius / 2, -1000, 1000);
        // right is built from the clamped left, so near an edge the area shrinks: centerX 990 with
        // size 100 gives left 940 and right clamp(1040) = 1000, only 60 wide.
        int right = clamp(left + focusRadius, -1000, 1000);
        int top = clamp(centerY - focusRadius / 2, -1000, 1000);
        int bottom = clamp(top + focusRadius, -1000, 1000);
        return new Rect(left, top, right, bottom);
    }

    /**
     * Runs when each autoFocus started by focus finishes, success or not, and switches back to
     * continuous video focus when supported, replacing the FOCUS_MODE_AUTO that focus set; errors
     * are only logged. Here camera is the callback's parameter, not the field.
     */
    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            CGLogger.d(TAG, success ? "myAutoFocusCallback:success..."
                    : "myAutoFocusCallback: fail...");
            try {
                Camera.Parameters parameters = camera.getParameters();
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    camera.setParameters(parameters);
                    CGLogger.d(TAG, "set auto focus: " + Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            } catch (Exception ex) {
                CGLogger.e("initCamera: " + ex.getMessage());
            }
        }
    };

    private Size choosePreviewSize(List<?> choices, int width, int height) {

        int result_width = 0;
        int result_height = 0;

        for (Object obj: choices) {

            Camera.Size size = (Camera.Size) obj;
            int w = size.width;
            int h = size.height;

            CGLogger.i("Support preview size: " + w + "," + h);

            float ratio = (float)w/h;
            // The float ratio must equal 16f/9f exactly; both sides round the same value, so
            // 1920x1080 and 1280x720 match, while 1440x1080 gives 1.333 and is skipped.
            if(ratio == 16.0f/9.0f && w <= 1920 && h <= 1080) {
                if(w >= result_width && h >= result_height) {
                    result_width = w;
                    result_height = h;
                }
            }
        }

        // Without a 16:9 match the first listed size is used; an empty list makes get(0) throw,
        // which initCamera's catch handles.
        if(result_width == 0 || result_height == 0) {
            Camera.Size min = (Camera.Size) choices.get(0);
            result_width = min.width;
            result_height = min.height;

            CGLogger.e("Can't find 16:9 preview size");
        }

        CGLogger.i("Preview size: " + result_width + "," + result_height);

        return new Size(result_width, result_height);
    }

    /**
     * Rotates an NV21 frame 90 degrees clockwise into a height-by-width frame. A new buffer is
     * allocated on every call, for example 1920 * 1080 * 3 / 2 = 3,110,400 bytes, and returned.
     */
    private byte[] rotateFrame(byte[] I, int width, int height) {

        byte[] rotatedBuffer = new byte[width * height * 3 / 2];

        int i = 0;
        // Luma pass: output row x is source column x read from the bottom row up; for a 4x2 frame
        // the first two bytes are I[4] then I[0].
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                rotatedBuffer[i] = I[y * width + x];
                i++;
            }
        }

        // Chroma pass fills the buffer from its end backwards, walking the interleaved byte pairs
        // from the last column pair leftwards and keeping each pair's x - 1, x order.
        i = width * height * 3 / 2 - 1;
        for (int x = width - 1; x > 0; x = x - 2) {
            int y;
            for (y = 0; y < height / 2; y++) {
                rotatedBuffer[i] = I[(width * height) + (y * width) + x];
                i--;
                rotatedBuffer[i] = I[(width * height) + (y * width) + (x - 1)];
                i--;
            }
        }

        return rotatedBuffer;
    }

    /**
     * Requires an exact double ratio match and keeps the widest candidate. A 1920x1080 preview
     * matches 4032x2268. With no exact match the candidate with the closest ratio is used.
     */
    private Size choosePictureSize(List<?> choices, int width, int height) {

        double ratio = (double)width/height;
        CGLogger.d(TAG, "ratio: " + ratio);

        int result_width = 0;
        int result_height = 0;

        for (Object obj: choices) {
            Camera.Size size = (Camera.Size) obj;
            int w = size.width;
            int h = size.height;

            CGLogger.d(TAG, "support size: " + w + "," + h);

            double candidateRatio = (double)w/h;
            CGLogger.d(TAG, "candidateRatio: " + candidateRatio);

            // Among exact matches only a strictly wider size replaces the current one, so the
            // first of two equal widths wins.
            if(ratio == candidateRatio) {

                if(w > result_width) {
                    result_width = w;
                    result_height = h;
                }
            }
        }

        // With no exact match, the smallest ratio difference wins, ties going to the wider size;
        // an empty list leaves the size 0 by 0.
        if(result_width == 0) {
            double bestDiff = Double.MAX_VALUE;
            for (Object obj: choices) {
                Camera.Size size = (Camera.Size) obj;
                double diff = Math.abs((double)size.width/size.height - ratio);
                if(diff < bestDiff || (diff == bestDiff && size.width > result_width)) {
                    bestDiff = diff;
                    result_width = size.width;
                    result_height = size.height;
                }
            }
        }

        CGLogger.i("Picture size: " + result_width + "," + result_height);

        return new Size(result_width, result_height);
    }

    /**
     * Any exception, including one from the size pickers, is logged, and a camera that was opened
     * is released and set back to null, which is how start notices the failure.
     */
    private void initCamera(int width, int height) {
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters cameraParams = camera.getParameters();
            cameraParams.setPreviewFormat(ImageFormat.NV21);


            List<Camera.Size> previewSizeList = cameraParams.getSupportedPreviewSizes();

            Size frameSize = new Size(1920, 1080);
            if(rotation == Rotation.UP || rotation == Rotation.DOWN) {
                frameSize = choosePreviewSize(previewSizeList, height, width);
            } else if(rotation == Rotation.LEFT || rotation == Rotation.RIGHT) {
                frameSize = choosePreviewSize(previewSizeList, width, height);
            }
            CGLogger.d(TAG, "calculateCameraFrameSize: " + frameSize.getWidth() + "," + frameSize.getHeight());

            cameraParams.setPreviewSize(frameSize.getWidth(), frameSize.getHeight());

            List<Camera.Size> pictureSizeList = cameraParams.getSupportedPictureSizes();
            pictureSize = choosePictureSize(pictureSizeList, frameSize.getWidth(), frameSize.getHeight());
            CGLogger.d(TAG, "Picture size: " + pictureSize);
            cameraParams.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());

            List<String> focusModes = cameraParams.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {

                cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

                CGLogger.d(TAG, "set auto focus: " + Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            previewHeight = frameSize.getHeight();
            previewWidth = frameSize.getWidth();

            // ImageFormat.getBitsPerPixel gives 12 for NV21, so 1920 by 1080 needs 1920 * 1080 *
            // 12 / 8 = 3,110,400 bytes.
            previewBuffer = new byte[(frameSize.getWidth() * frameSize.getHeight() * ImageFormat.getBitsPerPixel(cameraParams.getPreviewFormat())) / 8];

            synchronized(this){
                // Display orientation is fixed at 90 whatever the rotation; calculateFocusArea's
                // portrait mapping assumes this turn.
                camera.setDisplayOrientation(90);
                camera.setParameters(cameraParams);
                camera.addCallbackBuffer(previewBuffer);
                camera.setPreviewCallbackWithBuffer(this);

                // The texture is null when start opens the camera before setup has run; setup
                // binds it later.
                if(surfaceTexture != null) camera.setPreviewTexture(surfaceTexture);
            }

        } catch (Exception ex) {
            CGLogger.e("initCamera: " + ex.getMessage());
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * Returns at once when no camera is open, so a second stop does not call onStop again.
     */
    @Override
    public void stop() {

        if (camera == null) return;

        synchronized (this) {
            // Checked again under the lock in case another thread released the camera after the
            // first check.
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        }
        if(executor != null) executor.shutdown();

        // Emptied slots make onPreviewFrame allocate fresh arrays after the next start.
        for(int i = 0; i < frameBuffers.length; i++) {
            frameBuffers[i] = null;
        }

        frameListener.onStop();
    }

    /**
     * Stores the view's current SurfaceTexture first so initCamera can attach it. An open camera
     * is rebound to that texture and its preview restarted; otherwise the camera is opened but its
     * preview is not started here.
     */
    @Override
    public void setup(int width, int height) {

        surfaceTexture = view.getSurfaceTexture();
        CGLogger.d(TAG, "setupCamera: " + surfaceTexture);

        synchronized(this) {

            if(camera != null) {
                try {
                    camera.stopPreview();
                    camera.setPreviewTexture(surfaceTexture);
                    camera.addCallbackBuffer(previewBuffer);
                    camera.setPreviewCallbackWithBuffer(this);
                    Camera.Parameters cameraParams = camera.getParameters();
                    List<String> focusModes = cameraParams.getSupportedFocusModes();
                    if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {

                        cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

                        CGLogger.d(TAG, "set auto focus: " + Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    }
                    camera.setParameters(cameraParams);
                    camera.startPreview();
                } catch (Exception e) {
                    CGLogger.e("setupCamera: " + e.getMessage());
                }
            } else {
                initCamera(width, height);
            }
        }
    }

    /**
     * Builds a 100-wide focus area and a 150-wide metering area around the touch, switches to
     * FOCUS_MODE_AUTO and starts autoFocus.
     */
    @Override
    public void focus(MotionEvent event) {
        synchronized(this){
            if (camera == null) {
                return;
            }
            try{
                //Get focus area
                float focusAreaSize=1,meteringAreaSize=1.5f;
                Rect focusRect = calculateFocusArea(event.getX(), event.getY(), focusAreaSize);
                Rect meteringRect = calculateFocusArea(event.getX(), event.getY(), meteringAreaSize);
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                //Apply focus area
                if (parameters.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> mylist=new ArrayList<Camera.Area>();
                    mylist.add(new Camera.Area(focusRect, 1000));
                    parameters.setFocusAreas(mylist);
                }
                //Apply metering area
                if (parameters.getMaxNumMeteringAreas() > 0) {
                    List<Camera.Area> mylist = new ArrayList<Camera.Area>();
                    mylist.add(new Camera.Area(meteringRect, 1000));
                    parameters.setMeteringAreas(mylist);
                }
                camera.setParameters(parameters);
                camera.autoFocus(autoFocusCallback);
            }catch (Exception ex){
                CGLogger.e("doFocus: " + ex.getMessage());
            }
        }
    }

    private Camera.Size getPreviewSize() {
        Camera.Parameters param = camera.getParameters();
        return param.getPreviewSize();
    }

    /**
     * Opens the camera if setup has not, and creates the pool before startPreview so it exists
     * when onPreviewFrame first runs. If opening fails it returns without starting the preview or
     * calling onStart.
     */
    @Override
    public void start(View view ,int width, int height) {

        CGLogger.d(TAG, "startCamera: " + width + "," + height);

        synchronized (this) {

            if (camera == null) {
                initCamera(width, height);
            }
            if (camera == null) return;

            executor = Executors.newCachedThreadPool();

            camera.startPreview();

            frameListener.onStart();
        }
    }

    @Override
    public void takePicture() {


        if(camera == null) return;

        // The third argument is the JPEG callback, so data holds the encoded image; the preview
        // stops for the capture, which is why the callback starts it again.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {

                synchronized (Camera1Preview.this) {
                    // Restarts only while this instance still holds a camera, so a capture ending
                    // after stop does not touch a released camera.
                    if (Camera1Preview.this.camera != null) camera.startPreview();
                }

                CameraFrame cameraFrame = new CameraFrame(data, pictureSize.getWidth(), pictureSize.getHeight(), 1);

                imageListener.onImageCaptured(cameraFrame);
            }
        });
    }

    /**
     * data is previewBuffer, which is queued again at the end, so the frame is copied first.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        // A new array is made when the slot is empty or its last task is still running, leaving
        // that task its own copy; otherwise the slot's array is overwritten. Frame 10 reuses frame
        // 0's array if frame 0's task is done.
        if(frameBuffers[frameIndex] == null || (frameTasks[frameIndex] != null && !frameTasks[frameIndex].isDone())) {
            frameBuffers[frameIndex] = new byte[data.length];
            System.arraycopy(data, 0, frameBuffers[frameIndex], 0, data.length);
        } else {
            System.arraycopy(data, 0, frameBuffers[frameIndex], 0, data.length);
        }

        frameTasks[frameIndex] = executor.submit(new FrameProcessingTask(frameBuffers[frameIndex], previewWidth, previewHeight));

        // Equals (frameIndex + 1) % 10, so slot 9 is followed by slot 0.
        frameIndex = ++frameIndex % 10;

        // Without re-queuing the single buffer the camera has nowhere to write the next frame.
        if(camera != null) camera.addCallbackBuffer(previewBuffer);
    }

    /**
     * rotation is read when the task runs on the pool, not when the frame arrived.
     */
    private class FrameProcessingTask implements Runnable {

        byte[] data;
        int width;
        int height;

        FrameProcessingTask(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {

            if(rotation == Rotation.UP || rotation == Rotation.DOWN) {
                // rotateFrame returns a new array, leaving the slot buffer as copied; the sizes
                // are then swapped, so 1920 by 1080 becomes onFrame(data, 1080, 1920).
                data = rotateFrame(data, width, height);
                frameListener.onFrame(data, height, width);
            } else {
                frameListener.onFrame(data, width, height);
            }
        }
    }
}
