package camera;

import android.content.Context;
import android.hardware.Camera;

import com.journeyapps.barcodescanner.camera.CameraInstance;

import java.util.List;

/**
 * A scanner camera that can zoom. A ratio of 1.0 is no zoom; the camera's zoom step whose ratio
 * first reaches the asked one is taken, at most its largest.
 */
public class ZoomableCamera extends CameraInstance {

    public ZoomableCamera(Context context) {
        super(context);
    }

    public void setZoom(final double ratio) {
        changeCameraParameters(parameters -> {
            if (parameters.isZoomSupported()) {
                List<Integer> ratios = parameters.getZoomRatios();
                int index = 0;
                while (index < parameters.getMaxZoom() && ratios.get(index) < ratio * 100) {
                    index++;
                }
                parameters.setZoom(index);
            }
            return parameters;
        });
    }

    /**
     * 0 while the camera is closed or cannot zoom.
     */
    public int getMaxZoom() {
        Camera.Parameters parameters = parameters();
        return parameters != null && parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
    }

    public int getCurrentZoom() {
        Camera.Parameters parameters = parameters();
        return parameters != null && parameters.isZoomSupported() ? parameters.getZoom() : 0;
    }

    private Camera.Parameters parameters() {
        Camera camera = getCameraManager().getCamera();
        return camera == null ? null : camera.getParameters();
    }
}
