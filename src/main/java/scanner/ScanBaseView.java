package scanner;

import android.graphics.Rect;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;

import tw.net.zalratec.m.openpoint.view.Title;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

/**
 * One kind of scan screen inside the scanner activity: it owns the views of its layout, reports
 * their use (zoom bar, flash button, option view, scan area) to the activity, and handles each
 * scanned code.
 */
public abstract class ScanBaseView {

    private final View contentView;
    private ScanCallback callback;
    protected BaseActivity hostActivity;

    public ScanBaseView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * What the hosting activity does for the screen.
     */
    public interface ScanCallback {
        void onZoomProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onFlashToggled();

        void onScanAreaLayoutChange(int left, int top, int right, int bottom);

        void onPermissionRetry();

        void onScanLinePositionChanged(int position);

        boolean getScannerVisibleRect(Rect rect);
    }

    /**
     * The frame style of the viewfinder.
     */
    protected abstract int getScanType();

    /**
     * Runs once the screen is attached to its activity.
     */
    protected abstract void loadData();

    public abstract void onScanResult(String rawResult, BarcodeFormat format);

    /**
     * The area of the layout where codes are read.
     */
    public abstract View getScanView();

    public abstract View getOptionView();

    public abstract View getFlashButton();

    public abstract SeekBar getZoomBar();

    public abstract String getTitleText();

    public abstract void setupTitle(Title title);

    public abstract void setupBottomText(TextView textView);

    public abstract void onFlashLightChanged(boolean on);

    public void init(BaseActivity activity, ScanCallback callback) {
        this.hostActivity = activity;
        this.callback = callback;
        callback.onScanLinePositionChanged(getScanType());
        SeekBar zoomBar = getZoomBar();
        if (zoomBar != null) {
            zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (ScanBaseView.this.callback != null) {
                        ScanBaseView.this.callback.onZoomProgressChanged(seekBar, progress, fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        View flashButton = getFlashButton();
        if (flashButton != null) {
            flashButton.setOnClickListener(view -> {
                if (this.callback != null) {
                    this.callback.onFlashToggled();
                }
            });
        }
        View optionView = getOptionView();
        if (optionView != null) {
            optionView.setOnClickListener(view -> {
                if (this.callback != null) {
                    this.callback.onPermissionRetry();
                }
            });
        }
        View scanView = getScanView();
        if (scanView != null) {
            scanView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                    reportScanArea(view));
        }
        loadData();
    }

    /**
     * Gives the activity the scan area in the scanner's own coordinates.
     */
    private void reportScanArea(View scanView) {
        Rect scanner = new Rect();
        Rect area = new Rect();
        if (callback != null && callback.getScannerVisibleRect(scanner) && scanView.getGlobalVisibleRect(area)) {
            callback.onScanAreaLayoutChange(area.left - scanner.left, area.top - scanner.top,
                    area.right - scanner.left, area.bottom - scanner.top);
        }
    }

    /**
     * The camera's zoom range and level, in the units of the zoom bar.
     */
    public void onZoomChanged(int maxZoom, int currentZoom) {
        SeekBar zoomBar = getZoomBar();
        if (zoomBar != null) {
            zoomBar.setMax(maxZoom);
            zoomBar.setProgress(currentZoom);
        }
    }

    public void setTorchOn(boolean on) {
        onFlashLightChanged(on);
    }

    protected String getString(int resId) {
        return contentView.getContext().getString(resId);
    }

    public void onDestroy() {
        hostActivity = null;
        callback = null;
    }
}
