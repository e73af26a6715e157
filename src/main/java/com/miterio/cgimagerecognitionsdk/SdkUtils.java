/*
 * Static helpers shared by the detection screens. They parse colours and report errors through
 * SdkDefaults.callBack, crop or keystone-correct a captured Mat from eight corner coordinates, and
 * rescale detected points from preview size to full size. They also run a capture countdown dialog
 * and turn on immersive full-screen mode. One static field holds the countdown dialog, so
 * showCaptureDialog replaces any open dialog and dismissDialog closes whichever one is current.
 * showCaptureDialog builds the dialog on the UI thread, then waits about two seconds on a
 * background thread and calls the callback there.
 */
package com.miterio.cgimagerecognitionsdk;

import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgimagerecognitionsdk.model.SdkDefaults;
import com.miterio.cgimagerecognitionsdk.ui.LoadingDialog;
import com.miterio.externals.CardFrame;
import com.miterio.loggercore.CGLogger;

import java.util.Arrays;

import org.opencv.core.Mat;
import org.opencv.core.Rect;

public class SdkUtils {

    /**
     * This field is shared between the UI thread, which builds and cancels the dialog, and the
     * countdown thread, which reads it.
     */
    private static com.miterio.cgimagerecognitionsdk.ui.LoadingDialog dialog;

    public static int parseColor(String color){
        // Stays -1 when parsing fails, and that value is returned after the error has been
        // reported.
        int res=-1;
        try{
            res=Color.parseColor(color);
        }catch(Exception e){
            e.printStackTrace();
            // Reports error code 25005 through SdkDefaults.callBack, which DetectSdk.startDetect
            // assigns.
            SdkDefaults.callBack.error(25005, "Parse color value from config error:" + e.getMessage());
        }

        return res;
    }

    /**
     * correct image keystone improper, or crop the detected area for document types
     */
    public static Mat correctKeystone(Mat mat, int[] ptsArr, int detectType) {
        // Expects four x,y corner pairs in eight ints. A null Mat, a null array or any other
        // length returns null.
        if (mat == null || ptsArr == null || ptsArr.length != 8) {
            return null;
        }
        if (detectType == com.miterio.cgimagerecognitioncore.model.DetectType.DocumentSingleTask || detectType == com.miterio.cgimagerecognitioncore.model.DetectType.Document) {
            // The crop starts at the first point, takes its width from the second point's x and
            // its height from the third point's y minus the second point's y. For example, {10,20,
            // 110,20, 110,220, 10,220} gives x 10, y 20 and a size of 100 by 200.
            Rect rect = new Rect(ptsArr[0], ptsArr[1], ptsArr[2]-ptsArr[0], ptsArr[5]-ptsArr[3]);
            // In OpenCV, this constructor makes a submatrix header over the source pixels rather
            // than a copy.
            Mat afterProcess = new Mat(mat, rect);
            mat = afterProcess;

        } else {
            // For every other type, the native routine gets the Mat's native address, all eight
            // coordinates and the type, and the same Mat object is returned afterwards.
            CardFrame.KeystoneCorrection(mat.getNativeObjAddr(), ptsArr[0], ptsArr[1], ptsArr[2], ptsArr[3], ptsArr[4], ptsArr[5], ptsArr[6], ptsArr[7], detectType);
        }
        return mat;
    }

    /**
     * dismiss loading dialog
     */
    public static void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
            // Clearing the field makes the countdown thread's null checks skip tips for a dialog
            // that has already been dismissed.
            dialog = null;
        }
    }

    public static void initActivity(AppCompatActivity activity) {
    }

    public static void showCaptureDialog(final String tip, final AppCompatActivity activity, final CaptureCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancels any earlier dialog so that only one is shown, because the static field
                // is overwritten just below.
                if (dialog != null) {
                    dialog.cancel();
                }
                LoadingDialog.Builder builder = new LoadingDialog.Builder(activity).setCancelable(false);
                if (builder != null) {
                    dialog = builder.setTip(tip).build();
                    // Clears the dimming flag so the camera preview behind the tip stays undimmed.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    // If the activity is already finishing, the dialog is built but never shown.
                    if (!activity.isFinishing()) {
                        dialog.show();
                    }
                }
            }
        });
        // The countdown runs off the UI thread: a first 1 s wait, then one loop pass with another
        // 1 s wait, so about 2 s pass before the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    // With a loop bound of 1, only a single count, the value 1, is shown.
                    for (int i = 0; i < 1; i++) {
                        // Copies the shared field to a local once, because dismissDialog may set
                        // it to null between the check and the call.
                        LoadingDialog countdownDialog = dialog;
                        if (countdownDialog != null) {
                            countdownDialog.showTip("剩餘秒數:" + (1 - i), activity);
                        }
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    // If the thread is interrupted, the remaining waits are skipped, but the final
                    // tip and the callback still run.
                    e.printStackTrace();
                }
                LoadingDialog finalDialog = dialog;
                if (finalDialog != null) {
                    finalDialog.showTip("拍照中，請保持穩定", activity);
                }
                // onFinished runs on this background thread, not the UI thread.
                callback.onFinished();
            }
        }).start();
    }

    public static int[] resizeDetectPoints(Mat originalMat, Mat previewMat, int[] detectPoints) {
        CGLogger.d("Utility", "resizeDetectPoints original detect points: " + Arrays.toString(detectPoints));
        CGLogger.d("Utility", "resizeDetectPoints original mat: " + originalMat.width() + "," + originalMat.height());
        CGLogger.d("Utility", "resizeDetectPoints preview mat: " + previewMat.width() + "," + previewMat.height());
        // Rescales only when the sizes differ. Even indices are x values scaled by the width
        // ratio, and odd indices are y values scaled by the height ratio. For example, an original
        // of 1920x1080 and a preview of 960x540 give ratios of 2.0, so (100, 50) becomes (200,
        // 100). The array is changed in place and also returned, and the int casts truncate.
        if (originalMat.width() != previewMat.width() || originalMat.height() != previewMat.height()) {
            double widthRatio = (double) originalMat.width() / previewMat.width();
            double heightRatio = (double) originalMat.height() / previewMat.height();
            for (int i = 0; i < detectPoints.length; i += 2) {
                detectPoints[i] = (int) (detectPoints[i] * widthRatio);
            }
            for (int i = 1; i < detectPoints.length; i += 2) {
                detectPoints[i] = (int) (detectPoints[i] * heightRatio);
            }
        }
        return detectPoints;
    }

    /**
     * Enable hide status bar and navigation of full-screen display
     */
    public static void hideSystemUi(AppCompatActivity activity) {

        final View decorView = activity.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                // When the system bars come back because the fullscreen flag was cleared, this
                // hides them again with sticky immersive mode.
                if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
        // Applies immersive full-screen mode right away, since the listener above only reacts to
        // later visibility changes.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Called once from the countdown thread in showCaptureDialog, after the final tip.
     */
    public interface CaptureCallback {
        void onFinished();
    }
}
