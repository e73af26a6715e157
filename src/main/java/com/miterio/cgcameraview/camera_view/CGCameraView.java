/*
 * Shows a camera preview in a TextureView, fans preview frames out to registered listeners, and
 * turns captured frames into Bitmaps. Construction picks Camera1Preview as the backend. Once the
 * surface texture is available, the backend is set up with the surface size, and enableView starts
 * it. configureTransform scales the preview to fit inside the view at its own aspect ratio,
 * centres it and rotates it by the camera rotation, and it reruns when the surface size changes.
 * Captured frames arrive through the image listener, are decoded on a new thread and are handed to
 * the PictureCallback.
 */
package com.miterio.cgcameraview.camera_view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.TextureView;

import com.miterio.cgcameraview.preview.Camera1Preview;
import com.miterio.cgcameraview.preview.Camera2Preview;
import com.miterio.cgcameraview.preview.CameraFrame;
import com.miterio.cgcameraview.preview.CameraPreviewBase;
import com.miterio.loggercore.CGLogger;

import java.util.ArrayList;

/**
 * Registers itself as its own SurfaceTextureListener in init, so surface events drive camera setup
 * and transform updates.
 */
public class CGCameraView extends TextureView implements TextureView.SurfaceTextureListener {
    public interface PictureCallback {
        void onPictureTaken(Bitmap image);
    }

    private static final String TAG = CGCameraView.class.getSimpleName();

    /**
     * Last callback passed to setTakePictureCallback; capture threads read it when each picture is
     * ready, not when the capture started.
     */
    private CGCameraView.PictureCallback pictureCallback;

    /**
     * Full display size in pixels, set by updateOrientation; enableView falls back to it when the
     * view has no size yet, and both stay 0 until updateOrientation runs.
     */
    private int displayWidth = 0;
    private int displayHeight;
    private CameraPreviewBase camera;


    /**
     * The single FrameListener handed to the camera backend; it forwards every start, frame and
     * stop event to the listeners added through addFrameListener.
     */
    private CameraCallbackDispatcher dispatcher;

    private YuvToRgbConverter yuvConverter;

    public CGCameraView(Context context) {
        super(context);
        init(context);
    }

    public CGCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CGCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        CGLogger.d(TAG, "init");
        setSurfaceTextureListener(this);
        dispatcher = new CameraCallbackDispatcher();

        // Camera2 is only queried for its level; the preview always runs on Camera1
        camera = new Camera2Preview(context, dispatcher, this);

        int cameraLevel = ((Camera2Preview)camera).getFrontCameraLevel();
        camera = new Camera1Preview(dispatcher, this);
        CGLogger.i("Camera level: "+cameraLevel+" using camera1");

