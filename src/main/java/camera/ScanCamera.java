package camera;

import android.content.Context;

import com.google.android.gms.vision.Detector;

/**
 * The invoice library's camera source for the vision detector. The camera is a device: this
 * stand-in opens none, so it reports no flash and takes no flash mode.
 */
public class ScanCamera {
    private String flashMode;

    private ScanCamera() {
    }

    /**
     * Null means the camera has no flash.
     */
    public String getFlashMode() {
        return flashMode;
    }

    /**
     * Returns whether the mode was taken; without a flash none is.
     */
    public boolean setFlashMode(String mode) {
        return flashMode != null;
    }

    public static class Builder {
        public Builder(Context context, Detector<?> detector) {
        }

        public Builder setPreviewSize(int width, int height) {
            return this;
        }

        public Builder setFocusMode(String mode) {
            return this;
        }

        public ScanCamera build() {
            return new ScanCamera();
        }
    }
}
