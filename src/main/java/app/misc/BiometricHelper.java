package app.misc;

import android.content.Context;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

/**
 * Checks whether the device can authenticate with biometrics and shows the system prompt.
 */
public final class BiometricHelper {

    /**
     * Told why biometrics cannot be used. Each case goes by several names; a screen overrides the
     * one it knows, and the others hand on to it.
     */
    public interface BiometricCallback {
        /** The device has no biometric hardware. */
        default void onBiometricNoHardware() {
            onNoHardware();
        }

        /** Missing hardware is a failure: it hands on as the hardware that cannot be used. */
        default void onNoHardware() {
            onUnavailable();
        }

        default void onReady() {
            onSuccess();
        }

        default void onSuccess() {
        }

        /** The hardware cannot be used now. */
        default void onBiometricHardwareUnavailable() {
            onUnavailable();
        }

        default void onUnavailable() {
            onFailure();
        }

        default void onFailure() {
        }

        /** No fingerprint or face is enrolled. */
        default void onBiometricNoneEnrolled() {
            onNotEnrolled();
        }

        default void onNotEnrolled() {
            onNoEnrollment();
        }

        default void onNoEnrollment() {
            onCancel();
        }

        default void onCancel() {
        }
    }

    private BiometricHelper() {
    }

    /** True when biometrics can be used; otherwise callback is told why and false comes back. */
    public static boolean canAuthenticate(Context context, BiometricCallback callback) {
        switch (BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return true;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                callback.onBiometricNoneEnrolled();
                return false;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                callback.onBiometricNoHardware();
                return false;
            default:
                callback.onBiometricHardwareUnavailable();
                return false;
        }
    }

    public static boolean isBiometricAvailable(Context context, BiometricCallback callback) {
        return canAuthenticate(context, callback);
    }

    public static boolean checkAvailable(Context context, BiometricCallback callback) {
        return canAuthenticate(context, callback);
    }

    public static boolean checkBiometricAvailable(Context context, BiometricCallback callback) {
        return canAuthenticate(context, callback);
    }

    /** Shows the prompt unless the screen is closing. */
    public static void authenticate(FragmentActivity activity, BiometricPrompt prompt, BiometricPrompt.PromptInfo promptInfo) {
        if (!activity.isFinishing()) {
            prompt.authenticate(promptInfo);
        }
    }

    /** Title and cancel text are required; subtitle and description may be null. */
    public static BiometricPrompt.PromptInfo.Builder createPromptInfoBuilder(String title, String subtitle, String negativeText, String description) {
        return new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setDescription(description)
                .setNegativeButtonText(negativeText);
    }

    public static BiometricPrompt.PromptInfo.Builder createPromptInfo(String title, String subtitle, String negativeText, String description) {
        return createPromptInfoBuilder(title, subtitle, negativeText, description);
    }

    public static BiometricPrompt.PromptInfo.Builder promptBuilder(String title, String subtitle, String negativeText, String description) {
        return createPromptInfoBuilder(title, subtitle, negativeText, description);
    }
}
