/*
 * Changes the wallet passcode in stages. The user first proves the current passcode, either by
 * typing it or by fingerprint when that is enabled, and then enters a new one twice. One pin view
 * serves every stage. Each stage installs its own complete callback, so the callback set last
 * decides what a finished entry does. Requests run through TaskRunner, and their results go to the
 * handlers built in setupCallbacks. A forgot-passcode link, visible only in the first stage, asks
 * for confirmation and then sends a reset request. Fingerprint listening follows pause and resume,
 * and onDestroy releases the helper and cancels every task.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import app.preferences.AppPreferences;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW012_wallet_passcode.WalletApiWalletPasscode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW013_verify_passcode.WalletApiVerifyPasscode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW018_verify_forget.WalletApiVerifyForget;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import app.remote.WalletApiLoader;
import app.misc.CommonUtils;
import tw.net.zalratec.mobile.openpoint.util.FingerprintAuthenticator;
import app.link.Navigator;
import tw.net.zalratec.m.openpoint.view.SimplePinViewV2;

public class UiuxRevisePasswordActivity extends BaseActivity {

    /**
     * One handler and task pair exists per request: verifying the current passcode, saving the new
     * one, and the forgot-passcode reset.
     */
    private ApiResponseHandler<WalletApiVerifyPasscode> verifyPasscodeCall;
    private TaskRunner<WalletApiLoader.ApiResult<WalletApiVerifyPasscode>> verifyPasscodeTask;

    private ApiResponseHandler<WalletApiWalletPasscode> walletPasscodeCall;
    private TaskRunner<WalletApiLoader.ApiResult<WalletApiWalletPasscode>> walletPasscodeTask;

    private ApiResponseHandler<WalletApiVerifyForget> forgetCall;
    private TaskRunner<WalletApiLoader.ApiResult<WalletApiVerifyForget>> forgetTask;

    /**
     * Null when fingerprint is disabled, when the API level is below M, or after askPasscodeSetup
     * has released it. Every use checks for null first.
     */
    private FingerprintAuthenticator fingerprintHelper;
    private SimplePinViewV2 pinView;
    private TextView notifyView;
    private String pinCode;
    /**
     * True only between an onPause that stopped a live helper and the next onResume.
     */
    private boolean fingerprintPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.uiux_revise_password_activity);
        titleBar.setMyTitle(getString(R.string.wallet_password_validation));
        titleBar.setMyBackground(R.drawable.bg_blue_96);

        pinView = (SimplePinViewV2) findViewById(R.id.wallet_validation_pin);
        notifyView = (TextView) findViewById(R.id.wallet_password_notify_text);
        pinView.showKeyboard(this);

        // startFingerprint can leave the helper null on older devices, so startListening is
        // guarded.
        if (AppPreferences.isTouchIdEnabled()) {
            startFingerprint();
            if (fingerprintHelper != null) fingerprintHelper.startListening();
        }

        pinCode = "";
        // The forgot-passcode link only exists in the first stage, because askPasscodeSetup hides
        // it.
        pinView.setForgetPasswordVisible(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新設定密碼
                new AlertDialog.Builder(UiuxRevisePasswordActivity.this)
                        .setMessage(R.string.wallet_forget_passcode_api_confirm)
                        .setNegativeButton(R.string.dialog_btn_cancel, null)
                        .setPositiveButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestForgetPasscode();
                            }
                        })
                        .show();
            }
        });

        pinView.setTexts("請輸入密碼", "", "");
        // In the first stage, a completed entry is sent to the server for verification.
        pinView.setCompleteCallback(new SimplePinViewV2.CompleteCallback() {
            @Override
            public void onComplete(String password) {
                verifyPasscode(password);
            }
        });

        setupCallbacks();
    }

    private void setupCallbacks() {

        // 驗證密碼是否正確
        verifyPasscodeCall = new ApiResponseHandler<>();
        verifyPasscodeCall.attach(this);
        verifyPasscodeCall.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiVerifyPasscode>() {
            @Override
            public void onResponse(WalletApiVerifyPasscode response, int statusCode) {
                // 驗證密碼正確，重新設定密碼
                askPasscodeSetup();
            }
        });
        verifyPasscodeCall.setOnFailListener(new ApiCallbacks.ApiResponseListener<WalletApiVerifyPasscode>() {
            @Override
            public void onResponse(WalletApiVerifyPasscode response, int statusCode) {
                // Handles a failed verification by the end of the return code. A null code shows
                // the message. Codes ending in 0012 or 0014 keep the first stage with the error
                // shown in the pin view. Codes ending in 0015 or 0016 show the message with the
                // code appended, so message M with code X0015 appears as "M(X0015)". Any other
                // code shows the message alone.
                if (response.getReturnCode() == null) {
                    showMessage(response.getReturnMessage(), false, null);
                } else if (response.getReturnCode().endsWith("0012") ||
                        response.getReturnCode().endsWith("0014")) {
                    showPasscodeError(response.getReturnMessage());
                } else if (response.getReturnCode().endsWith("0015") ||
                        response.getReturnCode().endsWith("0016")) {
                    String msg = String.format(Locale.CHINESE, "%s(%s)",
                            response.getReturnMessage(),
                            response.getReturnCode());
                    showMessage(msg, false, null);
                } else {
                    showMessage(response.getReturnMessage(), false, null);
                }
            }
        });

        // 更新錢包密碼
        walletPasscodeCall = new ApiResponseHandler<>();
        walletPasscodeCall.attach(this);
        walletPasscodeCall.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiWalletPasscode>() {
            @Override
            public void onResponse(WalletApiWalletPasscode response, int statusCode) {
                // Saving the new passcode succeeded, so the success page opens.
                Navigator.getInstance().goPage(UiuxRevisePasswordActivity.this, "verifyPassCodeSuccess");
            }
        });

        // 驗證欲重設密碼是否正確
        forgetCall = new ApiResponseHandler<>();
        forgetCall.attach(this);
        forgetCall.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiVerifyForget>() {
            @Override
            public void onResponse(WalletApiVerifyForget response, int statusCode) {
                // A successful reset request only shows a message, and the user stays on this
                // screen.
                showResourceMessage(R.string.wallet_forget_passcode_api_success, false, null);
            }
        });

    }

    private void requestForgetPasscode() {
        cancelTask(forgetTask);
        showLoading(true);
        // The argument "0" is passed exactly as written.
        forgetTask = new TaskRunner<>(WalletApiLoader.verifyForget("0"),
                new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiVerifyForget>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiVerifyForget> response) {
                        showLoading(false);
                        forgetCall.handleResponse(response.getData(), response.getCode());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showLoading(false);
                        forgetCall.handleError(throwable);
                    }
                });
        forgetTask.execute();
    }

    /**
     * Second stage, reached from either a verified passcode or a fingerprint match. It clears the
     * pin, hides the forgot link, shows the notify text and replaces the complete callback with a
     * format check.
     */
    private void askPasscodeSetup() {
        notifyView.setVisibility(View.VISIBLE); // 開始顯示白話文密碼說明文字
        pinView.clearPin();
        pinView.setForgetPasswordVisible(false, null);
        pinView.setTexts("設定密碼", "請設定付款密碼以使用此功能", "");
        // The old passcode is verified, so the fingerprint prompt is not offered again on resume.
        if (fingerprintHelper != null) fingerprintHelper.release();
        // Setting the field to null makes onResume, onPause and onDestroy skip the released
        // helper.
        fingerprintHelper = null;

        pinView.setCompleteCallback(new SimplePinViewV2.CompleteCallback() {
            @Override
            public void onComplete(String password) {
                // isValidPasscode also receives pinView. On a failure the stage does not change
                // and an error appears in the third text slot.
                if(CommonUtils.isValidPasscode(password,pinView)){
                    Log.d("DEBUG_OP_LOG","complete");
                    confirmNewPasscode(password);
                }else{
                    pinView.setTexts(null,null,"密碼格式不符，請重新輸入！");
                }
            }
        });
    }

    /**
     * Third stage. The first entry is captured in firstPasscode. On a mismatch the stage stays and
     * shows an error, so the next entry is compared against the same first passcode.
     */
    private void confirmNewPasscode(final String firstPasscode) {
        pinView.clearPin();
        pinView.setTexts("設定密碼", "請再輸入一次以便確認", "");
        pinView.setCompleteCallback(new SimplePinViewV2.CompleteCallback() {
            @Override
            public void onComplete(String comfirmPasscode) {
                if(firstPasscode.equals(comfirmPasscode)){
                    Log.d("DEBUG_OP_LOG","complete pin");
                    cancelTask(walletPasscodeTask);
                    showLoading(true);
                    walletPasscodeTask = new TaskRunner<>(
                            WalletApiLoader.walletPasscode(comfirmPasscode, "Y", "0"),
                            new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiWalletPasscode>>() {
                                @Override
                                public void onSuccess(WalletApiLoader.ApiResult<WalletApiWalletPasscode> response) {
                                    showLoading(false);
                                    walletPasscodeCall.handleResponse(response.getData(),response.getCode());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showLoading(false);
                                    walletPasscodeCall.handleError(e);
                                }
                            }
                    );
                    walletPasscodeTask.execute();
                }else{
                    pinView.setTexts(null,null,"密碼與第一次輸入之密碼不符，請重新輸入！");
                }

            }
        });
    }

    private void verifyPasscode(String passcode) {
        // Any earlier verification task is cancelled before a new one starts for this entry.
        cancelTask(verifyPasscodeTask);
        showLoading(true);
        verifyPasscodeTask = new TaskRunner<>(
                WalletApiLoader.verifyPasscode(passcode, "0"),
                new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiVerifyPasscode>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiVerifyPasscode> response) {
                        showLoading(false);
                        verifyPasscodeCall.handleResponse(response.getData(),response.getCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        verifyPasscodeCall.handleError(e);
                    }
                }
        );
        verifyPasscodeTask.execute();
    }

    /**
     * Resets the first-stage prompts with the error. The complete callback is not touched, so the
     * next entry is verified again.
     */
    private void showPasscodeError(String errMsg) {
        pinView.setTexts("請輸入密碼", "", errMsg);
        pinView.clearPin();
    }

    private void startFingerprint() {
        // A FingerprintAuthenticator is built only on API 23 and above. Older devices get a toast,
        // and the helper stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintHelper = new FingerprintAuthenticator(this, new FingerprintAuthenticator.FingerprintCallback() {
                @Override
                public void onAuthenticated() {

                    // A fingerprint match skips the server check and goes straight to setting the
                    // new passcode.
                    askPasscodeSetup();
                }

                @Override
                public void onFailed() {
                }

                @Override
                public void onError(int errorCode, CharSequence errString) {
                    // The error text from the authenticator is shown as a short toast.
                    Toast.makeText(UiuxRevisePasswordActivity.this, errString, Toast.LENGTH_SHORT).show();
                }
            });

            // prepare runs here, before onCreate calls startListening.
            fingerprintHelper.prepare();
        } else {
            String notSupport = getString(R.string.wallet_phone_not_support_fingerprint);
            Toast.makeText(this, notSupport, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening restarts only if onPause stopped a live helper. The flag is then reset, so a
        // resume without a preceding pause does not restart it.
        if (fingerprintPaused && fingerprintHelper != null) fingerprintHelper.startListening();
        fingerprintPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listening stops whenever the screen leaves the foreground and starts again in onResume.
        // The helper is released in onDestroy.
        if (fingerprintHelper != null) {
            fingerprintHelper.stopListening();
            fingerprintPaused = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released first, then each task is cancelled before its handler is
        // released.
        if (fingerprintHelper != null) fingerprintHelper.release();

        cancelTask(verifyPasscodeTask);
        releaseHandler(verifyPasscodeCall);

        cancelTask(walletPasscodeTask);
        releaseHandler(walletPasscodeCall);

        cancelTask(forgetTask);
        releaseHandler(forgetCall);
    }
}
