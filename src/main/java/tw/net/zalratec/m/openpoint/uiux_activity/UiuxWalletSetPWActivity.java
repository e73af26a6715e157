/*
 * Sets a six-digit wallet passcode in two entries: the first pin is validated and stored, and the
 * pin view's callback is then replaced so a second entry is compared against it. A match sends the
 * passcode to the wallet API through a TaskRunner, and the response is routed into
 * passcodeSetRequest. Its success listener marks the passcode as present and then decides on
 * fingerprint use. Every exit after saving goes through finishWithPasscodeSaved.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import tw.net.zalratec.m.openpoint.R;
import app.misc.CommonUtils;
import app.preferences.AppPreferences;
import app.remote.WalletApiLoader;
import tw.net.zalratec.m.openpoint.common.EventConstants;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW012_wallet_passcode.WalletApiWalletPasscode;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import app.misc.EventPoster;
import tw.net.zalratec.mobile.openpoint.util.FingerprintAuthenticator;
import tw.net.zalratec.m.openpoint.view.SimplePinViewV2;

public class UiuxWalletSetPWActivity extends BaseActivity {

  private SimplePinViewV2 pinView;
  /**
   * The first entry, kept so the confirmation entry can be compared with it.
   */
  private String passcode;
  private ApiResponseHandler<WalletApiWalletPasscode> passcodeSetRequest;
  private TaskRunner<WalletApiLoader.ApiResult<WalletApiWalletPasscode>> setPasscodeTask;

  /**
   * Stays false unless setupFingerprint, on API 23 or later, finds a usable sensor; it is read
   * only after the server accepts the passcode.
   */
  private boolean fingerprintAvailable = false;
  private FingerprintAuthenticator fingerprintManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentLayout(R.layout.uiux_wallet_set_pw_activity);
    titleBar.setMyTitle(getString(R.string.wallet_password_setting));
    titleBar.setMyBackground(R.drawable.bg_blue_96);
    titleBar.setLeftButton(2, "", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    pinView = (SimplePinViewV2) findViewById(R.id.wallet_validation_pin);

    pinView = (SimplePinViewV2) findViewById(R.id.wallet_validation_pin);
    pinView.showKeyboard(this);
    pinView.setCompleteCallback(new SimplePinViewV2.CompleteCallback() {
      @Override
      public void onComplete(String code) {
        onPasscodeEntered(code);
      }
    });
    pinView.setSubTitle("請輸入一組六位數密碼，此密碼會用來進行付款或匯款。", true);
    pinView.hideAlert();

    // The handler has to exist before submitPasscode routes a response into it.
    initPasscodeRequest();

    fingerprintAvailable = false;
    // fingerprintAvailable is reset before setup, so devices below API 23 keep it false and skip
    // the fingerprint dialog.
    setupFingerprint();
  }

  private void initPasscodeRequest() {
    passcodeSetRequest = new ApiResponseHandler<>();
    passcodeSetRequest.bind(this);
    // Only a success listener is registered here.
    passcodeSetRequest.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiWalletPasscode>() {
      @Override
      public void onResponse(WalletApiWalletPasscode response, int statusCode) {
        // The flag is saved before any dialog, so the passcode counts as set even if the user
        // leaves during the fingerprint choice; WalletSettingActivity treats any value other than
        // "N" as present.
        AppPreferences.setHasPasscode("Y");
        if (fingerprintAvailable) {
          new AlertDialog.Builder(UiuxWalletSetPWActivity.this)
            .setTitle("注意")
            .setMessage(getString(R.string.wallet_finger_print_verify_text))
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
              @Override
              public void onCancel(DialogInterface dialog) {
                AppPreferences.setTouchIdEnabled(false);
                finishWithPasscodeSaved();
              }
            })
            .setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                AppPreferences.setTouchIdEnabled(false);
                finishWithPasscodeSaved();
              }
            })
            .setPositiveButton("使用", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Finishing is left to the authenticator callbacks: onAuthenticated turns touch ID
                // on, and onCancelled finishes without changing the flag.
                fingerprintManager.authenticate();
              }
            }).show();
        } else {
          AppPreferences.setTouchIdEnabled(false);
          finishWithPasscodeSaved();
        }
      }
    });
  }

  private void finishWithPasscodeSaved() {
    // Posts PASSCODE_SET before finishing so subscribers learn that a passcode now exists.
    EventPoster.postCode(Integer.valueOf(EventConstants.PASSCODE_SET));
    finish();
  }

  /**
   * If isValidPasscode rejects the first entry, the method returns and the original callback
   * stays, so the user simply types again. After acceptance the callback is replaced. For example,
   * a first entry of 123456 followed by 123465 shows an alert and clears the pin, and the next
   * entry is still compared with 123456; the first step does not restart.
   */
  private void onPasscodeEntered(String code) {
    if (!CommonUtils.isValidPasscode(code, pinView)) {
      return;
    }
    passcode = code;
    pinView.setSubTitle("請再輸入一次密碼", true);
    pinView.clearPin();
    pinView.setCompleteCallback(new SimplePinViewV2.CompleteCallback() {
      @Override
      public void onComplete(String code) {
        if (passcode.equals(code)) {
          submitPasscode();
        } else {
          pinView.setAlert("密碼錯誤，請重新輸入！", true, true);
          pinView.clearPin();
        }
      }
    });
  }

  /**
   * Cancels any earlier submission first. Loading stays shown until one of the callbacks hides it,
   * then success passes the data and status code to passcodeSetRequest and an error goes to its
   * handleError.
   */
  private void submitPasscode() {
    cancelTask(setPasscodeTask);
    showLoading(true);
    setPasscodeTask = new TaskRunner<>(
      WalletApiLoader.walletPasscode(passcode, "Y", "0"),
      new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiWalletPasscode>>() {
        @Override
        public void onSuccess(WalletApiLoader.ApiResult<WalletApiWalletPasscode> result) {
          showLoading(false);
          passcodeSetRequest.handleResponse(result.getData(), result.getCode());
        }

        @Override
        public void onError(Throwable throwable) {
          showLoading(false);
          passcodeSetRequest.handleError(throwable);
        }
      }
    );
    setPasscodeTask.execute();
  }

  private void setupFingerprint() {
    // Below API 23 no authenticator is created and a toast says the phone lacks fingerprint
    // support. fingerprintManager stays null, which the lifecycle methods check for.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // 6.0 or higher
      fingerprintManager = new FingerprintAuthenticator(this, new FingerprintAuthenticator.FingerprintCallback() {
        @Override
        public void onError(int errorCode, CharSequence errString) {

        }

        @Override
        public void onAuthenticated() {
          AppPreferences.setTouchIdEnabled(true);
          finishWithPasscodeSaved();
        }

        @Override
        public void onCancelled() {
          finishWithPasscodeSaved();
        }
      });
      fingerprintAvailable = fingerprintManager.isAvailable();
    } else {
      Toast.makeText(this, getString(R.string.wallet_phone_not_support_fingerprint),
        Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Null here means a device below API 23, where there is nothing to resume.
    if (fingerprintManager != null) {
      fingerprintManager.resume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (fingerprintManager != null) {
      fingerprintManager.stop();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the sensor, the pending submission and the response handler when the screen is
    // destroyed.
    if (fingerprintManager != null) {
      fingerprintManager.stop();
    }
    cancelTask(setPasscodeTask);
    cancelRequest(passcodeSetRequest);
  }
}
