/*
 * Shows a failed payment-barcode trade. createIntent puts a PaymentBarcodeTradeDetail under
 * "key_detail", and onCreate reads it back, sets up the title bar, binds the views, and then calls
 * bindDetail. bindDetail fills in the pay time, payment message and error code from the detail's
 * result. The back button either just finishes or first navigates home, depending on
 * GlobalApplication.mainActivityOpen.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.link.Navigator;
import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW000_get_payment_barcode_trade_detail.PaymentBarcodeTradeDetail;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public class MessageTradeFailActivity extends BaseActivity {

    private TextView titleView;
    private TextView subTitleView;
    private TextView contentView;
    private TextView subContentView;

    private PaymentBarcodeTradeDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化View
        inflateContent(R.layout.message_trade_fail_activity);

        // detail stays null if the extra is absent; bindDetail checks for that case.
        readDetail(getIntent());

        //設定返回鍵
        titleBar.setLeftButton(2, null, this::onBackClick);
        titleBar.setMyTitle(getString(R.string.wallet_openpoint_wallet));

        //取得元件
        titleView = findViewById(R.id.message_title);
        subTitleView = findViewById(R.id.message_sub_title);
        subContentView = findViewById(R.id.message_sub_content);
        contentView = findViewById(R.id.message_content);

        bindDetail();
    }

    private void onBackClick(View view) {
        // When mainActivityOpen is false, the handler goes to the "HOMAA" page through Navigator
        // before finishing, instead of only finishing.
        if (GlobalApplication.mainActivityOpen) {
            finish();
        } else {
            goToHomePage();
        }

    }

    /**
     * 回首頁
     */
    private void goToHomePage() {
        GoPageModel goPageModel = new GoPageModel("HOMAA", null);
        Navigator.getInstance().goPage(MessageTradeFailActivity.this, goPageModel);
        finish();
    }

    public static Intent createIntent(Context context, PaymentBarcodeTradeDetail detail) {
        Intent intent = new Intent(context, MessageTradeFailActivity.class);
        intent.putExtra("key_detail", detail);
        return intent;
    }

    private void readDetail(Intent value) {
        detail = value.getParcelableExtra("key_detail");
    }

    /**
     * The title is always set. The time, message and error code are filled in only when both
     * detail and its result are non-null; the error code goes through nullToEmpty before it is
     * formatted into the label.
     */
    private void bindDetail() {
        titleView.setText("交易失敗");
        if(detail != null) {
            PaymentBarcodeTradeDetail.Result result = detail.getResultValue();
            if(result != null) {
                subTitleView.setText(CommonUtils.formatDateTime(result.getPaytime()));
                contentView.setText(result.getPaymentMessage());
                subContentView.setText(String.format("錯誤代碼：%s", CommonUtils.nullToEmpty(result.getErrorCode())));
            }
        }
    }
}
