/*
 * Asks for the wallet passcode, and optionally a fingerprint, before opening the member barcode
 * screen. A finished PIN starts a verifyPasscode task whose result goes to passcodeApi. Its
 * success listener opens UiuxWalletMyBarcodeActivity and closes this screen. Its fail listener
 * either resets the PIN view or shows an alert. The forgot-password link shows a confirm dialog
 * and then runs a separate verifyForget task through forgetApi. Both task fields are kept so they
 * can be passed to cancelTask before being replaced and again in onDestroy.
 */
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
import app.preferences.AppPreferences;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW013_verify_passcode.WalletApiVerifyPasscode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW018_verify_forget.WalletApiVerifyForget;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import app.remote.WalletApiLoader;
import tw.net.zalratec.mobile.openpoint.util.FingerprintAuthenticator;
import tw.net.zalratec.m.openpoint.view.SimplePinViewV2;

public class UiuxWalletValidationActivity extends BaseActivity {
    private FingerprintAuthenticator fingerprintHelper;

    /**
     * Each request pairs a TaskRunner that performs the call with an ApiResponseHandler whose
     * listeners act on the result; the passcode pair and the forget pair are independent.
     */
    private TaskRunner<WalletApiLoader.ApiResult<WalletApiVerifyPasscode>> passcodeTask;
    private ApiResponseHandler<WalletApiVerifyPasscode> passcodeApi;

    private TaskRunner<WalletApiLoader.ApiResult<WalletApiVerifyForget>> forgetTask;
    private ApiResponseHandler<WalletApiVerifyForget> forgetApi;

    private SimplePinViewV2 pinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.uiux_wallet_validation_activity);

        titleBar.setMyTitle(getString(R.string.wallet_password_validation));
        titleBar.setMyBackground(R.drawable.bg_blue_96);

        // Must run before the PIN callback below is registered, because onComplete dereferences
        // passcodeApi.
        initPasscodeApi();


        pinView = findViewById(R.id.wallet_validation_pin);
        pinView.showKeyboard(this);
        pinView.setCompleteCallback(new SimplePinViewV2.CompleteCallback() {
            @Override
            public void onComplete(String passCode) {
                showLoading(true);
                // The previous passcode task is handed to cancelTask before the field is
                // overwritten, so a PIN completed twice does not leave an earlier reference
                // behind.
                cancelTask(passcodeTask);
                passcodeTask = new TaskRunner<>(WalletApiLoader.verifyPasscode(passCode, "0"), new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiVerifyPasscode>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiVerifyPasscode> result) {
                        showLoading(false);
                        // The handler picks the success or the fail listener set up in
                        // initPasscodeApi from the returned data and code.
                        passcodeApi.handleResponse(result.getData(), result.getCode());

                    }

                    @Override
                    public void onError(Throwable error) {
                        showLoading(false);
                        passcodeApi.handleError(error);
                    }
                });
                passcodeTask.execute();
            }
        });

        forgetApi = new ApiResponseHandler<>();
        forgetApi.attach(this);
        // Only a success listener is registered here; a failed forget request falls to the
        // handler's own handling.
        forgetApi.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiVerifyForget>() {

            @Override
            public void onResponse(WalletApiVerifyForget response, int requestId) {
                showAlert(R.string.wallet_forget_passcode_api_success, false, null);
            }
        });



        //忘記密碼點擊處理
        pinView.setForgetPasswordVisible(true, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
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

        // The fingerprint prompt runs alongside the PIN keyboard, so either path can open the
        // barcode screen.
        if (AppPreferences.isTouchIdEnabled()) {
            startFingerprintLogin();
        }

    }

    /**
     * Sets up passcodeApi's listeners; a valid passcode leaves this screen, while rejected codes
     * are split by their last four characters.
     */
    private void initPasscodeApi() {

        passcodeApi = new ApiResponseHandler<>();
        passcodeApi.attach(this);
        passcodeApi.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiVerifyPasscode>() {
            @Override
            public void onResponse(WalletApiVerifyPasscode data, int code) {
                // A pointRedeem of "0" sends "N" to the barcode screen, and any other value, null
                // included, sends "Y".
                String point2Cash = "0".equals(data.getResult().getPointRedeem()) ? "N" : "Y";
                openBarcodeScreen(point2Cash);
            }
        });
        passcodeApi.setOnFailListener(new ApiCallbacks.ApiResponseListener<WalletApiVerifyPasscode>() {
            @Override
            public void onResponse(WalletApiVerifyPasscode data, int code) {
                // With no return code there is nothing to match, so only the message is shown.
                if (data.getReturnCode() == null) {
                    showAlertText(data.getReturnMessage(), false, null);
                    return;
                }

                // wrong passcode: stay on the pin screen and let the user retry
                if (data.getReturnCode().endsWith("0012") || data.getReturnCode().endsWith("0014")) {
                    showPinError(data.getReturnMessage());
                } else if (!data.getReturnCode().endsWith("0015") && !data.getReturnCode().endsWith("0016")) {
                    showAlertText(data.getReturnMessage(), false, null);
                } else {
                    showAlertText(String.format(Locale.CHINESE, "%s(%s)",
                            data.getReturnMessage(),
                            data.getReturnCode()), false, null);
                }
            }
        });
    }

    /**
     * Keeps the user on the PIN screen: it swaps the server message into the view's error text and
     * empties the entered digits for a retry.
     */
    private void showPinError(String error) {
        pinView.setTexts("請輸入密碼", "", error);
        pinView.clearPin();
    }

    private void requestForgetPasscode() {
        // The earlier forget task is cancelled before a new one is created, and loading is shown
        // until either callback hides it.
        cancelTask(forgetTask);
        showLoading(true);
        forgetTask = new TaskRunner<>(WalletApiLoader.verifyForget("0"),
                new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiVerifyForget>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiVerifyForget> result) {
                        showLoading(false);
                        forgetApi.handleResponse(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable error) {
                        showLoading(false);
                        forgetApi.handleError(error);
                    }
                }
        );
        forgetTask.execute();
    }

    private void startFingerprintLogin() {
        // Fingerprint authentication needs API 23 or higher; below that only a toast is shown and
        // fingerprintHelper stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintHelper = new FingerprintAuthenticator(this, new FingerprintAuthenticator.FingerprintCallback() {
                @Override
                public void onSucceeded() {
                    // This path passes an empty point2Cash instead of the "Y" or "N" derived from
                    // a passcode response.
                    openBarcodeScreen("");
                }

                @Override
                public void onError(int errorCode, CharSequence errString) {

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
     * The barcode screen is started and this activity finishes, so back navigation does not return
     * to the PIN entry.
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
        // fingerprintHelper is null when touch ID is off or the API level is too low, so every
        // lifecycle call is guarded.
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
        // Both tasks and both handlers are released here, matching the attach calls made in
        // onCreate.
        cancelTask(passcodeTask);
        releaseApi(passcodeApi);
        cancelTask(forgetTask);
        releaseApi(forgetApi);
    }
}
