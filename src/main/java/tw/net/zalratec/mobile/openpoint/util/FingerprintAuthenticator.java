package tw.net.zalratec.mobile.openpoint.util;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.misc.BiometricHelper;

import tw.net.zalratec.m.openpoint.R;

/**
 * The other version's fingerprint helper, on the platform's biometric prompt as the app's wallet
 * screens use it (BiometricHelper): authenticate (startListening) shows the prompt, stop (pause,
 * stopListening, release) cancels it; prepare and resume leave it as it is.
 */
public class FingerprintAuthenticator {

    /** The outcome of a prompt; each screen listens for the steps it handles. */
    public interface FingerprintCallback {
        default void onAuthenticated() {
        }

        default void onSucceeded() {
        }

        /** A finger that was not recognised; the prompt stays. */
        default void onFailed() {
        }

        /** The member closed the prompt. */
        default void onCancelled() {
        }

        default void onError(int errorCode, CharSequence errString) {
        }
    }

    private final FragmentActivity activity;
    private final FingerprintCallback callback;
    private BiometricPrompt prompt;

    public FingerprintAuthenticator(FragmentActivity activity, FingerprintCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public boolean isAvailable() {
        return BiometricHelper.canAuthenticate(activity, new BiometricHelper.BiometricCallback() {
        });
    }

    public void authenticate() {
        prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onAuthenticated();
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onFailed();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                    callback.onCancelled();
                } else {
                    callback.onError(errorCode, errString);
                }
            }
        });
        BiometricHelper.authenticate(activity, prompt, BiometricHelper.createPromptInfo(activity.getString(R.string.wallet_bio_title),
                null, activity.getString(R.string.wallet_bio_cancel), null).build());
    }

    public void prepare() {
    }

    public void startListening() {
        authenticate();
    }

    public void resume() {
    }

    public void stop() {
        if (prompt != null) {
            prompt.cancelAuthentication();
        }
    }

    public void pause() {
        stop();
    }

    public void stopListening() {
        stop();
    }

    public void release() {
        stop();
    }
}
