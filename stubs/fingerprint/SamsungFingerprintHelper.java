// Stand-in: the wrapper around Samsung's device fingerprint SDK, which no registry serves. It
// reports the vendor fingerprint as unavailable, so BiometricHelper uses the platform APIs.
package fingerprint;

import android.content.Context;

import app.auth.AuthCallback;

/**
 * Vendor fingerprint path for older Samsung devices. Without the vendor SDK no device is supported
 * and initialize() fails, so callers take the platform path.
 */
public final class SamsungFingerprintHelper {
    public final Context context;
    public final VendorSdk sdk = new VendorSdk();
    public final VendorFingerprint fingerprint = new VendorFingerprint();
    public AuthCallback callback;
    public final IdentifyListener identifyListener = new IdentifyListener();

    public SamsungFingerprintHelper(Context context) {
        this.context = context;
    }

    /** The vendor SDK is absent, so no device is supported. */
    public static boolean isSupportedDevice() {
        return false;
    }

    /** False: the vendor SDK cannot be started. */
    public boolean initialize() {
        return false;
    }

    /** The vendor SDK's feature switches; none is on. */
    public static final class VendorSdk {
        public boolean isFeatureEnabled(int feature) {
            return false;
        }
    }

    /** The vendor fingerprint service; it has no enrolled finger and shows no dialog. */
    public static final class VendorFingerprint {
        public boolean hasRegisteredFinger() {
            return false;
        }

        public void setDialogTitle(String title, int color) {
        }

        public void setDialogBgTransparency(int transparency) {
        }

        public void setCanceledOnTouchOutside(boolean cancel) {
        }

        public void changeStandbyString(String text) {
        }

        public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean withPassword) {
        }
    }

    /** Receives the vendor identify result; none arrives without the vendor SDK. */
    public final class IdentifyListener {
    }
}
