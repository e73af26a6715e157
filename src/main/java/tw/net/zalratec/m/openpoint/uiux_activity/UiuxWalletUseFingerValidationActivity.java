/*
 * Asks for the wallet passcode and returns RESULT_OK to the caller once the server verifies it.
 * Each completed pin entry cancels any earlier verification, shows loading and runs a verify task.
 * Its result goes to verifyRequest, whose success listener finishes with RESULT_OK and whose fail
 * listener picks the feedback by the server's return code.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.os.Bundle;

import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW013_verify_passcode.WalletApiVerifyPasscode;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import app.remote.WalletApiLoader;
import tw.net.zalratec.m.openpoint.view.SimplePinViewV2;

public class UiuxWalletUseFingerValidationActivity extends BaseActivity {

  private SimplePinViewV2 pinView;
  private ApiResponseHandler<WalletApiVerifyPasscode> verifyRequest;
  private TaskRunner<WalletApiLoader.ApiResult<WalletApiVerifyPasscode>> verifyTask;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.uiux_wallet_change_pw_validation_activity);
    titleBar.setMyTitle(getString(R.string.wallet_password_validation));
    titleBar.setMyBackground(R.drawable.bg_blue_96);
    // 不提供關閉

    initVerifyRequest();

    pinView = (SimplePinViewV2) findViewById(R.id.wallet_validation_pin);
    pinView.showKeyboard(this);
    pinView.setCompleteCallback(new SimplePinViewV2.CompleteCallback() {
      @Override
      public void onComplete(final String code) {
        // A new entry cancels a verification still in flight, so only the latest code's result is
        // handled.
        cancelTask(verifyTask);
        showLoading(true);
        verifyTask = new TaskRunner<>(WalletApiLoader.verifyPasscode(code, "0"),
          new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiVerifyPasscode>>() {
            @Override
            public void onSuccess(WalletApiLoader.ApiResult<WalletApiVerifyPasscode> result) {
              showLoading(false);
              verifyRequest.handleResponse(result.getData(), result.getCode());
            }

            @Override
            public void onError(Throwable throwable) {
              showLoading(false);
              verifyRequest.handleError(throwable);
            }
          });
        verifyTask.execute();
      }
    });
  }

  private void initVerifyRequest() {
    verifyRequest = new ApiResponseHandler<>();
    verifyRequest.bind(this);
    verifyRequest.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiVerifyPasscode>() {
      @Override
      public void onResponse(WalletApiVerifyPasscode response, int statusCode) {
        returnResult();
      }
    });
    verifyRequest.setOnFailListener(new ApiCallbacks.ApiResponseListener<WalletApiVerifyPasscode>() {
      @Override
      public void onResponse(WalletApiVerifyPasscode response, int statusCode) {
        // Return codes are matched by suffix. Codes ending in 0012 or 0014 keep the user on the
        // pin view with the message and a cleared pin. Codes ending in 0015 or 0016 show an alert
        // with the code appended, so message "X" with code "E0015" becomes "X(E0015)". A null or
        // any other code shows only the message.
        if (response.getReturnCode() == null) {
          showAlert(response.getReturnMessage(), false, null);
        } else if (response.getReturnCode().endsWith("0012") ||
          response.getReturnCode().endsWith("0014")) {
          showPinError(response.getReturnMessage());
        } else if (response.getReturnCode().endsWith("0015") ||
          response.getReturnCode().endsWith("0016")) {
          showAlert(String.format(Locale.CHINESE, "%s(%s)", response.getReturnMessage(), response.getReturnCode()), false, null);
        } else {
          showAlert(response.getReturnMessage(), false, null);
        }
      }
    });
  }

  private void showPinError(String text) {
    // The error goes in as the third text, and the pin is cleared so the user can try again
    // without leaving the screen.
    pinView.setTexts("請輸入密碼", "", text);
    pinView.clearPin();
  }

  private void returnResult() {
    // RESULT_OK is the only result this screen sets; leaving any other way gives the caller the
    // default RESULT_CANCELED.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels the verify task and handler on teardown so no response is left pending for this
    // activity.
    cancelTask(verifyTask);
    cancelRequest(verifyRequest);
  }
}
