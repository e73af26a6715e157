/*
 * Decorated scanner view that adds torch, zoom, framing-rect and viewfinder-style controls on top
 * of its inner barcode view and viewfinder. Both constructors register the view as a state
 * listener of the inner barcode view. Through that listener, previewStarted reports the camera's
 * maximum and current zoom to a registered ZoomCallback. Each control is forwarded only when the
 * inner view is an IbonBarcodeView or the viewfinder is an IbonViewFinderView; otherwise the call
 * has no effect.
 */
package tw.net.zalratec.m.openpoint.util.scan;

import android.content.Context;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.ViewfinderView;

public class IbonScanDecoratedBarcode extends DecoratedBarcodeView implements CameraPreview.StateListener {
    /**
     * Null until setCallBack is called and again after clearCallBack; previewStarted skips the
     * report while it is null.
     */
    private ZoomCallback callBack;

    public void setCallBack(ZoomCallback callBack) {
        this.callBack = callBack;
    }

    public void clearCallBack() {
        this.callBack = null;
    }

    /**
     * ZoomCallback
     */
    public interface ZoomCallback {
        /**
         * Call when onZoomChanged
         *
         * @param maxZoom     最大可能倍率
         * @param currentZoom 目前倍率
         */
        void onZoomChanged(int maxZoom, int currentZoom);
    }

    public IbonScanDecoratedBarcode(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IbonScanDecoratedBarcode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Registering here, in both constructors, is what routes preview state events to the
        // overrides below.
        getBarcodeView().addStateListener(this);
    }

    public void setTorchOn(boolean on) {
        getBarcodeView().setTorch(on);
    }

    /**
     * The other state events are received but ignored.
     */
    @Override
    public void cameraError(Exception error) {
    }

    @Override
    public void previewSized() {
    }

    @Override
    public void cameraClosed() {

    }

    @Override
    public void previewStopped() {

    }

    // reports the zoom range of the camera to the callback
    @Override
    public void previewStarted() {
        BarcodeView barcodeView = getBarcodeView();
        if (barcodeView instanceof IbonBarcodeView) {
            IbonBarcodeView ibonBarcodeView = (IbonBarcodeView) barcodeView;
            if (callBack != null) {
                // The values are read after the preview has started, when the camera instance
                // exists. The callback is called only here, not when setZoomLevel later changes
                // the zoom.
                callBack.onZoomChanged(ibonBarcodeView.getMaxZoom(), ibonBarcodeView.getCurrentZoom());
            }
        }
    }

    public void setFramingRect(int left, int top, int right, int bottom) {
        BarcodeView barcodeView = getBarcodeView();
        if (barcodeView instanceof IbonBarcodeView) {
            IbonBarcodeView ibonBarcodeView = (IbonBarcodeView) barcodeView;
            // The preview is paused and resumed around the change so it restarts with the new
            // offset and size. For example, (100, 200, 600, 500) gives offset (100, 200) and a
            // 500x300 size.
            pause();
            ibonBarcodeView.setFramingOffset(left, top);
            ibonBarcodeView.setFramingRectSize(new Size(right - left, bottom - top));
            resume();
        }
    }

    public void setViewfinderType(int type) {
        ViewfinderView viewfinderView = getViewFinder();
        if (viewfinderView instanceof IbonViewFinderView) {
            IbonViewFinderView ibonViewfinderView = (IbonViewFinderView) viewfinderView;
            // The type becomes the viewfinder's mode: 1, 2 and 3 each draw a different border, and
            // any other value draws only the dark mask.
            ibonViewfinderView.setType(type);
        }

    }

    public void setZoomLevel(int level) {
        // The level is in tenths, so 15 gives a ratio of 1.5; dividing by 10.0 keeps the fraction
        // that integer division would drop.
        double ratio = level / 10.0;
        BarcodeView barcodeView = getBarcodeView();
        if (barcodeView instanceof IbonBarcodeView) {
            IbonBarcodeView ibonBarcodeView = (IbonBarcodeView) barcodeView;
            ibonBarcodeView.setZoom(ratio);
        }
    }
}
