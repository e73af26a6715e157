/*
 * Runs document detection with an A4-shaped frame (297 to 210) and turns a captured picture into
 * corner points. A wrapper listener given to the base class forwards sized points and detected
 * points to the caller's listener. It intercepts onDetectedWithCapture: it records the points,
 * sets pendingCapture and shows the countdown dialog, whose callback calls releaseCamera. The
 * picture callback set in init converts the bitmap to a Mat, shrinks it to preview size and runs
 * searchQuad. It reports found points, or it falls back to stored points. setListener has to have
 * run before a picture arrives, because both listener fields are used there.
 */
package com.miterio.cgimagerecognitionsdk.detect;

import android.graphics.Bitmap;
import android.util.Size;

import com.miterio.cgcameraview.camera_view.CGCameraView;
import com.miterio.cgimagerecognitioncore.model.DetectOrientation;
import com.miterio.cgimagerecognitionsdk.SdkUtils;
import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;
import com.miterio.cgimagerecognitionsdk.ui.detect_activity.DetectActivity;
import com.miterio.loggercore.CGLogger;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * The strategy for detecting and managing document objects.
 */
public class DocumentStrategy extends AbstractDetector {

    /**
     * Set only by the wrapper's onDetectedWithCapture and cleared only by startCapture's
     * countdown. The picture callback reads it to decide between a capture report and a plain
     * detection report.
     */
    private boolean pendingCapture = false;
    private ResultListener<int[]> resultListener;
    /**
     * The points recorded when a capture was requested, kept as a fallback in case the final
     * picture yields no quad.
     */
    private int[] capturedPoints;

    @Override
    Size computeDetectSize(int width, int height) {
        Size size;
        int detectWidth = 0, detectHeight = 0;
        // Padding is forced to 0 in both orientations, whereas the card-style strategies zero it
        // only in portrait.
        padding = 0;
        if (DetectSdk.strategy.config.getOrientation() == DetectOrientation.Landscape) {
            detectHeight = height * 80 / 100;
            // For example, a landscape height of 1000 gives 800 tall by 1131 wide, since
            // 800*297/210 truncates.
            detectWidth = detectHeight * 297 / 210;
        } else {
            detectWidth = width * 90 / 100;
            // For example, a portrait width of 1000 gives 900 wide and 900*297/210 = 1272 tall, so
            // the frame is taller than wide.
            detectHeight = detectWidth * 297 / 210;
        }
        size = new Size(detectWidth, detectHeight);
        return size;
    }

    @Override
    public void setListener(ResultListener listener) {
        // Keeps the caller's listener here, while the base class stores the wrapper. After this
        // call, listener and resultListener are different objects.
        this.resultListener = listener;
        super.setListener(new ResultListener<int[]>() {
            @Override
            public void onSizedPoints(int realWidth, int resizeWidth, int[] resizeArray) {
                // The arguments are passed through in order, unchanged.
                resultListener.onSizedPoints(realWidth, resizeWidth, resizeArray);
            }

            @Override
            public void onDetected(int[] result) {
                resultListener.onDetected(result);
            }

            @Override
            public void onDetectedWithCapture(int[] result) {
                // The flag is set before the dialog appears, so the picture callback will report
                // through onDetectedWithCapture.
                DocumentStrategy.this.pendingCapture = true;
                capturedPoints = result;
                SdkUtils.showCaptureDialog("將於1秒後拍照，請保持穩定", activityRef.get(), new SdkUtils.CaptureCallback() {
                    @Override
                    public void onFinished() {
                        // Dereferences the camera view without a null check, so the view has to
                        // still exist when the countdown ends.
                        cameraViewRef.get().releaseCamera();
                    }
                });
            }
        });
    }

    @Override
    public void init(DetectActivity activity, CGCameraView cameraView) {
        super.init(activity, cameraView);
        cameraView.setTakePictureCallback(new CGCameraView.PictureCallback() {
            @Override
            public void onPictureTaken(Bitmap bmp) {
                // Closes the countdown dialog as soon as any picture arrives.
                SdkUtils.dismissDialog();
                CGLogger.d("DocumentStrategy", "onPictureTaken: " + bmp.getWidth() + "," + bmp.getHeight());
                // originalMat keeps the full-resolution picture. previewMat is allocated with rows
                // equal to the preview height and columns equal to the preview width, then filled
                // by the resize, so searchQuad runs on a preview-sized image.
                originalMat = new Mat(bmp.getHeight(), bmp.getWidth(), CvType.CV_8UC3);
                previewMat = new Mat(cameraViewRef.get().getPreviewHeight(), cameraViewRef.get().getPreviewWidth(), CvType.CV_8UC3);
                Utils.bitmapToMat(bmp, originalMat);
                org.opencv.core.Size resize = new org.opencv.core.Size(cameraViewRef.get().getPreviewWidth(), cameraViewRef.get().getPreviewHeight());
                Imgproc.resize(originalMat, previewMat, resize);
                int[] points = searchQuad(previewMat);
                if (points != null) {
                    //剛按快門，且偵測正確，應回傳正確座標值
                    if (pendingCapture) {
                        // Scales points found on the preview-sized image up to the full picture.
                        // For example, x 480 on a 960-wide preview becomes 960 on a 1920-wide
                        // picture.
                        points = SdkUtils.resizeDetectPoints(originalMat, previewMat, points);
                        // Calls the caller's listener directly rather than the wrapper, so a
                        // second countdown is not started.
                        resultListener.onDetectedWithCapture(points);
                    } else {
                        // listener is the wrapper, which forwards to the caller's onDetected.
                        listener.onDetected(points);
                    }
                } else {
                    // When no quad is found, a pending capture reuses the recorded points,
                    // rescaled in place. Otherwise the base class's lastPoints are reported, and
                    // they are null until something assigns them.
                    if (pendingCapture) {
                        capturedPoints = SdkUtils.resizeDetectPoints(originalMat, previewMat, capturedPoints);
                        resultListener.onDetectedWithCapture(capturedPoints);
                    } else {
                        //拍照時沒偵測到
                        listener.onDetected(lastPoints);
                    }
                }
            }
        });
    }

    @Override
    public void startCapture() {
        // A manual capture shows the same countdown but clears pendingCapture when it ends, so the
        // next picture is reported through onDetected.
        SdkUtils.showCaptureDialog("將於1秒後拍照，請保持穩定", activityRef.get(), new SdkUtils.CaptureCallback() {
            @Override
            public void onFinished() {
                pendingCapture = false;
                cameraViewRef.get().releaseCamera();
            }
        });
    }

}
