/*
 * Runs a camera scanning screen. It opens the camera once the preview surface exists, maps the
 * on-screen crop box to camera preview pixels, and on each decoded result beeps, pauses scanning
 * and asks whether to open ResultActivity with the text and the crop size. The isActive and
 * hasSurface flags decide whether startCapture opens the camera at once or waits for
 * surfaceCreated. startCapture builds a new camera manager each time, and stopCapture releases the
 * handler, timer, beep player and camera. onResume and onPause pair these two calls, and the
 * dialog buttons either restart scanning or leave the screen.
 */
package tw.com.lanrifen.zxing.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.Result;

import java.io.IOException;
import java.lang.reflect.Field;

import camera.CameraManager2;
import capture.BeepManager;
import capture.CaptureActivity2;
import capture.CaptureHandler;
import capture.InactivityTimer;
import app.resid.LayoutIds;
import resid.ViewIds;

public class CaptureActivity extends AbstractCaptureActivity implements SurfaceHolder.Callback, CaptureActivity2 {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    private CameraManager2 cameraManager;
    private CaptureHandler captureHandler;
    private SurfaceView surfaceView = null;
    private RelativeLayout cropView;
    private RelativeLayout previewContainer;
    private ImageView hintView;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    /**
     * True while the preview surface exists; when true, startCapture opens the camera directly
     * instead of waiting for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Cleared while the jump dialog is open, so onResume and surfaceCreated do not reopen the
     * camera behind it.
     */
    private boolean isActive;
    /**
     * Crop box in camera preview pixels; it stays null until calculateFramingRect runs after the
     * camera opens.
     */
    private Rect framingRect = null;

    /**
     * Reads the status bar height by reflection on an internal dimension resource; any failure
     * prints the stack trace and returns 0.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A late surface callback can arrive after the camera is already open, so a second open is
        // skipped.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }

        try {
            cameraManager.openDriver(surfaceHolder);
            // The handler is created once per capture session; startCapture clears it so that each
            // session gets a new one.
            if (captureHandler == null) {
                captureHandler = new CaptureHandler(this, cameraManager, 768, this);
            }
            // Must run after openDriver, because it needs the camera resolution.
            calculateFramingRect();
        } catch (IOException e) {
            Log.w(TAG, e);
            showCameraError();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    /**
     * Scales the crop view's position and size from container pixels to camera pixels. Because the
     * preview is portrait, horizontal values use the camera's y resolution and vertical values use
     * its x resolution. For example, with a 1920x1080 resolution and a container 540 wide, a crop
     * at x 135 that is 270 wide becomes x 270 with width 540.
     */
    private void calculateFramingRect() {

        // portrait orientation
        Point cameraResolution = cameraManager.getCameraResolution();
        int maxCameraPreviewSize = cameraResolution.y;
        int minCameraPreviewSize = cameraResolution.x;

        int[] surfaceViewLoc = new int[2];
        cropView.getLocationInWindow(surfaceViewLoc);

        int x = surfaceViewLoc[0];
        // Removes the status bar height from the window-relative top, so the offset counts from
        // below the bar.
        int y = surfaceViewLoc[1] - getStatusBarHeight();
        int width = cropView.getWidth();
        int height = cropView.getHeight();

        int containerWidth = previewContainer.getWidth();
        int containerHeight = previewContainer.getHeight();

        // Integer division truncates, so odd ratios lose the fractional pixel.
        x = x * maxCameraPreviewSize / containerWidth;
        y = y * minCameraPreviewSize / containerHeight;
        width = width * maxCameraPreviewSize / containerWidth;
        height = height * minCameraPreviewSize / containerHeight;
        framingRect = new Rect(x,  y,  x + width,  y + height);
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * Adds the crop size and the decoded text to the decoder's bundle under the keys that
     * ResultActivity reads; framingRect must already be set.
     */
    private void startResultActivity(Result result, Bundle bundle) {
        bundle.putInt("width", framingRect.width());
        bundle.putInt("height", framingRect.height());
        bundle.putString("result", result.getText());

        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Shows a camera error dialog that cannot be cancelled; its button and its cancel path both
     * finish the activity.
     */
    protected void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("相機開啟發生錯誤，請重新再試");
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Marks the scanner inactive and stops capture before showing the dialog, so onResume cannot
     * restart the camera while the dialog is up. Confirm marks it active and opens ResultActivity,
     * so returning resumes scanning through onResume. Cancel sets hasSurface to true because the
     * surface still exists, then restarts capture directly.
     */
    public void showJumpDialog(final Result result, final Bundle bundle) {
        markInactive();
        stopCapture();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否跳頁顯示");
        builder.setMessage(result.getText());
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                markActive();
                startResultActivity(result, bundle);
            }
        });

        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setHasSurface(true);
                markActive();
                startCapture();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    protected void initViews() {
        // Keeps the screen from sleeping while the preview runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getLayoutId());
        surfaceView = (SurfaceView) findViewById(ViewIds.capture_preview);
        previewContainer = (RelativeLayout)findViewById(ViewIds.capture_container);
        cropView = (RelativeLayout) findViewById(ViewIds.capture_crop_view);
        hintView = (ImageView) findViewById(ViewIds.capture_image);
        hintView.setVisibility(View.GONE);

        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        restartScanner();
    }

    protected void restartScanner() {
        markActive();
        startCapture();
    }

    protected void startCapture() {
        // A new manager is built for each session because stopCapture closed the previous driver.
        cameraManager = new CameraManager2(getApplication());
        captureHandler = null;
        if (hasSurface) {
            // The surface already exists, so surfaceCreated() won't be called; init the camera here.
            initCamera2(surfaceView.getHolder());
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceView.getHolder().addCallback(this);
        }
        inactivityTimer.start();
    }

    protected void stopCapture() {
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }

        if (inactivityTimer != null) {
            inactivityTimer.stop();
        }

        if (beepManager != null) {
            beepManager.close();
        }

        if (cameraManager != null) {
            cameraManager.closeDriver();
        }

        // The callback is removed only when no surface exists, so a pending surfaceCreated cannot
        // open the camera after a stop. When the surface exists, the callback stays registered so
        // surfaceDestroyed can still clear hasSurface.
        if (!hasSurface && surfaceView != null) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    public void onDecode(final Result result, final Bundle bundle) {
        inactivityTimer.onActivity();
        beepManager.playBeep();
        showJumpDialog(result, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Shuts the timer down for good, unlike stopCapture, which only stops it.
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        stopCapture();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the restart while the jump dialog has the scanner marked inactive.
        if (isActive) {
            startCapture();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }

        // Opens the camera only on the first surface creation while scanning is active.
        if (!hasSurface && isActive) {
            hasSurface = true;
            initCamera2(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so the next startCapture waits for a new surface.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {}

    protected int getLayoutId() {
        return LayoutIds.activity_capture;
    }

    public void markActive() {
        this.isActive = true;
    }

    public void markInactive() {
        this.isActive = false;
    }
    public void setHasSurface(boolean hasSurface) {
        this.hasSurface = hasSurface;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }
    @Override
    public CameraManager2 getCameraManager() {
        return cameraManager;
    }
}
