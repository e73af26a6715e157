package tw.net.zalratec.m.openpoint.uiux_activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.storage.AppPrefs;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response._WA013_verify_passcode.WalletApiVerifyPasscode;
import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response._WA018_verify_forget.WalletApiVerifyForget;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import tw.net.zalratec.openpoint.uiux_task.usecase.WalletUseCase;
import tw.net.zalratec.mobile.openpoint.util.FingerprintAuthenticator;
import tw.net.zalratec.m.openpoint.view.SimplePinView;

/**
 * Pin entry screen for the wallet passcode. A verified passcode, or a fingerprint match, opens the
 * barcode screen and closes this one.
 */
public class UiuxWalletValidationActivity extends BaseActivity {
    private FingerprintAuthenticator fingerprintHelper;

    private TaskRunner<WalletUseCase.PasscodeUseCaseResult<WalletApiVerifyPasscode>> passcodeTask;
    private ApiResponseHandler<OpxasConvertResponse<WalletApiVerifyPasscode>> passcodeApi;

    private TaskRunner<WalletUseCase.PasscodeUseCaseResult<WalletApiVerifyForget>> forgetTask;
    private ApiResponseHandler<OpxasConvertResponse<WalletApiVerifyForget>> forgetApi;

    private SimplePinView pinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.uiux_wallet_validation_activity);

        titleBar.setMyTitle(getString(R.string.wallet_password_validation));
        titleBar.setMyBackground(R.drawable.bg_blue_96);

        initPasscodeApi();


        pinView = findViewById(R.id.wallet_validation_pin);
        pinView.setActivity(this);
        pinView.setCompleteCallback(new SimplePinView.PinCompleteCallback() {
            @Override
            public void onComplete(String passCode) {
                showProgress(true);
                // Any earlier verification still running is cancelled first, so only the most
                // recently entered pin produces a result.
                cancelTask(passcodeTask);
                passcodeTask = new TaskRunner<>(WalletUseCase.verifyPasscode(passCode), new TaskCallbacks.TaskCallback<WalletUseCase.PasscodeUseCaseResult<WalletApiVerifyPasscode>>() {
                    @Override
                    public void onSuccess(WalletUseCase.PasscodeUseCaseResult<WalletApiVerifyPasscode> result) {
                        showProgress(false);
                        passcodeApi.handleResult(result.getResponse(), result.getStatusCode());

                    }

                    @Override
                    public void onError(Throwable error) {
                        passcodeApi.handleError(error);
                    }
                });
                passcodeTask.execute();
            }
        });

        forgetApi = new ApiResponseHandler<>();
        forgetApi.setActivity(this);
        forgetApi.setOnSuccess(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<WalletApiVerifyForget>>() {

            @Override
            public void onResponse(OpxasConvertResponse<WalletApiVerifyForget> response, int requestId) {
                showAlert(R.string.wallet_forget_passcode_api_success, false, null);
            }
        });



        //忘記密碼點擊處理
        pinView.setForgetButton(true, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The forget-passcode request is sent only after the user confirms. Cancel just
                // closes the dialog.
                new AlertDialog.Builder(UiuxWalletValidationActivity.this)
                        .setMessage(R.string.wallet_forget_passcode_api_confirm)
                        .setNegativeButton(R.string.dialog_btn_cancel, null)
                        .setPositiveButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                requestForgetPasscode();
                            }
                        }).show();
            }
        });

        // Fingerprint is offered only when it is enabled in preferences. Pin entry stays active
        // alongside it.
        if (AppPrefs.isFingerprintEnabled()) {
            startFingerprintLogin();
        }

    }

    private void initPasscodeApi() {

        passcodeApi = new ApiResponseHandler<>();
        passcodeApi.setActivity(this);
        passcodeApi.setOnSuccess(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<WalletApiVerifyPasscode>>() {
            @Override
            public void onResponse(OpxasConvertResponse<WalletApiVerifyPasscode> data, int code) {
                // A redeem value of 0 maps to "N", and any other value, negative included, maps to
                // "Y". The barcode screen receives it as the "point2Cash" extra.
                String point2Cash = data.getData().getUseOpPointRedeem() == 0 ? "N" : "Y";
                openBarcodeScreen(point2Cash);
            }
        });
        passcodeApi.setOnFailure(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<WalletApiVerifyPasscode>>() {
            @Override
            public void onResponse(OpxasConvertResponse<WalletApiVerifyPasscode> data, int code) {
                // A failure without a data payload has no result code, so only the top-level
                // message is shown. The code checks below depend on this early return.
                if (data.getData() == null) {
                    showAlertText(data.getMessage(), false, null);
                    return;
                }

                // wrong passcode: stay on the pin screen and let the user retry
                if (data.getData().getResultCode().endsWith("0012") || data.getData().getResultCode().endsWith("0014")) {
                    showPinError(data.getData().getResultMessage());
                } else if (!data.getData().getResultCode().endsWith("0015") && !data.getData().getResultCode().endsWith("0016")) {
                    showAlertText(data.getMessage(), false, null);
                } else {
                    showAlertText(String.format(Locale.CHINESE, "%s(%s)",
                            data.getData().getResultMessage(),
                            data.getData().getResultCode()), false, null);
                }
            }
        });
    }

    private void showPinError(String error) {
        // Besides showing the error, this clears the entered digits so the user can retry without
        // leaving the screen.
        pinView.showError("請輸入密碼", "", error);
        pinView.reset();
    }

    private void requestForgetPasscode() {
        cancelTask(forgetTask);
        showProgress(true);
        forgetTask = new TaskRunner<>(WalletUseCase.verifyForget(),
                new TaskCallbacks.TaskCallback<WalletUseCase.PasscodeUseCaseResult<WalletApiVerifyForget>>() {
                    @Override
                    public void onSuccess(WalletUseCase.PasscodeUseCaseResult<WalletApiVerifyForget> result) {
                        showProgress(false);
                        forgetApi.handleResult(result.getResponse(), result.getStatusCode());
                    }

                    @Override
                    public void onError(Throwable error) {
                        showProgress(false);
                        forgetApi.handleError(error);
                    }
                }
        );
        forgetTask.execute();
    }

    private void startFingerprintLogin() {
        // The platform fingerprint API exists from API level 23. Older devices get a toast, keep
        // only pin entry, and fingerprintHelper stays null.
        if (Build.VERSION.SDK_INT >= 23) {
            fingerprintHelper = new FingerprintAuthenticator(this, new FingerprintAuthenticator.FingerprintCallback() {
                @Override
                public void onSucceeded() {
                    // Fingerprint success passes an empty point2Cash, so the barcode screen gets
                    // neither "N" nor "Y" on this path.
                    openBarcodeScreen("");
                }

                @Override
                public void onError(int i, CharSequence errString) {

                }

                @Override
                public void onFailed() {

                }
            });
            fingerprintHelper.authenticate();
        } else {
            Toast.makeText(this, getString(R.string.wallet_phone_not_support_fingerprint), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finishing right after the start keeps this screen off the back stack, so leaving the barcode
     * screen does not return to pin entry.
     */
    private void openBarcodeScreen(String point2Cash) {
        Intent intent = new Intent(this, UiuxWalletMyBarcodeActivity.class);
        intent.putExtra("point2Cash", point2Cash);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // fingerprintHelper is null whenever fingerprint was never started, so resume, pause and
        // release are all guarded.
        if (fingerprintHelper != null) {
            fingerprintHelper.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fingerprintHelper != null) {
            fingerprintHelper.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fingerprintHelper != null) {
            fingerprintHelper.release();
        }
        cancelTask(passcodeTask);
        releaseApi(passcodeApi);
        cancelTask(forgetTask);
        releaseApi(forgetApi);
    }
}
