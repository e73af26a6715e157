/*
 * Shows a Camera2 preview on the view's surface texture while copying each preview frame into a
 * YUV ImageReader, and takes still pictures through a second YUV reader. The constructor picks a
 * camera (preferring one that is not front-facing and is above the legacy hardware level) and
 * fixes the preview and capture sizes. start creates both readers and asks the CameraManager to
 * open the device; startPreviewSession then builds one session over all three surfaces, and
 * sessionStateCallback starts the repeating preview. Reader frames are turned into NV21 by
 * YuvConverter, rotated by ImageTask when needed and passed to frameListener one at a time, gated
 * by the shared enabled flag. takePicture runs a focus and exposure sequence through
 * CaptureStateCallback, captures a still for imageListener and restarts the preview.
 */
package com.miterio.cgcameraview.preview;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.miterio.cgcameraview.camera_view.CGCameraView;
import com.miterio.loggercore.CGLogger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Camera2Preview extends CameraPreviewBase {
    static final String TAG = "d";

    // States of the capture sequence driven by CaptureStateCallback
    static final int STATE_PREVIEW = 0;
    static final int STATE_WAITING_FOR_METERING = 1;
    /**
     * Only set just before onPreCapture, which at once replaces it with STATE_PRECAPTURE, so
     * processResult has no case for it.
     */
    static final int STATE_PRECAPTURE_REQUIRED = 2;
    static final int STATE_PRECAPTURE = 3;
    static final int STATE_WAITING_PRECAPTURE = 4;
    /**
     * Has no case in processResult, so results arriving after onReady are ignored until
     * restartPreview sets STATE_PREVIEW; this keeps onReady to one call per sequence.
     */
    static final int STATE_PICTURE_TAKEN = 5;

    /**
     * Set by selectCamera; read for stream sizes, sensor orientation and the active array that
     * focus maps touches onto.
     */
    private CameraCharacteristics cameraCharacteristics;
    /**
     * Receives only still captures made by captureStillPicture.
     */
    private ImageReader captureImageReader;
    /**
     * A target of the repeating preview request, so it receives an image for every preview frame.
     */
    private ImageReader highResImageReader;
    private CameraManager cameraManager;

    /**
     * Converts one preview-reader image on the executor, rotating it for Rotation.UP or DOWN, and
     * hands the result to frameListener on a newly started thread.
     */
    private class ImageTask implements Runnable {
        Image image;

        ImageTask(Image image) {
            this.image = image;
        }

        private byte[] rotateYuv(byte[] yuv, int width, int height) {
            try {
                // Allocated once and reused, so every call returns this same array; 1920x1080
                // needs 1920*1080*3/2 = 3,110,400 bytes. stop clears it.
                if (rotatedBuffer == null) {
                    rotatedBuffer = new byte[width * height * 3 / 2];
                }

                int i = 0;
                //rotate y
                for (int col = 0; col < width; col++) {
                    // Walking each source column from bottom to top fills one output row, giving a
                    // clockwise quarter turn whose width is the source height.
                    for (int row = (height - 1); row >= 0; row--) {
                        rotatedBuffer[i++] = yuv[width * row + col];
                    }
                }

                //rotate uv
                int j = width * height * 3 / 2 - 1;
                // The interleaved chroma plane is filled backwards from the last byte, taking
                // source columns right to left in pairs; writing col before col-1 while j
                // decreases keeps each pair in its source order, so the output stays NV21.
                for (int col = width - 1; col > 0; col -= 2) {
                    for (int row = 0; row < height / 2; row++) {
                        rotatedBuffer[j--] = yuv[width * height + width * row + col];
                        rotatedBuffer[j--] = yuv[width * height + width * row + (col - 1)];
                    }
                }

            }
            catch (Exception ex) {
                // An exception, for example from a null input, is only logged, and the partly
                // written buffer is still returned.
                CGLogger.e(TAG, "yuv: " + rotatedBuffer + " data: " + yuv);
            }
            return rotatedBuffer;
        }

        @Override
        public void run() {
            // Sizes come from the crop rectangle, matching what YuvConverter copies.
            final int height = image.getCropRect().height();
            final int width = image.getCropRect().width();
            // highResConverter reuses one output array, so this data holds only until its next
            // conversion.
            final byte[] data = highResConverter.convertToYuv(image, YuvConverter.COLOR_FORMAT_NV21);
            Thread runningThread;
            if (rotation == Rotation.UP || rotation == Rotation.DOWN) {
                // The rotation swaps the sides, so onFrame receives height as the width argument
                // here.
                final byte[] rotated = rotateYuv(data, width, height);
                runningThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (rotated != null) {
                            frameListener.onFrame(rotated, height, width);
                        }

                    }
                });
            } else {
                runningThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            frameListener.onFrame(data, width, height);
                        }

                    }
                });
            }
            // Delivery runs on its own thread, so this task can close the image and reopen the
            // gate without waiting for the listener.
            runningThread.start();
            image.close();
            // Reopens the gate that highResListener closed before submitting this task; until now
            // newer frames were dropped.
            enabled = true;
        }
    }


    /**
     * A reference to the opened {@link CameraDevice}.
     */
    private CameraDevice cameraDevice;

    /**
     * A reference to the current {@link CameraCaptureSession} for
     * preview.
     */
    CameraCaptureSession captureSession;

    /**
     * {@link CaptureRequest.Builder} for the camera preview
     */
    CaptureRequest.Builder previewRequestBuilder;


    /**
     * Set by selectCamera; openCamera does nothing while it is null.
     */
    private String cameraId;
    private YuvConverter captureConverter;
    /**
     * Created in startPreviewSession and shut down in stop.
     */
    private ExecutorService executor;

    /**
     * Filled in initPreviewSize with surface-texture sizes no larger than 1920x1080.
     */
    private ArrayList<Size> previewSizes = new ArrayList<>();
    /**
     * JPEG sizes whose aspect ratio equals the chosen preview size; both readers may use its first
     * entry.
     */
    private ArrayList<Size> captureSizes = new ArrayList<>();

    /**
     * Drives the still-capture sequence from capture results: the current state decides how each
     * AF and AE result is read, and subclasses supply onPreCapture and onReady for the
     * transitions. Being an inner class, each instance needs an enclosing Camera2Preview.
     */
    abstract class CaptureStateCallback extends CameraCaptureSession.CaptureCallback {

        public abstract void onPreCapture();

        public abstract void onReady();

        private int state;

        void setState(int state) {
            this.state = state;
        }

        private void processResult(CaptureResult result) {
            switch (state) {
                case STATE_PREVIEW: {
                    break;
                }
                // Waits until autofocus locks, focused or not; then a converged or unreported AE
                // state goes straight to capture, and any other state first needs the AE
                // precapture sequence.
                case STATE_WAITING_FOR_METERING: {
                    Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                    if (afState == null) {
                        break;
                    }
                    if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState ||
                        CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState) {
                        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                        if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                            state = STATE_PICTURE_TAKEN;
                            onReady();
                        } else {
                            state = STATE_PRECAPTURE_REQUIRED;
                            onPreCapture();
                        }
                    }
                    break;
                }
                // Moves on once AE reports precapture, flash required or converged; a missing AE
                // state also counts, since it can't be checked.
                case STATE_PRECAPTURE: {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    if (aeState == null ||
                        aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE ||
                        aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED ||
                        aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        state = STATE_WAITING_PRECAPTURE;
                    }
                    break;
                }
                // Capture proceeds as soon as AE leaves PRECAPTURE, or at once if the state is not
                // reported.
                case STATE_WAITING_PRECAPTURE: {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                        state = STATE_PICTURE_TAKEN;
                        onReady();
                    }
                    break;
                }
            }
        }

        /**
         * Partial and total results both feed the state machine, so a transition happens on
         * whichever arrives first.
         */
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            processResult(result);
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            processResult(partialResult);
        }
    }

    /**
     * One instance serves the repeating preview, the lock-focus capture, the precapture request
     * and restartPreview, so results from all of them reach processResult; in STATE_PREVIEW they
     * are ignored.
     */
    private CaptureStateCallback captureCallback = new FocusCaptureCallback(this);

    private byte[] rotatedBuffer = null;

    /**
     * Created by the first lockFocus and quit in stop.
     */
    private HandlerThread lockFocusThread;

    private final CameraCaptureSession.StateCallback
            sessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            // The device may have been closed while the session was configuring; a preview request
            // would then fail.
            if (cameraDevice == null) {
                return;
            }

            // When the session is ready, we start displaying the preview.
            captureSession = session;

            try {
                // Finally, we start displaying the camera preview.
                captureSession.setRepeatingRequest(previewRequestBuilder.build(),
                    captureCallback, null);

            } catch (CameraAccessException e) {
                CGLogger.e(TAG, "Failed to start camera preview because it couldn't access camera: " + e.getCause());
            } catch (IllegalStateException e) {
                CGLogger.e(TAG, "Failed to start camera preview: " + e.getCause());
            } catch (Exception e) {
                CGLogger.e(TAG, "Failed to start camera preview: " + e.getCause());
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            CGLogger.e(TAG, "Failed to configure capture session.");
        }

        @Override
        public void onClosed(CameraCaptureSession session) {

            CGLogger.d(TAG, "onClose");
            // Clears the field only when the closed session is the current one, so a late close of
            // an older session does not drop a newer one.
            if (captureSession != null && captureSession.equals(session)) {
                captureSession = null;
            }

        }

    };

    private final ImageReader.OnImageAvailableListener captureListener
            = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = null;
            try {
                // acquireLatestImage discards older queued images; an IllegalStateException,
                // thrown when the reader's image limit is already held, is treated as no image.
                image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }
            } catch (IllegalStateException e) {
                return;
            }

            CGLogger.d(TAG, "onImageAvailable res: " + image.getWidth() + "," + image.getHeight());
            CGLogger.d(TAG, "onImageAvailable res CropRect: " + image.getCropRect().width() + "," + image.getCropRect().height());

            byte[] data = captureConverter.convertToYuv(image, YuvConverter.COLOR_FORMAT_NV21);
            // The still is delivered with rotation 0 and the crop size, whatever the sensor
            // orientation.
            CameraFrame frame = new CameraFrame(data, image.getCropRect().width(), image.getCropRect().height(), 0);
            imageListener.onImageCaptured(frame);

            // Closed only after conversion, because the converter reads the plane buffers
            // directly.
            image.close();
        }
    };



    @Override
    public void takePicture() {
        CGLogger.d(TAG, "takePicture");
        // Starts the asynchronous sequence; the picture arrives later through captureListener, or
        // never if lockFocus returns early.
        lockFocus();
    }

    /**
     * Reached through onReady once focus and exposure have settled. The request targets only
     * captureImageReader, so this frame reaches neither the screen nor frameListener.
     */
    final void captureStillPicture() {
        try {
            CGLogger.d(TAG, "captureStillPicture: " + isCameraOpen() + " " + cameraDevice);
            CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.addTarget(captureImageReader.getSurface());
            // Use the same AF mode as the preview.
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, previewRequestBuilder.get(CaptureRequest.CONTROL_AF_MODE));
            captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);

            // Orientation
            int rotation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

            // pause preview
            captureSession.stopRepeating();


            // after capture completion, resume the preview
            CameraCaptureSession.CaptureCallback callback = new CameraCaptureSession.CaptureCallback() {

                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {

                    CGLogger.d(TAG, "onCaptureCompleted");
                    restartPreview();

                }
            };

            // stopRepeating above pauses preview frames; the completion callback calls
            // restartPreview, which also cancels the autofocus lock.
            captureSession.capture(captureBuilder.build(), callback, null);

        } catch (Exception e) {
            CGLogger.e(TAG, "Cannot capture a still picture: " + e.getCause());
        }
    }

    /**
     * Returns silently unless the device, surface texture, both readers, the preview builder and a
     * configured session all exist.
     */
    private void lockFocus() {
        if (!isCameraOpen() || view.getSurfaceTexture() == null
            || captureImageReader == null || highResImageReader == null
            || previewRequestBuilder == null || null == captureSession) {
            return;
        }


        // The trigger is set on the shared preview builder and stays START there until
        // restartPreview replaces it with CANCEL and then IDLE.
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
        try {
            // The state is set before the request goes out so the first result is already read as
            // metering.
            captureCallback.setState(STATE_WAITING_FOR_METERING);
            // Results of this capture arrive on a dedicated looper thread, not the caller's.
            if (lockFocusThread == null) {
                lockFocusThread = new HandlerThread("lockFocus");
                lockFocusThread.start();
            }
            // A new Handler is made on each call, over the one looper thread.
            Handler handler = new Handler(lockFocusThread.getLooper());
            captureSession.capture(previewRequestBuilder.build(), captureCallback, handler);
        } catch (CameraAccessException e) {
            CGLogger.e(TAG, "Failed to lock focus: " + e.getCause());
        }
    }

    /**
     * Restart the camera preview.
     */
    private void restartPreview() {
        // A one-shot CANCEL releases the autofocus lock left by lockFocus or focus; the trigger
        // then returns to IDLE before the repeating request is built, so that request carries no
        // trigger.
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
        try {
            captureSession.capture(previewRequestBuilder.build(), captureCallback, null);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);

            captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallback, null);
            // From here captureCallback ignores results until the next takePicture.
            captureCallback.setState(STATE_PREVIEW);
        } catch (Exception e) {
            CGLogger.e(TAG, "Failed to restart camera preview: " + e.getCause());
        }
    }


    /**
     * Returns the largest of the given sizes that fits within 1920x1080.
     */
    private Size chooseLargestSize(ArrayList<Size> choices) {
        // An empty list gives 0x0.
        int maxWidth = 0, maxHeight = 0;

        for (Size size : choices) {
            int width = size.getWidth();
            int height = size.getHeight();
            CGLogger.d(TAG, "candidate size: " + width + "," + height);

            // A candidate wins only if both sides are at least the current best, so order matters:
            // 1280x720 then 960x960 keeps 1280x720, while 960x960 then 1280x720 keeps 960x960.
            if (width <= 1920
                && height <= 1080
                && width >= maxWidth
                && height >= maxHeight) {

                maxWidth = width;
                maxHeight = height;
            }
        }


        return new Size(maxWidth, maxHeight);
    }

    private void collectCaptureSizes(StreamConfigurationMap map) {
        for (Size cap : map.getOutputSizes(ImageFormat.JPEG)) {

            // Ratios are compared as exact doubles; equal fractions divide to the same double, so
            // 4000x2250 matches 1920x1080 and 4032x3024 does not. Matches keep getOutputSizes
            // order.
            if ((double) previewWidth / previewHeight == (double)cap.getWidth() / cap.getHeight() ) {
                captureSizes.add(new Size(cap.getWidth(), cap.getHeight()));
                CGLogger.d(TAG, "capture candidate ratio the same: " + cap.getWidth() + "," + cap.getHeight());
            }
        }

    }

    /**
     * Sets up member variables related to camera.
     *
     * @return false if the fallback camera only supports the legacy hardware level
     */
    private boolean selectCamera() {
        try {
            String[] ids = cameraManager.getCameraIdList();
            if (ids.length == 0) {
                throw new RuntimeException("No camera available.");
            }
            for (String id : ids) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);


                CGLogger.d(TAG, "camera level: "+level);
                // Cameras with a legacy or unknown hardware level are skipped.
                if (level == null || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {

                    continue;
                }


                // We don't use a front facing camera.
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == null) {
                    throw new NullPointerException("Unexpected state: LENS_FACING null");
                }
                if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    continue;
                }

                // The first camera passing both checks wins and its characteristics are kept.
                cameraId = id;
                CGLogger.d(TAG, "chooseCameraIdByFacing set id : " + cameraId);
                cameraCharacteristics = characteristics;
                return true;
            }

            // With no match the first listed camera is used whatever its facing, and only its
            // hardware level decides the return value.
            cameraId = ids[0];

            CGLogger.d(TAG, "Facing camera Not found use: " + cameraId);
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            cameraCharacteristics = characteristics;
            Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

            if (level == null || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {

                return false;
            }

            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (facing == null) {
                throw new NullPointerException("Unexpected state: LENS_FACING null");
            }


        } catch (Exception e) {
            // Every failure, including the checks above, leaves as a RuntimeException.
            throw new RuntimeException("Failed to get a list of camera devices", e);
        }

        return true;
    }

    private void openCamera() {

        // Open failures are logged, not thrown.
        if (cameraId == null) {
            return;
        }
        try {
            Camera2StateCallback stateCallback = new Camera2StateCallback(this);
            // Opening is asynchronous and its outcome goes to Camera2StateCallback; with a null
            // handler its callbacks run on the calling thread's looper.
            cameraManager.openCamera(cameraId, stateCallback, null);
            CGLogger.d(TAG, "startOpeningCamera: " + cameraId);
        } catch (Exception e) {
            CGLogger.d(TAG, String.valueOf(e.getCause()));
        }

    }

    private void initPreviewSize() {
        StreamConfigurationMap map = cameraCharacteristics
            .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            throw new IllegalStateException("Failed to get configuration map: " + cameraId);
        }

        for (Size candidate : map.getOutputSizes(SurfaceTexture.class)) {
            int width = candidate.getWidth();
            int height = candidate.getHeight();


            if (width > 1920
                || height > 1080)
                continue;



            CGLogger.d(TAG, "preview candidate: " + width + "," + height);
            previewSizes.add(new Size(width, height));
        }

        // Picks the largest preview size within 1920x1080, then rebuilds the capture sizes for
        // that ratio.
        Size choice = chooseLargestSize(previewSizes);
        previewWidth = choice.getWidth();
        previewHeight = choice.getHeight();

        // Cleared first so the list holds only sizes matching the current preview ratio.
        captureSizes.clear();
        collectCaptureSizes(map);
    }


    private void prepareCaptureReader() {

        // A reader from an earlier start is closed before it is replaced.
        if (captureImageReader != null) {
            captureImageReader.close();
        }

        // A fresh converter sizes its output buffer from this reader's images.
        captureConverter = new YuvConverter();

        // Needs at least one matching capture size; an empty list throws
        // IndexOutOfBoundsException.
        Size choice = captureSizes.get(0);

        CGLogger.d(TAG, "prepareCaptureImageReader: " + choice.getWidth() + "," + choice.getHeight());
        // Images are YUV_420_888 although the sizes come from the JPEG list; at most two may be
        // held at once.
        captureImageReader = ImageReader.newInstance(choice.getWidth(),
            choice.getHeight(), ImageFormat.YUV_420_888, 2);
        captureImageReader.setOnImageAvailableListener(captureListener, null);

    }

    private final ImageReader.OnImageAvailableListener highResListener
        = new ImageReader.OnImageAvailableListener() {

        @Override
        public void onImageAvailable(ImageReader reader) {

            Image image = null;
            try {
                image = reader.acquireLatestImage();
                // While a frame is in progress enabled is false, so newer images are closed at
                // once; unclosed images would use up the reader's four buffers.
                if (image != null && !enabled) {
                    image.close();
                    return;
                }
                if (image == null){
                    return;
                }
                // Closing the gate here, with ImageTask reopening it, keeps at most one ImageTask
                // queued or running.
                enabled = false;
            } catch (IllegalStateException e) {
                return;
            }
            executor.execute(new ImageTask(image));
        }
    };

    /**
     * Returns the hardware level of the first camera whose LENS_FACING is BACK; LEGACY is returned
     * when there is none, its level is unknown or the query fails.
     */
    public int getFrontCameraLevel() {
        try {

            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Object facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && (int)facing == CameraCharacteristics.LENS_FACING_BACK) {
                    Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    if (level == null) {
                        return CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
                    }
                    return level;
                }
            }
        } catch (Exception e) {
            CGLogger.d(TAG, "can't get camera level");
        }
        return CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }
    private void prepareHighResReader() {
        if (highResImageReader != null) {
            highResImageReader.close();
        }
        highResConverter = new YuvConverter();
        Size choice = null;
        // When flipped, frames use the first matching capture size; otherwise the preview size, at
        // most 1920x1080.
        if (flipped) {
            choice = captureSizes.get(0);
        } else {
            choice = new Size(previewWidth, previewHeight);
        }

        CGLogger.d(TAG, "prepareHighResImageReader: " + choice.getWidth() + "," + choice.getHeight());
        highResImageReader = ImageReader.newInstance(choice.getWidth(),
            choice.getHeight(), ImageFormat.YUV_420_888, 4);

        highResImageReader.setOnImageAvailableListener(highResListener, null);
    }

    @Override
    public void stop() {
        if (captureSession != null) {
            // Closing the session first and nulling the field means its onClosed callback finds
            // nothing to clear.
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (captureImageReader != null) {
            captureImageReader.close();
            captureImageReader = null;
        }

        if (highResImageReader != null) {
            highResImageReader.close();
            highResImageReader = null;
        }

        if (lockFocusThread != null) {
            lockFocusThread.quitSafely();
            lockFocusThread = null;
        }


        if (executor != null) {
            // shutdown lets submitted tasks finish; startPreviewSession builds a new pool because
            // isShutdown then reports true.
            executor.shutdown();
        }

        if (captureConverter != null) {
            // Drops cached buffers so the next conversion allocates for its own image size.
            captureConverter.reset();
        }

        if (highResConverter != null) {
            highResConverter.reset();
        }


        rotatedBuffer = null;
    }

    @Override
    public void setup(int width, int height) {
        // Unlike start, this creates no readers, so startPreviewSession returns early unless
        // readers from an earlier start remain.
        frameListener.onStart();
        openCamera();
    }

    @Override
    public void start(View camera, int fullWidth, int fullHeight) {
        // Readers are created first because startPreviewSession returns early without them.
        prepareCaptureReader();
        prepareHighResReader();
        openCamera();
    }

    public Camera2Preview(Context context, FrameListener l, CGCameraView view) {
        super(l, view);
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // Camera choice and sizing happen here, so captureSizes and the preview size are ready
        // before start; selectCamera and initPreviewSize throw when no camera or stream map is
        // available.
        selectCamera();
        initPreviewSize();
        CGLogger.d(TAG, "setupCamera: preview size " + previewWidth + "," + previewHeight + ", camera id: " + cameraId);
    }

    private boolean isCameraOpen() {
        return cameraDevice != null;
    }

    private int clamp(int x, int min, int max) {
        if (x > max)
            return max;
        if (x < min)
            return min;
        return x;
    }

    void setCameraDevice(CameraDevice c){
        // isCameraOpen and every request builder depend on this field.
        cameraDevice = c;
    }

    @Override
    public void focus(MotionEvent event) {
        if (!isCameraOpen()) {
            return;
        }
        try {
            double x = event.getX();
            double y = event.getY();

            double scale;
            double diffx;
            double diffy;

            // map the touch point from view coordinates to preview coordinates
            if (view.getWidth() * previewHeight > view.getHeight() * previewWidth) {
                // The preview is scaled to cover the view: a relatively wider view is matched by
                // width with the preview's extra height cropped equally top and bottom, and the
                // else branch does the same sideways. Example: view 1080x1920 and preview
                // 1920x1080 take the else branch, scale 1920/1080 and diffx 656.25, so a touch at
                // 540,960 maps to 960,540, the preview centre.
                scale = (1.0 * view.getWidth()) / previewWidth;
                diffx = 0;
                diffy = (previewHeight - view.getHeight() / scale) / 2.0;
            }
            else {
                scale = (1.0 * view.getHeight()) / previewHeight;
                diffx = (previewWidth - view.getWidth() / scale) / 2.0;
                diffy = 0;
            }

            double tx = x / scale + diffx;
            double ty = y / scale + diffy;

            // For Rotation.UP and DOWN the point is turned onto the sensor's axes by swapping x
            // and y and mirroring one of them.
            if (rotation == Rotation.UP) {
                double swapped = previewHeight - tx;
                tx = ty;
                ty = swapped;
            } else if (rotation == Rotation.DOWN) {
                double swapped = previewWidth - ty;
                ty = tx;
                tx = swapped;
            }

            // setup touch region
            final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

            // A fresh preview template may not report a crop region; the sensor's active array is
            // used instead.
            Rect activeRect = builder.get(CaptureRequest.SCALER_CROP_REGION);
            if (activeRect == null) {
                CGLogger.e(TAG, "can't get crop region");
                activeRect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            }
            int sensorWidth = activeRect.width();
            int sensorHeight = activeRect.height();

            // map the preview point onto the sensor region
            if (previewHeight * sensorWidth > previewWidth * sensorHeight) {
                // Now the preview is fitted inside the sensor area and centred. Example: sensor
                // 4000x3000 and preview 1920x1080 take the else branch, scale 4000/1920 and diffy
                // 375, so 960,540 becomes 2000,1500, the sensor centre.
                scale = 1.0 * sensorHeight / previewHeight;
                diffx = (sensorWidth - previewWidth * scale) / 2.0;
                diffy = 0;
            }
            else {
                scale = 1.0 * sensorWidth / previewWidth;
                diffx = 0;
                diffy = (sensorHeight - previewHeight * scale) / 2.0;
            }

            tx = tx * scale + diffx;
            ty = ty * scale + diffy;

            tx += activeRect.left;
            ty += activeRect.top;

            Rect meteringRegion = new Rect();

            // The region spans 5% of the active width and height on each side of the point,
            // clamped to the active size: 2000,1500 on 4000x3000 gives 1800 to 2200 by 1350 to
            // 1650.
            meteringRegion.left = clamp((int)(tx - activeRect.width() * 0.05), 0, activeRect.width());
            meteringRegion.right = clamp((int)(tx + activeRect.width() * 0.05), 0, activeRect.width());
            meteringRegion.top = clamp((int)(ty - activeRect.height() * 0.05), 0, activeRect.height());
            meteringRegion.bottom = clamp((int)(ty + 0.05 * activeRect.height()), 0, activeRect.height());

            MeteringRectangle focusRegion = new MeteringRectangle(meteringRegion, MeteringRectangle.METERING_WEIGHT_MAX);
            MeteringRectangle exposureRegion = new MeteringRectangle(meteringRegion, MeteringRectangle.METERING_WEIGHT_MAX);



            Surface previewSurface = new Surface(view.getSurfaceTexture());
            // Only the preview surface is targeted, so the high-res reader gets no frames while
            // this request repeats, until restartPreview.
            builder.addTarget(previewSurface);
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{focusRegion});
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{exposureRegion});
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            // Both triggers are part of a repeating request, so they go out with every frame until
            // the callback sees a locked AF state.
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);

            // Start the session
            captureSession.setRepeatingRequest(builder.build(),
                new CameraCaptureSession.CaptureCallback()
                {
                    @Override
                    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result)
                    {
                        Integer mode = result.get(CaptureResult.CONTROL_AF_STATE);


                        if( CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == mode
                            || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == mode)
                        {
                            // A locked state, focused or not, brings back the normal preview
                            // request and cancels the lock.
                            restartPreview();
                        }
                    }
                }, null);

        } catch (Exception e) {
                CGLogger.e(TAG, "create camera preview failed, errMsg: " + e.getCause() + ";" + e.getMessage());
        }

    }

    void startPreviewSession() {
        CGLogger.d(TAG, "startPreviewSession check is open: " + isCameraOpen()
            + "\n2. camera view: " + view.getSurfaceTexture()
            + "\n3. image reader: " + captureImageReader
            + "\n4. image reader: " + highResImageReader
        );


        if (!isCameraOpen() || view.getSurfaceTexture() == null
            || captureImageReader == null || highResImageReader == null) {
            return;
        }
        CGLogger.d(TAG, "startPreviewSession");
        // A new pool is made after stop has shut the old one down.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(5);
        }

        // The surface buffer is sized to the chosen preview size so the preview stream matches it.
        view.getSurfaceTexture().setDefaultBufferSize(previewWidth, previewHeight);

        Surface previewSurface = new Surface(view.getSurfaceTexture());
        try {
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

            previewRequestBuilder.addTarget(previewSurface);
            // The repeating preview request feeds both the screen and the high-res reader; the
            // capture reader is only listed in the session so captureStillPicture can target it
            // later.
            previewRequestBuilder.addTarget(highResImageReader.getSurface());

            // Every output surface has to be declared when the session is created; the result
            // arrives in sessionStateCallback.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, captureImageReader.getSurface(), highResImageReader.getSurface()), sessionStateCallback, null);

        } catch (Exception e) {
                CGLogger.d(TAG, String.valueOf(e.getCause()));
        }
    }

    /**
     * Created in prepareHighResReader and used by ImageTask.
     */
    private YuvConverter highResConverter;


    /**
     * Copies the cropped planes of a YUV image into one packed I420 or NV21 array, reusing that
     * array between calls.
     */
    private static class YuvConverter {

        private boolean isSupportedFormat(Image image) {
            switch (image.getFormat()) {
                case ImageFormat.YUV_420_888:
                case ImageFormat.NV21:
                case ImageFormat.YV12:
                    return true;
            }
            return false;
        }

        private byte[] outputBuffer;
        private byte[] rowBuffer;

        public static final int COLOR_FORMAT_I420 = 1;
        public static final int COLOR_FORMAT_NV21 = 2;


        private byte[] convertToYuv(Image image, int colorFormat) {
            if (colorFormat != COLOR_FORMAT_I420 && colorFormat != COLOR_FORMAT_NV21) {
                throw new IllegalArgumentException("only support COLOR_FORMAT_I420 " + "and COLOR_FORMAT_NV21");
            }

            // Unsupported image formats yield null rather than an exception.
            if (!isSupportedFormat(image)) {
                CGLogger.d(TAG, "can't convert Image to byte array, format " + image.getFormat());
                return null;
            }

            Rect crop = image.getCropRect();
            int format = image.getFormat();
            int width = crop.width();
            int height = crop.height();
            Image.Plane[] planes = image.getPlanes();

            if (outputBuffer == null) {
                // Sized once from the first image: YUV_420_888 has 12 bits per pixel, so 1920x1080
                // gives 3,110,400 bytes. Later images are written into this same array until reset
                // clears it.
                outputBuffer = new byte[width * height * ImageFormat.getBitsPerPixel(format) / 8];
            }

            if (rowBuffer == null) {
                // Sized to the luma row stride; a strided chroma row of 960 samples at pixel
                // stride 2 reads 1919 bytes, which fits within a 1920-wide row.
                rowBuffer = new byte[planes[0].getRowStride()];
            }

            int channelOffset = 0;
            int outputStride = 1;
            for (int i = 0; i < planes.length; i++) {
                switch (i) {
                    case 0:
                        channelOffset = 0;
                        outputStride = 1;
                        break;
                    case 1:
                        if (colorFormat == COLOR_FORMAT_I420) {
                            channelOffset = width * height;
                            outputStride = 1;
                        }
                        else if (colorFormat == COLOR_FORMAT_NV21) {
                            // NV21 interleaves V then U after the luma block, so U goes to the odd
                            // positions and plane 2's V to the even ones.
                            channelOffset = width * height + 1;
                            outputStride = 2;
                        }
                        break;
                    case 2:
                        if (colorFormat == COLOR_FORMAT_I420) {
                            // I420 places U at w*h and V at w*h*1.25, each chroma plane a quarter
                            // of the luma size.
                            channelOffset = (int) (width * height * 1.25);
                            outputStride = 1;
                        }
                        else if (colorFormat == COLOR_FORMAT_NV21) {
                            channelOffset = width * height;
                            outputStride = 2;
                        }
                        break;
                }

                ByteBuffer buffer = planes[i].getBuffer();
                int rowStride = planes[i].getRowStride();
                int pixelStride = planes[i].getPixelStride();

                // Chroma planes are half size in both directions, so width, height and the crop
                // origin are halved for planes 1 and 2.
                int shift = (i == 0) ? 0 : 1;
                int w = width >> shift;
                int h = height >> shift;

                buffer.rewind();
                buffer.position((crop.top >> shift) * rowStride + (crop.left >> shift) * pixelStride);
                for (int row = 0; row < h; row++) {
                    int length;
                    // Packed source into packed destination: one bulk copy per row.
                    if (pixelStride == 1 && outputStride == 1) {
                        length = w;
                        buffer.get(outputBuffer, channelOffset, length);
                        channelOffset += length;
                    }
                    else {
                        // Otherwise only the span from the first to the last sample is read, then
                        // every pixelStride-th byte is written outputStride apart.
                        length = (w - 1) * pixelStride + 1;
                        buffer.get(rowBuffer, 0, length);
                        for (int col = 0; col < w; col++) {
                            outputBuffer[channelOffset] = rowBuffer[col * pixelStride];
                            channelOffset += outputStride;
                        }
                    }

                    // No jump after the last row, whose buffer may end before a full row stride.
                    if (row < h - 1) {
                        buffer.position(buffer.position() + rowStride - length);
                    }
                }
            }

            // The scratch row is dropped after each call, so the next image allocates it from its
            // own row stride.
            rowBuffer = null;
            return outputBuffer;
        }

        public void reset() {
            outputBuffer = null;
            rowBuffer = null;
        }
    }

}
