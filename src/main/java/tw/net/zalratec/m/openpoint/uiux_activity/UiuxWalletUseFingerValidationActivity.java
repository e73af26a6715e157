package tw.net.zalratec.m.openpoint.uiux_activity;

import android.os.Bundle;

import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response._WA013_verify_passcode.WalletApiVerifyPasscode;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import tw.net.zalratec.openpoint.uiux_task.usecase.WalletUseCase;
import tw.net.zalratec.m.openpoint.view.SimplePinView;

/**
 * Verifies the wallet passcode and finishes with RESULT_OK on success. No close button is set on
 * the title bar.
 */
public class UiuxWalletUseFingerValidationActivity extends BaseActivity {

  private SimplePinView pinView;
  private ApiResponseHandler<OpxasConvertResponse<WalletApiVerifyPasscode>> verifyRequest;
  private TaskRunner<WalletUseCase.PasscodeUseCaseResult<WalletApiVerifyPasscode>> verifyTask;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.uiux_wallet_change_pw_validation_activity);
    titleBar.setMyTitle(getString(R.string.wallet_password_validation));
    titleBar.setMyBackground(R.drawable.bg_blue_96);
    // 不提供關閉

    initVerifyRequest();

    pinView = (SimplePinView) findViewById(R.id.wallet_validation_pin);
    pinView.init(this);
    // Each completed entry starts a verify call. Any call still running is cancelled first.
    pinView.setCompleteCallback(new SimplePinView.PinCompleteCallback() {
      @Override
      public void onComplete(final String code) {
        cancelTask(verifyTask);
        showLoading(true);
        verifyTask = new TaskRunner<>(WalletUseCase.verifyPasscode(code),
          new TaskCallbacks.TaskCallback<WalletUseCase.PasscodeUseCaseResult<WalletApiVerifyPasscode>>() {
            @Override
            public void onSuccess(WalletUseCase.PasscodeUseCaseResult<WalletApiVerifyPasscode> result) {
              showLoading(false);
              verifyRequest.handleResponse(result.getResponse(), result.getCode());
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
    verifyRequest.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<WalletApiVerifyPasscode>>() {
      @Override
      public void onResponse(OpxasConvertResponse<WalletApiVerifyPasscode> response, int statusCode) {
        returnResult();
      }
    });
    verifyRequest.setOnFailListener(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<WalletApiVerifyPasscode>>() {
      @Override
      public void onResponse(OpxasConvertResponse<WalletApiVerifyPasscode> response, int statusCode) {
        // Without data, only the top-level return message is shown.
        if (response.getData() == null) {
          showAlert(response.getReturnMessage(), false, null);
        } else if (response.getData().getStatusCode().endsWith("0012") ||
          response.getData().getStatusCode().endsWith("0014")) {
          // Status codes are matched by suffix only. Codes ending 0012 or 0014 clear the pin and
          // show the message inline so the user can type again.
          showPinError(response.getData().getStatusMessage());
        } else if (response.getData().getStatusCode().endsWith("0015") ||
          response.getData().getStatusCode().endsWith("0016")) {
          // Codes ending 0015 or 0016 show the message with the full code appended, as
          // "message(code)".
          showAlert(String.format(Locale.CHINESE, "%s(%s)", response.getData().getStatusMessage(), response.getData().getStatusCode()), false, null);
        } else {
          showAlert(response.getReturnMessage(), false, null);
        }
      }
    });
  }

  private void showPinError(String text) {
    // Resets the prompt, empties the middle text and clears the entered digits.
    pinView.setTexts("請輸入密碼", "", text);
    pinView.clear();
  }

  private void returnResult() {
    // RESULT_OK is the only signal the caller gets that verification passed.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    cancelTask(verifyTask);
    cancelRequest(verifyRequest);
  }
}
