/*
 * Drives QR scanning on a ScanView with two interchangeable back ends. When cameraMode is true, a
 * Google Mobile Vision BarcodeDetector feeds a custom camera shown in CameraSourcePreview; when it
 * is false, a ZXing DecoratedBarcodeView does the scanning. The torch switch picks the back end,
 * and startCamera shows one view and hides the other. After construction, start() builds the
 * detector, camera and decoder; pause, resume and startScanning later stop and rebuild them.
 * Scanned text reaches a ScanListener set by setScanListener on the detector path, or the one
 * passed to startDecoding on the ZXing path.
 */
package invoice.scan;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import camera.ScanCamera;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zentetec.invoicelib.lib.barcodereader.camera.CameraSourcePreview;
import com.zentetec.invoicelib.view.ScanView;

import common.AppConfig;
import common.ViewIds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.AppUtils;

import com.journeyapps.barcodescanner.DefaultDecoderFactory;


public class ScanController implements CameraSourcePreview.OnCameraErrorListener {
    private static String logTag = "c";

    private BarcodeDetector detector;

    public ScanDecoder decoder;
    private ScanCamera camera;
    private Activity activity;
    private CameraSourcePreview preview;
    private ScanView scanView;
    private DecoratedBarcodeView barcodeView;

    private ScanListener listener;
    private SurfaceView surfaceView;
    private TextView torchText;
    private Switch torchSwitch;
    /**
     * Flipped on each tap of the torch label to pick the label's text. Camera mode ignores it and
     * reads the camera's flash mode instead.
     */
    private boolean torchOn = false;

    /**
     * True selects the Mobile Vision camera path and false the ZXing view; the torch switch
     * rewrites it, with checked meaning false.
     */
    public boolean cameraMode;


    public ScanController(Activity activity, ScanView scanView, boolean cameraMode) {
        this.activity = activity;
        this.scanView = scanView;
        this.cameraMode = cameraMode;
        // Views must be bound first because the listeners attach to the switch and label fetched
        // there.
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        this.surfaceView = scanView.surfaceView;
        this.preview = scanView.cameraPreview;
        this.barcodeView = scanView.barcodeView;
        this.torchText = scanView.statusText;
        torchSwitch = scanView.torchSwitch;

    }

