package com.zentetec.invoicelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zentetec.invoicelib.lib.barcodereader.camera.CameraSourcePreview;

import common.ViewIds;

/**
 * The scan area of the invoice scan screen: the camera surface and preview for vision scanning,
 * the barcode view for ZXing scanning, and a bar with the torch text and the scanner switch.
 */
public class ScanView extends FrameLayout {
    public final SurfaceView surfaceView;
    public final CameraSourcePreview cameraPreview;
    public final DecoratedBarcodeView barcodeView;
    public final TextView statusText;
    public final Switch torchSwitch;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraPreview = new CameraSourcePreview(context);
        surfaceView = new SurfaceView(context);
        surfaceView.setId(ViewIds.surfaceView);
        cameraPreview.addView(surfaceView);
        addView(cameraPreview);
        barcodeView = new DecoratedBarcodeView(context);
        addView(barcodeView);
        LinearLayout bar = new LinearLayout(context);
        statusText = new TextView(context);
        statusText.setText("開啟閃光燈");
        torchSwitch = new Switch(context);
        bar.addView(statusText);
        bar.addView(torchSwitch);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }
}