        yuvConverter = new YuvToRgbConverter(context);

    }

    /**
     * Starts the camera with the view's own size once it is laid out. Before layout either
     * dimension is 0, so the display size from updateOrientation is used instead. The transform is
     * then recomputed for the new preview size.
     */
    public void enableView() {
        CGLogger.d(TAG, "enableView: "+getWidth()+","+getHeight());
        if (getWidth() != 0 && getHeight() != 0) {
            camera.start(this, getWidth(), getHeight());
        } else {
            camera.start(this, displayWidth, displayHeight);
        }
        configureTransform();
    }

    /**
     * Call before enableView: it sets the camera rotation from the configuration (portrait gives
     * UP, any other orientation LEFT) and stores the real display size. The window's rotation
     * value is only logged.
     */
    public void updateOrientation(Activity activity) {
        int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        CGLogger.d(TAG, "activity rotation: "+displayRotation);
        camera.setRotation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                CameraPreviewBase.Rotation.UP : CameraPreviewBase.Rotation.LEFT);

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        displayWidth = displayMetrics.widthPixels;
        displayHeight = displayMetrics.heightPixels;
    }

    public void handleTouch(MotionEvent event) {
        camera.focus(event);
    }

    public void addFrameListener(CameraPreviewBase.FrameListener callback) {
        dispatcher.addListener(callback);
    }

    public void disableView() {
        CGLogger.d(TAG, "disableView");
        camera.stop();
    }

    /**
     * Asks the backend to take a picture; the result is delivered only through the image listener
     * installed by setTakePictureCallback.
     */
    public void releaseCamera() {
        camera.takePicture();
    }

    /**
     * Builds a matrix that maps the view's corners onto a rectangle holding the preview at its own
     * aspect ratio, centred by margins. It returns early until the backend reports a preview size,
     * since the ratios below divide by it.
     */
    void configureTransform() {
        if (getPreviewWidth() == 0 || getPreviewHeight() == 0) {
            return;
        }
        CGLogger.d(TAG, "configureTransform: activity["+getWidth()+","+getHeight()+"] "+ getPreviewWidth() +","+ getPreviewHeight());
        Matrix matrix = new Matrix();
        int rotation = camera.getRotation().getDegrees();
        CGLogger.d(TAG, "configureTransform: "+rotation);
        final int previewWidth = getPreviewWidth();
        final int previewHeight = getPreviewHeight();
        int newCameraViewWidth;
        int newCameraViewHeight;
        int marginX;
        int marginY;

        float activityRatio = (float)getWidth()/getHeight();
        float previewRatio = (float)getPreviewWidth()/getPreviewHeight();

        // Example: view 1080x2160 (ratio 0.5) and preview 1080x1920 (0.5625). The preview is
        // wider, so the width stays 1080, the height becomes 1080*1920/1080 = 1920 (integer
        // division), and marginY = (2160-1920)/2 = 120.
        if (previewRatio > activityRatio) { // center Y
            newCameraViewWidth = getWidth();
            newCameraViewHeight = getWidth() * previewHeight / previewWidth;
        } else if (activityRatio > previewRatio) { // center X
            newCameraViewWidth = getHeight() * previewWidth / previewHeight;
            newCameraViewHeight = getHeight();
        } else {
            newCameraViewWidth = getWidth();
            newCameraViewHeight = getHeight();
        }


        CGLogger.d(TAG, "newCameraView: "+newCameraViewWidth+","+newCameraViewHeight);
        marginX = (getWidth() - newCameraViewWidth) / 2;
        marginY = (getHeight() - newCameraViewHeight) / 2;
        CGLogger.d(TAG, "Margin: "+marginX+","+marginY);

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // At 90 or 270 the view corners go to the rectangle's corners turned a quarter turn. With
        // 270 the view's top-left lands on the rectangle's bottom-left and its top-right on the
        // top-left. The other branch turns the opposite way.
        if (rotation % 180 == 90) {
            float[] src = {0, 0, viewWidth, 0, 0, viewHeight, viewWidth, viewHeight};
            float[] dst;
            if (rotation == 270) {
                dst = new float[] {marginX, marginY + newCameraViewHeight, marginX, marginY, marginX + newCameraViewWidth, marginY + newCameraViewHeight, marginX + newCameraViewWidth, marginY};
            } else {
                dst = new float[]{marginX + newCameraViewWidth, marginY, marginX + newCameraViewWidth, marginY + newCameraViewHeight, marginX, marginY, marginX, marginY + newCameraViewHeight};
            }
            matrix.setPolyToPoly(src, 0, dst, 0, 4);
        } else if (rotation % 180 == 0) {
            float[] src = {0, 0, viewWidth, 0, 0, viewHeight, viewWidth, viewHeight};
            float[] dst = {marginX, marginY, marginX + newCameraViewWidth, marginY, marginX, marginY + newCameraViewHeight, marginX + newCameraViewWidth, marginY + newCameraViewHeight};
            matrix.setPolyToPoly(src, 0, dst, 0, 4);
            if (rotation == 180) {
                matrix.postRotate(180, getWidth() / 2, getHeight() / 2);
            }
        }

        setTransform(matrix);

    }

    /**
     * In portrait the camera's width and height swap places, so getPreviewHeight returns the
     * camera width there and getPreviewWidth the camera height.
     */
    public int getPreviewHeight() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? camera.getPreviewWidth() : camera.getPreviewHeight();
    }

    public int getPreviewWidth() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? camera.getPreviewHeight() : camera.getPreviewWidth();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        CGLogger.d(TAG, "onSurfaceTextureAvailable: "+width+","+height);
        camera.setup(width, height);
        configureTransform();

    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself after this call;
     * the camera is not stopped here, since disableView does that.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        CGLogger.d(TAG, "onSurfaceTextureSizeChanged: "+width+","+height);
        configureTransform();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Passes the flag straight to the backend's setFlipped.
     */
    public void setPreviewFrameHighRes(boolean highRes) {
        camera.setFlipped(highRes);
    }

    /**
     * Stores the callback and installs an image listener on the backend. Each captured frame is
     * converted on its own new thread, so onPictureTaken runs off the UI thread and several
     * captures can be in flight at once.
     */
    public void setTakePictureCallback(final CGCameraView.PictureCallback callback) {
        pictureCallback = callback;
        camera.setImageListener(new CameraPreviewBase.ImageCallback() {
            @Override
            public void onImageCaptured(final CameraFrame frame) {
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        byte[] data = frame.getData();
                        int width = frame.getWidth();
                        int height = frame.getHeight();
                        CGLogger.d(TAG, "onPictureTaken: "+data.length);

                        // Read once so that a callback swapped in mid-conversion is not used
                        // partway; a null callback skips decoding entirely.
                        final CGCameraView.PictureCallback listener = pictureCallback;
                        if (listener != null) {
                            Bitmap bitmap = null;
                            // type 0: raw YUV frame, type 1: encoded image
                            if (frame.getType() == 0) {
                                bitmap = yuvConverter.convertToBitmap(data, width, height);
                            } else if (frame.getType() == 1) {
                                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            }

                           // Any frame type other than 0 or 1, or a failed decode, leaves the
                           // bitmap null; the failure is logged and the callback is not called.
                           if (bitmap == null) {
                                CGLogger.e("take picture fail");
                                return;
                            }
                            CGLogger.d(TAG, "create bitmap to send: "+bitmap.getWidth()+","+bitmap.getHeight());
                            // In the UP and DOWN rotations the image is turned 90 degrees into a
                            // new bitmap, so a 1920x1080 frame reaches the callback as 1080x1920;
                            // other rotations pass it unchanged.
                            if (camera.getRotation() == CameraPreviewBase.Rotation.UP || camera.getRotation() == CameraPreviewBase.Rotation.DOWN) {
                                Matrix m = new Matrix();
                                m.postRotate(90);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m,
                                        true);
                            }

                            listener.onPictureTaken(bitmap);
                        }
                    }
                });
                t.start();
            }
        });
    }

    /**
     * Listeners are called in the order they were added; nothing removes them or filters
     * duplicates, so one added twice is called twice.
     */
    private class CameraCallbackDispatcher implements CameraPreviewBase.FrameListener {
        private final ArrayList<CameraPreviewBase.FrameListener> listeners  = new ArrayList<>();

        @Override
        public void onStart() {
            for (CameraPreviewBase.FrameListener listener: listeners) {
                listener.onStart();
            }
        }

        public void addListener(CameraPreviewBase.FrameListener callback) {
            listeners.add(callback);
        }

        @Override
        public void onFrame(byte[] data, int width, int height) {
            for (CameraPreviewBase.FrameListener listener: listeners) {
                listener.onFrame(data, width, height);
            }
        }

        @Override
        public void onStop() {
            for (CameraPreviewBase.FrameListener listener: listeners) {
                listener.onStop();
            }
        }
    }

    /**
     * Turns YUV frames into ARGB_8888 bitmaps with the RenderScript YUV-to-RGB intrinsic.
     */
    public class YuvToRgbConverter {
        private RenderScript renderScript;
        private android.renderscript.Type.Builder inputTypeBuilder;
        private android.renderscript.Type.Builder outputTypeBuilder;
        private Allocation inputAllocation;
        private Allocation outputAllocation;
        private ScriptIntrinsicYuvToRGB yuvToRgbScript;

        YuvToRgbConverter(Context context) {
            renderScript = RenderScript.create(context);
            yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
        }

        /**
         * Synchronized because capture threads share the allocations. The allocations are sized
         * from the first call and reused, so every later call must pass the same input length,
         * width and height.
         */
        synchronized Bitmap convertToBitmap(byte[] input, int width, int height) {
            if (inputTypeBuilder == null) {
                inputTypeBuilder = new android.renderscript.Type.Builder(renderScript, Element.U8(renderScript))
                        .setX(input.length);

                inputAllocation = Allocation.createTyped(renderScript, inputTypeBuilder.create(), Allocation.USAGE_SCRIPT);


                outputTypeBuilder = new android.renderscript.Type.Builder(renderScript, Element.RGBA_8888(renderScript))
                        .setX(width)
                        .setY(height);

                outputAllocation = Allocation.createTyped(renderScript, outputTypeBuilder.create(), Allocation.USAGE_SCRIPT);
            }
            inputAllocation.copyFrom(input);

            yuvToRgbScript.setInput(inputAllocation);
            yuvToRgbScript.forEach(outputAllocation);

            // A fresh Bitmap is made per call, so callers may keep it while later conversions
            // reuse the output allocation.
            Bitmap bitmapData = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            outputAllocation.copyTo(bitmapData);

            return bitmapData;
        }
    }
}
