/*
 * Lets the member view and register a mobile invoice carrier number. On open, the current barcode
 * is fetched and placed in the input. The register button validates the typed number and sends it
 * as a modification request. When the reply carries a barcode, it shows a success message and
 * posts INVOICE_UPDATED. Both requests run as TaskRunner tasks, each cancelled before being
 * replaced and again on destroy.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.common.EventConstants;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import app.nav.TypeMarker;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import app.misc.CommonUtils;
import app.remote.MemberRequest;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPModifyMobileBarcode;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMobileBarcode;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import app.misc.EventPoster;
import app.link.Navigator;

@TypeMarker
public class UiuxInvoiceSettingActivity extends BaseActivity {

  // region: Field

  private TextView cardInput;
  private Button forgetButton;
  private Button registerButton;
  private TextView questionLink;

  //APIs 相關
  private TaskRunner<MemberRequest.MemberResult<OPQueryMobileBarcode>> loadInvoiceTask;
  private TaskRunner<MemberRequest.MemberResult<OPModifyMobileBarcode>> registerTask;

  // endregion


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentLayout(R.layout.uiux_invoice_setting_activity);
    toolbar.setMyTitle(getString(R.string.wallet_invoice_setting));
    toolbar.setMyBackground(R.drawable.bg_blue_96);


    cardInput = (TextView) findViewById(R.id.wallet_payment_invoice_input);

    forgetButton = (Button) findViewById(R.id.wallet_invoice_forget);
    registerButton = (Button) findViewById(R.id.wallet_invoice_register);
    questionLink = (TextView) findViewById(R.id.wallet_payment_question);

    // Underlines the help text so it reads as a link.
    questionLink.setPaintFlags(questionLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    // Forces typed letters to uppercase, so the value that is validated and sent is uppercase.
    cardInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});


    questionLink.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Navigator.getInstance()
            .goPage(UiuxInvoiceSettingActivity.this, "QueryQA.html", null, false, 0, false, 0);
      }
    });

    registerButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submitRegistration();
      }
    });


    loadInvoiceNumber();
  }


  private void submitRegistration() {
    String invoiceNumber = cardInput.getText().toString();

    // An invalid number stops here with a dialog and no request; the dialog text states the
    // expected format.
    if (!AppUtils.isValidCarrierNumber(invoiceNumber)) {
      new AlertDialog.Builder(this)
          .setMessage("輸入載具號碼不符合規定\n(長度為8位 且必須是 '/' 開頭)")
          .setPositiveButton(R.string.dialog_btn_ok, null).show();
      return;
    }


    showLoading(true);
    // Cancels a still-running earlier submit so that only one registration is pending.
    cancelTask(registerTask);

    registerTask = new TaskRunner<>(
        MemberRequest.newModifyMobileBarcode(invoiceNumber, "I"),
        new TaskCallbacks.TaskCallback<MemberRequest.MemberResult<OPModifyMobileBarcode>>() {
          @Override
          public void onSuccess(MemberRequest.MemberResult<OPModifyMobileBarcode> result) {
            showLoading(false);

            // Success is reported only when the reply includes a barcode; otherwise the loader is
            // simply hidden and nothing else is shown.
            if (result.getData() != null
                && result.getData().getPayload() != null
                && result.getData().getPayload().getMobileBarcode() != null) {
              showMessage("儲存成功", true, null);
              EventPoster.postCode(EventConstants.INVOICE_UPDATED);
            }
          }

          @Override
          public void onError(Throwable throwable) {
            showLoading(false);
            String msg = CommonUtils.RETRY_MESSAGE;
            // A network I/O failure gets a network message; any other error gets the shared retry
            // message.
            if (throwable instanceof IOException) {
              msg = "網路異常，請稍候再試";
            }
            showMessage(msg, false, null);
          }
        });

    registerTask.execute();
  }


  private void loadInvoiceNumber() {
    // No loader is shown for this initial fetch.
    cancelTask(loadInvoiceTask);

    loadInvoiceTask = new TaskRunner<>(
        MemberRequest.newQueryMobileBarcode(),
        new TaskCallbacks.TaskCallback<MemberRequest.MemberResult<OPQueryMobileBarcode>>() {
          @Override
          public void onSuccess(MemberRequest.MemberResult<OPQueryMobileBarcode> result) {
            // A reply without a barcode leaves the input as it was.
            if (result.getData() != null
                && result.getData().getPayload() != null
                && result.getData().getPayload().getMobileBarcode() != null) {
              cardInput.setText(result.getData().getPayload().getMobileBarcode());
            }
          }

          @Override
          public void onError(Throwable throwable) {
            showLoading(false);
          }
        });

    loadInvoiceTask.execute();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    cancelTask(loadInvoiceTask);
    cancelTask(registerTask);
  }

}
