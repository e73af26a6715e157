/*
 * Stand-in for the camera device behind the invoice library's vision scanner: it opens no camera,
 * so it has no flash and feeds the detector no frames.
 */
package camera;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public class ScanCamera {

    private ScanCamera() {
    }

    /**
     * Null means the camera has no flash.
     */
    public String getFlashMode() {
        return null;
    }

    /**
     * Returns whether the mode was taken; without a flash none is.
     */
    public boolean setFlashMode(String mode) {
        return false;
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
