/*
 * Checks whether this device can do biometric authentication and runs it, reporting the outcome
 * through an AuthCallback. getBiometricStatus first tries the Samsung fingerprint SDK on older
 * Samsung devices, then checks the permission, then asks BiometricManager on API 29 and up or
 * FingerprintManager on API 23 to 28. authenticate also prefers the Samsung helper when it
 * initializes. Otherwise it signs a fresh random challenge with a keystore EC key through
 * BiometricPrompt and verifies the signature with the certificate's public key before calling
 * onSuccess.
 */
package app.auth;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import app.res.ResourceIdBlockF;
import crypto.IcpKeyAlias;
import crypto.IcpKeyStoreHelper;
import fingerprint.SamsungFingerprintHelper;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BiometricHelper {

    public static BiometricStatus getBiometricStatus(AppCompatActivity activity) {
        boolean isSamsung = DeviceBrand.Samsung == DeviceBrand.getDeviceBrand();
        // True only for Samsung devices on API 24 or lower.
        boolean isSamsungLollipop = isSamsung && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N;

        // Step 1: older Samsung devices (API 24 and below)
        if (isSamsungLollipop) {

            SamsungFingerprintHelper fingerprintHelp = new SamsungFingerprintHelper(activity);
            // If the Samsung SDK fails to initialize, control falls through to the platform checks
            // below instead of returning.
            if (fingerprintHelp.initialize()) {
                if (fingerprintHelp.fingerprint.hasRegisteredFinger()) {
                    return BiometricStatus.Yes;
                } else {
                    return BiometricStatus.NoSetBiometricInfo;
                }
            }
        }

        // Step 2: API 23 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            // Step 2-1: >= 28的系統，去檢查有沒有開權限
            boolean hasPermission = false;
            // API 28 and up need USE_BIOMETRIC, older levels need USE_FINGERPRINT; without it the
            // result is No before any hardware is queried.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                int perm = ContextCompat.checkSelfPermission(activity, Manifest.permission.USE_BIOMETRIC);
                hasPermission = perm == PackageManager.PERMISSION_GRANTED;
            } else {
                int perm = ContextCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT);
                hasPermission = perm == PackageManager.PERMISSION_GRANTED;
            }
            if (!hasPermission) {
                return BiometricStatus.No;
            }


            // Step 2-2: 去看指紋硬體狀態
            boolean isABove29 = Build.VERSION.SDK_INT >= 29;
            if (isABove29) {
                BiometricManager bioManager = (BiometricManager) activity.getSystemService(Context.BIOMETRIC_SERVICE);
                if (bioManager != null) {
                    // BIOMETRIC_SUCCESS(0)，表示可以使用生物辨識驗證
                    if (bioManager.canAuthenticate() == 0) {
                        return BiometricStatus.Yes;
                    }

                    if (bioManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                        return BiometricStatus.NoSetBiometricInfo;
                    }

                    return BiometricStatus.No;
                } else {
                    return BiometricStatus.No;
                }
            } else {
                // On API 23 to 28, no service or no detected hardware gives No, and hardware
                // without enrolled fingerprints gives NoSetBiometricInfo.
                FingerprintManager fingerManager = (FingerprintManager) (activity.getSystemService(Context.FINGERPRINT_SERVICE));
                if (fingerManager != null && fingerManager.isHardwareDetected()) {
                    final boolean hasSetBiometricInfo = fingerManager.hasEnrolledFingerprints();
                    if (hasSetBiometricInfo) {
                        return BiometricStatus.Yes;
                    } else {
                        return BiometricStatus.NoSetBiometricInfo;
                    }
                } else {
                    return BiometricStatus.No;
                }
            }

        }
        else {
            // Below API 23 the status is No.
            return BiometricStatus.No;
        }
    }

    public static void authenticate(final AppCompatActivity activity, final AuthCallback callback){
        // Step 1: older Samsung devices
        if (SamsungFingerprintHelper.isSupportedDevice()) {
            // Here the Samsung path depends on SamsungFingerprintHelper.isSupportedDevice rather
            // than the API level; if initialize fails, the BiometricPrompt path below runs
            // instead.
            SamsungFingerprintHelper fingerprintHelp = new SamsungFingerprintHelper(activity);
            if (fingerprintHelp.initialize()) {
                // The caller's callback is handed to the helper before its identify dialog starts,
                // and the method returns right after starting it.
                fingerprintHelp.callback = callback;

                // Dialog title, background transparency and outside-touch settings are applied
                // only when the SDK reports feature 2 enabled.
                if(fingerprintHelp.sdk.isFeatureEnabled(2)){
                    fingerprintHelp.fingerprint.setDialogTitle("指紋辨識", 0);
                    fingerprintHelp.fingerprint.setDialogBgTransparency(76);
                    fingerprintHelp.fingerprint.setCanceledOnTouchOutside(false);
                }

                if(!fingerprintHelp.sdk.isFeatureEnabled(4)){
                    fingerprintHelp.fingerprint.changeStandbyString("Touch your fingerprint or press the button for launching own menu");
                }
                fingerprintHelp.fingerprint.startIdentifyWithDialog(fingerprintHelp.context, fingerprintHelp.identifyListener, false);
                return;
            }
        }

        // Step 2: BiometricPrompt
        ExecutorService executor = Executors.newSingleThreadExecutor();
        PublicKey publicKey = null;
        BiometricPrompt.CryptoObject cryptoObject = null;

        // Thirty random bytes are drawn per call. The same array is fed to the signer before the
        // prompt and to the verifier after it, so both see identical data.
        final byte[] challenge = new byte[30];
        new SecureRandom().nextBytes(challenge);

        try {
            KeyStore keystore = IcpKeyStoreHelper.openKeyStore();
            // getKey and getCertificate below read the same literal alias that this check uses.
            if (!keystore.containsAlias("weldeFenBiometricKey")) {
                // Generate the key if it does not exist yet.
                IcpKeyStoreHelper.generateEccKey(IcpKeyAlias.icpBiometricKey);
            }

            PrivateKey privateKey = (PrivateKey) keystore.getKey("weldeFenBiometricKey", null);
            Certificate certificate = keystore.getCertificate("weldeFenBiometricKey");
            publicKey = certificate.getPublicKey();

            // Prepare a challenge to be signed by the Keystore
            Signature signature = Signature.getInstance("SHA256withECDSA");
            // The Signature is initialized and fed the challenge now, but sign() is called only on
            // the instance returned in the authentication result.
            signature.initSign(privateKey);
            signature.update(challenge);

            cryptoObject = new BiometricPrompt.CryptoObject(signature);

        } catch (Exception e) {
            // Any failure while opening the keystore, creating the key or preparing the signature
            // reports onCancel, and no prompt is shown.
            int logLevel = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
            callback.onCancel();
            return;
        }
        // If key setup threw, onCancel was reported above and no prompt is shown. If verification
        // throws, the catch below reports onCancel.
        final PublicKey capturedKey = publicKey;
        BiometricPrompt.AuthenticationCallback callbackReaderSignResultCallback = new BiometricPrompt.AuthenticationCallback() {

            @Override
            public void onAuthenticationError(int errorCode, CharSequence charSequence) {
                super.onAuthenticationError(errorCode, charSequence);
                Objects.toString(charSequence);
                // User cancellation and the negative button also arrive here as error codes and
                // are forwarded unchanged to onError.
                callback.onError(errorCode, charSequence);
            }

            // If the user's valid fingerprint is verified
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                try {
                    // Given data obtained from callback
                    Signature s = result.getCryptoObject().getSignature();
                    // Signs the challenge, then checks the signature against capturedKey: a match
                    // gives onSuccess, a mismatch gives onFailure, and any exception gives
                    // onCancel.
                    byte[] sig = s.sign();

                    // Given the signature and original data, this code try to verify.
                    Signature verify = Signature.getInstance("SHA256withECDSA");
                    verify.initVerify(capturedKey);
                    verify.update(challenge);
                    boolean pass = verify.verify(sig);
                    if (pass) callback.onSuccess();
                    else callback.onFailure();
                } catch (Exception e) {
                    int logLevel = AppUtils.DEBUG_LEVEL;
                    Log.getStackTraceString(e);
                    callback.onCancel();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                // Called for each rejected biometric while the prompt stays open; each such
                // attempt is reported as onCancel.
                super.onAuthenticationFailed();
                callback.onCancel();
            }
        };

        // BiometricPrompt delivers its callbacks on the single-thread executor created above, so
        // the AuthCallback methods run off the main thread.
        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, executor, callbackReaderSignResultCallback);

        // Title, description and negative button text are read from resources; androidx requires
        // the negative button text when no device-credential fallback is allowed.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(ResourceIdBlockF.biometricPromptTitle))
                .setDescription(activity.getString(ResourceIdBlockF.biometricPromptDescription))
                .setNegativeButtonText(activity.getString(ResourceIdBlockF.biometricPromptNegativeButton))
                .build();

        // Passing the CryptoObject makes the result carry the same Signature prepared above.
        biometricPrompt.authenticate(promptInfo, cryptoObject);
    }
}