    ///-----------Camera ---------------
    private void initCameraSource() {

        // 256: QR code format
        if (detector != null)
            detector.release();
        // Any previous detector is released just above before this one replaces it, so repeated
        // calls leave no earlier detector unreleased.
        detector = new BarcodeDetector.Builder(activity)
                        .setBarcodeFormats(256).build();

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        camera = new ScanCamera.Builder(activity, detector)
                .setPreviewSize(metrics.widthPixels, metrics.heightPixels)
                .setFocusMode("continuous-picture")
                .build();

        // Replaces the surface view taken in bindViews with the one found by id in the ScanView.
        surfaceView = scanView.findViewById(ViewIds.surfaceView);

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        detector.setProcessor(new Detector.Processor<Barcode>() {

            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Only the first detected item is used. The listener must already be set through
                // setScanListener when detections arrive, since it is called without a null check.
                SparseArray<Barcode> barcodes = detections.getDetectedItems();

                String barcodeStr;
                if (barcodes.size() > 0) {
                    barcodeStr = barcodes.valueAt(0).displayValue;

                    // values starting with '*' are ignored
                    if (!barcodeStr.startsWith("*"))
                        listener.onCodeScanned(barcodeStr);
                }
            }
        });
    }

    private void bindListeners() {

        torchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked switch means ZXing mode, so the camera path is selected when
                // unchecked; startCamera then swaps the active back end.
                cameraMode = !isChecked;
                startCamera();
            }
        });

        // setChecked fires the listener above only when the state changes, so construction may
        // call startCamera before start() has run.
        torchSwitch.setChecked(!cameraMode);
        torchSwitch.bringToFront();

        torchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                torchOn = !torchOn;
                torchText.setText(torchOn ? "關閉閃光燈" : "開啟閃光燈");
                toggleTorch(torchOn);
            }
        });

    }

    private void initBarcodeView() {

        decoder = new ScanDecoder(activity, barcodeView);

        barcodeView.setStatusText("");

        // Reads scanner settings from the activity's intent. The decoder factory is set afterwards
        // so that the QR-only format list overrides whatever those settings chose.
        barcodeView.initializeFromIntent(activity.getIntent());

        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);

        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats, null, null, 0));
    }

    /**
     * In camera mode the argument is not used; the flash flips from its current mode. A null mode
     * means no flash. From "off" it sets "on" and then tries "torch", keeping torch if accepted
     * and otherwise returning to "off" with a toast. Any other mode goes to "off". ZXing mode
     * follows the argument.
     */
    public void toggleTorch(boolean on) {

        if (cameraMode) {
            if (camera == null) return;
            if (camera.getFlashMode() == null) {

                AppUtils.showToast(activity, "您的裝置沒有閃光燈功能");
                return;
            }

            if (camera.getFlashMode().equals("off")) {
                camera.setFlashMode("on");

                boolean torchOn = camera.setFlashMode("torch");
                //neither on nor off -> doesn't have

                if (torchOn)
                    return;
                else {
                    camera.setFlashMode("off");
                    AppUtils.showToast(activity, "您的裝置沒有閃光燈功能");
                }
            } else {
                camera.setFlashMode("off");
            }
        } else {

            if (on)
                barcodeView.setTorchOn();
            else
                barcodeView.setTorchOff();
        }
    }

    public void start() {
        initCameraSource();
        initBarcodeView();
        startCamera();
    }

    public void pause() {
        if (decoder != null)
            decoder.onDestroy();

        if (preview != null) {
            preview.stop();
            // Clearing camera makes startScanning and startCamera rebuild the detector and camera
            // through initCameraSource next time.
            camera = null;
        }
    }

    /**
     * In ZXing mode this calls the decoder's onPause. In camera mode it stops the preview and
     * clears camera, so the following startScanning builds a fresh one.
     */
    public void resume() {
        if (!cameraMode && decoder != null) {
            decoder.onPause();
        } else if (cameraMode && preview != null) {
            preview.stop();
            camera = null;
        }
    }

    public void startScanning() {
        // Without camera permission it shows a toast and returns. ZXing mode only resumes once
        // start() has created the decoder, and camera mode only acts when camera was cleared;
        // exceptions while rebuilding are printed and swallowed.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, "請開啟相機權限以使用掃描功能。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cameraMode && decoder != null) {
            barcodeView.resume();
        } else if (cameraMode && camera == null) {
            try {
                initCameraSource();
                startCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startCamera() {

        if (AppConfig.debug)
            Log.e(logTag, "startCamera");

        // Unlike startScanning, a missing permission returns silently here.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (!cameraMode) {
            if (preview != null)
                preview.stop();
            barcodeView.resume();
        } else {
            // The ZXing view and decoder are paused so the two back ends do not run at the same
            // time.
            if (barcodeView != null) {
                barcodeView.pause();

                if (decoder != null) {
                    decoder.onPause();
                }
            }

            try {
                if (camera == null)
                    initCameraSource();
                preview.start(camera);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(logTag, e.toString());
            }
        }

        // Both views come from the same ScanView, and only the one for the current mode stays
        // visible.
        surfaceView.setVisibility(cameraMode ? View.VISIBLE : View.INVISIBLE);
        barcodeView.setVisibility(cameraMode ? View.INVISIBLE : View.VISIBLE);

    }


    //---------- CameraSourcePreview.OnCameraErrorListener------------
    @Override
    public void onCameraError(Exception e) {
        //show toast
        AppUtils.showToast(activity, "相機錯誤：" +e.toString());
    }

    public interface ScanListener {
        void onCodeScanned(String barcodeStr);
    }

    public void setScanListener(ScanListener listener) {
        this.listener = listener;
    }

    public void startDecoding(final ScanListener listener) {
        // Continuous decoding keeps reporting after each hit, so the same code can reach the
        // listener many times; results with null text are dropped.
        barcodeView.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {
                if (result.getText() != null)
                    listener.onCodeScanned(result.getText());
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
    }

}
