/*
 * Subclass of the library barcode view that lets callers move the scan frame and control camera
 * zoom. It supplies a ZoomableCamera as its camera instance, and the zoom methods reach that
 * camera through getCameraInstance. When no camera exists yet or it is another type, they do
 * nothing or return 0. An offset stored by setFramingOffset is applied each time the framing rect
 * is calculated.
 */
package tw.net.zalratec.m.openpoint.util.scan;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;

import camera.ZoomableCamera;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.camera.CameraInstance;

import app.misc.DebugLog;

public class IbonBarcodeView extends BarcodeView {

    /**
     * Top-left corner for the framing rect; while null, the position computed by the superclass is
     * kept.
     */
    private Point framingOffset = null;

    public IbonBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IbonBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Rect calculateFramingRect(Rect container, Rect surface) {
        DebugLog.log("DEBUG_OP_LOG", "calculateFramingRect !!");

        Rect result = super.calculateFramingRect(container, surface);
        if (framingOffset != null) {
            // offsetTo moves only the corner and keeps the size, so a 500x300 frame with offset
            // (100, 200) ends up spanning x 100..600 and y 200..500.
            result.offsetTo(framingOffset.x, framingOffset.y);
        }
        return result;
    }

    @Override
    protected CameraInstance createCameraInstance() {
        // A ZoomableCamera takes the place of a plain CameraInstance; the view's camera settings
        // are passed on so they still apply to it.
        CameraInstance cameraInstance = new ZoomableCamera(getContext());
        cameraInstance.setCameraSettings(getCameraSettings());
        return cameraInstance;
    }

    public void setZoom(final double ratio) {
        // A null instance fails instanceof, so a zoom request made before the camera exists is
        // silently dropped.
        CameraInstance cameraInstance = getCameraInstance();
        if (cameraInstance instanceof ZoomableCamera) {
            ZoomableCamera zoomableCamera = (ZoomableCamera) cameraInstance;
            zoomableCamera.setZoom(ratio);
        }
    }

    public int getMaxZoom() {
        CameraInstance cameraInstance = getCameraInstance();
        if (cameraInstance instanceof ZoomableCamera) {
            ZoomableCamera zoomableCamera = (ZoomableCamera) cameraInstance;
            return zoomableCamera.getMaxZoom();
        }
        // Returns 0 both when there is no camera yet and when it is not zoomable, so callers
        // cannot tell these cases apart.
        return 0;
    }

    public int getCurrentZoom() {
        CameraInstance cameraInstance = getCameraInstance();
        if (cameraInstance instanceof ZoomableCamera) {
            ZoomableCamera zoomableCamera = (ZoomableCamera) cameraInstance;
            return zoomableCamera.getCurrentZoom();
        }
        return 0;
    }

    public void setFramingOffset(int x, int y) {
        framingOffset = new Point(x, y);
    }

}
