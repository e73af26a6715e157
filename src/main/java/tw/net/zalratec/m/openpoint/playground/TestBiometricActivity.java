/*
 * Test screen for biometric login. One button either opens the system biometric prompt or, when
 * biometrics weren't found usable, asks BiometricHelper again. Availability is held in
 * biometricEnabled and refreshed on every onResume and on each tap while it is false. The outcome
 * of the prompt is printed into resultText by the AuthenticationCallback built in onCreate.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import app.misc.BiometricHelper;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class TestBiometricActivity extends BaseActivity implements BiometricHelper.BiometricCallback {
    private TextView resultText;
    private Button testButton;
    /**
     * Starts false and is set only from checkBiometricAvailable; the button shows the prompt only
     * while it is true.
     */
    private boolean biometricEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_test_biometric);

        testButton = (Button) findViewById(R.id.test_biometric);
        resultText = (TextView) findViewById(R.id.test_result);

        // Constructed in onCreate with the main executor, so its callbacks run on the UI thread
        // and can write to resultText directly.
        BiometricPrompt biometricPrompt = new BiometricPrompt(this,
                ContextCompat.getMainExecutor(this),
                new BiometricPrompt.AuthenticationCallback() {

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);

                        resultText.setText("errorCode: " + errorCode + " errString:" + errString);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();

                        resultText.setText("onAuthenticationFailed");
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);

                        resultText.setText("onAuthenticationSucceeded");
                    }
                });

        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While availability is false, a tap only re-checks it. A second tap is needed to
                // see the prompt, even when the check now succeeds.
                if (biometricEnabled) {
                    // Builds the prompt from the two labels shown, with null for the other two
                    // builder arguments, and starts authentication on the prompt created in
                    // onCreate.
                    BiometricPrompt.PromptInfo promptInfo = BiometricHelper.createPromptInfoBuilder("快速登入驗證", null,
                            "取消驗證", null).build();
                    BiometricHelper.authenticate(TestBiometricActivity.this, biometricPrompt, promptInfo);
                } else {
                    biometricEnabled = BiometricHelper.checkBiometricAvailable(TestBiometricActivity.this, TestBiometricActivity.this);
                }
            }
        });
    }

    /**
     * The activity passes itself as the BiometricHelper callback in both availability checks.
     * These three hooks are empty, so results come only from the AuthenticationCallback.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on each resume, so a change to the device's biometric settings made while the
        // screen was in the background is picked up before the next tap.
        biometricEnabled = BiometricHelper.checkBiometricAvailable(this, this);
    }
}
