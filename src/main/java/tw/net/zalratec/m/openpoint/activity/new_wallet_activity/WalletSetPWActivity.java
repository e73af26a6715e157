/*
 * Runs the wallet passcode setup: the user types a six-digit PIN twice, the matching PIN is sent
 * to the server, and then biometric unlock may be offered and the choice recorded before the
 * screen closes with RESULT_OK. The PIN view has a single completion callback, which
 * onFirstPinEntered and onConfirmPinEntered swap between each other. A passcode success shows the
 * biometric dialog when fingerprintAvailable is set; otherwise it finishes at once. The dialog and
 * prompt lead to requestFingerSetting, whose presenter handlers store the touch-id preference and
 * call finishWithResult. setupRequests must run in onCreate so that both presenters exist before
 * any request result is dispatched.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import app.misc.BiometricHelper;
import app.misc.CommonUtils;
import app.misc.EventPoster;
import app.network.ApiCallback;
import app.openpoint.ui.ResponseHandler2;
import app.preferences.AppPreferences;
import app.preferences.AppSession;
import app.remote.WalletApiLoader;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW012_wallet_passcode.WalletApiWalletPasscode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW020_finger_setting.WalletApiFingerSetting;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.SimplePinViewV2;

public class WalletSetPWActivity extends BaseActivity {

    /**
     * Intent extra keys: newIntent writes both flags and readIntentExtras reads them back. When
     * either flag is true, the step indicator is hidden.
     */
    private static final String KEY_FOR_FIX_SYNCDATA_BUT_POLICY_NO_Agree = "key_is_for_fix_syncData_not_empty_but_policy_no_agree";
    private static final String KEY_FOR_CLICK_WITH_POLICY = "key_is_for_click_little_w_but_policy_no_agree";
    private SimplePinViewV2 pinView;
    /**
     * Set only after the first entry passes CommonUtils.isPinValid; compared against the
     * confirmation entry and sent by submitWalletPasscode.
     */
    private String firstPin;
    /**
     * Holds the value last passed to requestFingerSetting so onFingerSettingConfirmed knows what
     * was sent; the initial "" would count as disabled.
     */
    private String fingerSettingState = "";
    /**
     * Computed in onCreate and read only in the passcode success handler, which can only run after
     * a request started later from the PIN view.
     */
    private boolean fingerprintAvailable;
    private boolean fixSyncDataFlag;
    private boolean clickWithPolicyFlag;

    /**
     * Each request is rebuilt per submission, and its presenter (built once in setupRequests)
     * turns the raw result into handler calls.
     */
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiWalletPasscode>> passcodeRequest;
    private ResponseHandler2<WalletApiWalletPasscode> passcodePresenter;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiFingerSetting>> fingerRequest;
    private ResponseHandler2<WalletApiFingerSetting> fingerPresenter;

    /**
     * Callers build the launch intent here so the extras use the keys readIntentExtras expects.
     */
    public static Intent newIntent(Context context, boolean fixSyncDataBtnFlag, boolean clickWithPolicyBtnFlag) {
        Intent intent = new Intent(context, WalletSetPWActivity.class);
        intent.putExtra(KEY_FOR_FIX_SYNCDATA_BUT_POLICY_NO_Agree, fixSyncDataBtnFlag);
        intent.putExtra(KEY_FOR_CLICK_WITH_POLICY, clickWithPolicyBtnFlag);
        return intent;
    }

    /**
     * A missing extra reads as false, which leaves the step container visible.
     */
    private void readIntentExtras(Intent intent) {
        fixSyncDataFlag = intent.getBooleanExtra(KEY_FOR_FIX_SYNCDATA_BUT_POLICY_NO_Agree, false);
        clickWithPolicyFlag = intent.getBooleanExtra(KEY_FOR_CLICK_WITH_POLICY, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.wallet_set_pw_activity);
        readIntentExtras(getIntent());
        titleBar.setMyTitle(getString(R.string.wallet_password_setting));
        titleBar.setLeftButton(2, "", this::onBackClick);

        View viewStepContainer = findViewById(R.id.view_step_container);
        pinView = findViewById(R.id.wallet_validation_pin);

        if (fixSyncDataFlag || clickWithPolicyFlag) {
            viewStepContainer.setVisibility(View.GONE);
        } else {
            viewStepContainer.setVisibility(View.VISIBLE);
        }

        pinView.showKeyboard(this);
        // Starts the first-entry stage; this callback is replaced as the flow moves between the
        // first and confirmation entries.
        pinView.setCompleteCallback(this::onFirstPinEntered);
        pinView.setTexts(null, "請輸入一組六位數密碼，此密碼會用來進行付款或匯款。", getString(R.string.wallet_password_notify_text));
        pinView.setOPImageVisibility(false);

        setupRequests();

        // Only the boolean result is used; the unavailable, not-enrolled and no-hardware callbacks
        // do nothing, so those cases just show up as false.
        fingerprintAvailable = BiometricHelper.isBiometricAvailable(this, new BiometricHelper.BiometricCallback() {
            @Override
            public void onUnavailable() {

            }

            @Override
            public void onNotEnrolled() {

            }

            @Override
            public void onNoHardware() {

            }
        });

    }

    private void onBackClick(View view) {
        finish();
    }

    private void onFirstPinEntered(String pin) {
        // An invalid PIN returns without changing the callback, so the next complete entry is
        // still treated as the first one.
        if (!CommonUtils.isPinValid(pin, pinView)) return;

        firstPin = pin;

        pinView.setTexts(null, "請再輸入一次密碼", null);
        // Clearing and swapping the callback makes the next six digits count as the confirmation.
        pinView.clearPin();
        pinView.setCompleteCallback(this::onConfirmPinEntered);
    }

    private void onConfirmPinEntered(String pin) {
        // firstPin is non-null here because this callback is only installed after firstPin is
        // assigned. For example, 123456 then 123456 submits, while 123456 then 654321 shows the
        // mismatch error and goes back to the first stage.
        if (firstPin.equals(pin)) {
            submitWalletPasscode();
        } else {
            pinView.setTexts(null, null, getString(R.string.wallet_passcode_not_same_error));
            pinView.clearPin();
            pinView.setCompleteCallback(this::onFirstPinEntered);
        }
    }

    private void submitWalletPasscode() {
        // Cancels any earlier passcode request before replacing the field. Both outcomes clear the
        // loading state before handing off to passcodePresenter.
        cancelMemberUsage(passcodeRequest);
        setLoading(true);

        passcodeRequest = new AsyncFetchTask<>(WalletApiLoader.walletPasscode(firstPin, "Y", "0"),
                new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiWalletPasscode>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiWalletPasscode> result) {
                        setLoading(false);
                        passcodePresenter.dispatchResult(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        setLoading(false);
                        passcodePresenter.dispatchError(throwable);
                    }
                });
        // Nothing is sent until onStart is called on the freshly built task.
        passcodeRequest.onStart();
    }

    private void setupRequests() {
        passcodePresenter = new ResponseHandler2<>();
        passcodePresenter.setView(this);
        passcodePresenter.setSuccessHandler(new ApiCallback.ResultListener<WalletApiWalletPasscode>() {
            @Override
            public void onResult(WalletApiWalletPasscode result, int code) {
                // The policy is stored as agreed as soon as the passcode is accepted, whatever
                // happens with biometrics afterwards.
                AppPreferences.setPolicyAgree("Y");
                if (fingerprintAvailable) {
                    // The dialog is not cancelable, so the user must pick a button. Cancel records
                    // "0" on the server, and the positive button opens the system biometric
                    // prompt.
                    new AlertDialog.Builder(WalletSetPWActivity.this)
                            .setTitle("注意")
                            .setCancelable(false).setMessage(getString(R.string.wallet_finger_print_verify_text))
                            .setNegativeButton(R.string.dialog_btn_cancel, (d, w) -> onBiometricCancelled(d, w))
                            .setPositiveButton("使用", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BiometricPrompt biometricPrompt = new BiometricPrompt(WalletSetPWActivity.this,
                                            ContextCompat.getMainExecutor(WalletSetPWActivity.this),
                                            new BiometricPrompt.AuthenticationCallback() {
                                                @Override
                                                public void onAuthenticationError(int errorCode, CharSequence errString) {
                                                    super.onAuthenticationError(errorCode, errString);
                                                    // This also fires when the user taps the prompt's
                                                    // cancel button. Here no setting request is sent;
                                                    // touch id is turned off locally and the screen
                                                    // closes.
                                                    AppPreferences.setTouchIdEnabled(false);
                                                    finishWithResult();
                                                }

                                                @Override
                                                public void onAuthenticationFailed() {
                                                    super.onAuthenticationFailed();
                                                    // An unrecognised finger leaves the prompt up for
                                                    // another try; giving up ends in onAuthenticationError.
                                                }

                                                @Override
                                                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                                                    super.onAuthenticationSucceeded(result);
                                                    // Only a recognised biometric sends "1", which
                                                    // onFingerSettingConfirmed later stores as enabled.
                                                    requestFingerSetting("1");
                                                }
                                            });

                                    BiometricPrompt.PromptInfo promptInfo = BiometricHelper.createPromptInfoBuilder(getString(R.string.wallet_bio_title),
                                            null,
                                            getString(R.string.wallet_bio_cancel),
                                            null).build();

                                    BiometricHelper.authenticate(WalletSetPWActivity.this, biometricPrompt, promptInfo);
                                }
                            })
                            .show();
                } else {
                    // Without usable biometrics the finger-setting request is skipped entirely.
                    AppPreferences.setTouchIdEnabled(false);
                    finishWithResult();
                }
            }

            // Declining still tells the server, sending "0" so the confirmed handler stores touch
            // id as disabled.
            private void onBiometricCancelled(DialogInterface d, int w) {
                requestFingerSetting("0");
            }
        });

        fingerPresenter = new ResponseHandler2<>();
        fingerPresenter.setView(this);
        fingerPresenter.setSuccessHandler(this::onFingerSettingConfirmed);
        // Wires the remaining three handlers; ResponseHandler2 decides which one a given response
        // or error reaches.
        fingerPresenter.setHandlers(false, this::onFingerSettingResponse, this::onFingerSettingError, this::onFingerSettingFailure);
    }

    /**
     * A non-empty server message is shown first, and dismissing it disables touch id. With no
     * message, touch id is disabled immediately, so every path through here ends disabled.
     */
    private void onFingerSettingResponse(WalletApiFingerSetting data, int code) {
        String message = data.getReturnMessage();
        if (!TextUtils.isEmpty(message) && message != null) {
            showAlertDialog(message, false, (d, w) -> onFingerSettingDeclined(d, w));
        } else {
            AppPreferences.setTouchIdEnabled(false);
            finishWithResult();
        }

    }

    private void requestFingerSetting(String enabledValue) {
        // Stored before the request starts, so the success handler reads the value actually sent.
        fingerSettingState = enabledValue;

        // Replaces any earlier finger-setting request, in the same way as submitWalletPasscode.
        cancelMemberUsage(fingerRequest);
        setLoading(true);

        fingerRequest = new AsyncFetchTask<>(WalletApiLoader.fingerSetting(enabledValue, "0"),
                new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiFingerSetting>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiFingerSetting> result) {
                        setLoading(false);
                        fingerPresenter.dispatchResult(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        setLoading(false);
                        fingerPresenter.dispatchError(throwable);
                    }
                });
        fingerRequest.onStart();
    }

    /**
     * Error and failure both fall back to touch id off, so a broken request never leaves
     * biometrics enabled.
     */
    private void onFingerSettingError(int code) {
        AppPreferences.setTouchIdEnabled(false);
        finishWithResult();
    }

    private void onFingerSettingFailure(Throwable throwable) {
        AppPreferences.setTouchIdEnabled(false);
        finishWithResult();
    }

    private void onFingerSettingConfirmed(WalletApiFingerSetting data, int code) {
        // "1" from a successful prompt gives true; "0" from the dialog's cancel gives false.
        AppPreferences.setTouchIdEnabled("1".equals(fingerSettingState));
        finishWithResult();
    }

    private void onFingerSettingDeclined(DialogInterface dialog, int which) {
        AppPreferences.setTouchIdEnabled(false);
        finishWithResult();
    }

    /**
     * Every path ends here. An AppSession.returnEventCode other than -1 is posted as an event
     * before RESULT_OK is set and the activity finishes.
     */
    private void finishWithResult() {
        int returnEventCode = AppSession.returnEventCode;
        if (returnEventCode != -1) {
            EventPoster.postCode(returnEventCode);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes both request and presenter pairs to the base-class cancel helpers as the activity
        // is destroyed.
        cancelMemberUsage(passcodeRequest);
        cancelRequest(passcodePresenter);

        cancelMemberUsage(fingerRequest);
        cancelRequest(fingerPresenter);
    }
}
