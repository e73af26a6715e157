/*
 * Shows the outcome of a top-up, passed as a TopupSocketResult in the TOPUPSOCKETRESULT_DATA
 * extra. The result's action code picks one of three panels. Actions 101 and 201 show cash details
 * through showResult. Action 102 shows the invoice panel and stores the type, coin total, limits
 * and merchant name in fields. Actions 103 and 202 show the failure panel with the returned
 * message. The confirm button and the back key both call navigateByType with the stored topUpType.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import app.base2.BaseActivity2;

import ui.listener.EntranceRouter;

import res.LayoutResourceIds;
import app.res.ResourceIds;
import res.StringResourceIds;

import topup.result.TopupSocketResult;

import tw.com.quanodex.weldefen.framework.register.VerifyAccountWithBankAccountActivity;
import tw.com.quanodex.weldefen.framework.user.model.UserInfo;

import app.auth.AppUtils;

public class TopupSocketResultActivity extends BaseActivity2 {

    public static final int TYPE_NONE = 0;

    public LinearLayout llCash;
    public LinearLayout llInvoice;
    public LinearLayout llFail;
    public TextView txtShopName, txtAmount;
    public TextView titleText;
    public TextView failTitleText;
    public TextView txtDate, txtLimit, txtChangeLimit, txtCoinsAmount, txtRtnMsg, txtAvailableTopUp;
    public Button btnOK;

    /**
     * Only the 102 path sets this. Every other action leaves it at 0, so confirm and back fall
     * through to AppUtils.finishLoginActivities.
     */
    public int topUpType = 0;
    /**
     * Filled only on the 102 path, and forwarded by navigateByType when the type is 1.
     */
    public int topUpLimit, availableTopUp, totalCoins;
    public String merchantName;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        setContentView(LayoutResourceIds.activityTopupSocketResult);
        initToolbar();

        llCash = (LinearLayout) findViewById(ResourceIds.cashResultLayout);
        llInvoice = (LinearLayout)findViewById(ResourceIds.invoiceResultLayout);
        llFail = (LinearLayout)findViewById(ResourceIds.failResultLayout);

        titleText = (TextView)findViewById(ResourceIds.resultTitleText);
        failTitleText = (TextView)findViewById(ResourceIds.failTitleText);
        txtShopName = (TextView)findViewById(ResourceIds.merchantNameText);
        txtAmount = (TextView)findViewById(ResourceIds.tranAmountText);
        txtDate = (TextView)findViewById(ResourceIds.createDateText);
        txtAvailableTopUp = (TextView)findViewById(ResourceIds.availableTopUpText);
        txtLimit = (TextView)findViewById(ResourceIds.topUpLimitText);
        txtCoinsAmount = (TextView) findViewById(ResourceIds.coinsAmountText);
        txtChangeLimit = (TextView) findViewById(ResourceIds.changeLimitText);

        btnOK = (Button)findViewById(ResourceIds.confirmButton);
        txtRtnMsg = (TextView)findViewById(ResourceIds.rtnMsgText);

        Intent intent = getIntent();
        if(intent != null)
        {
            // If the extra is missing or holds another type, no panel is changed and topUpType
            // stays 0.
            Serializable object = intent.getSerializableExtra("TOPUPSOCKETRESULT_DATA");

            if(object instanceof TopupSocketResult)
            {
                TopupSocketResult data = (TopupSocketResult)object;

                // The action is matched as a string. An action not listed here shows nothing and
                // leaves topUpType at 0.
                switch (data.getAction()) {
                    case "101":
                        showResult(data, false);
                        break;

                    case "201":
                        showResult(data, true);
                        break;

                    case "102":
                        llInvoice.setVisibility(View .VISIBLE);

                        topUpType = data.getTopUpType();
                        totalCoins = data.getTotalCoins();
                        availableTopUp = data.getAvailableTopUp();
                        topUpLimit = data.getTopUpLimit();
                        merchantName = data.getMerchantName();

                        // The confirm button text changes only on this path; the others keep the
                        // layout's label.
                        btnOK.setText(getString(StringResourceIds.invoiceResultButton));
                        break;

                    case "103":
                        llFail.setVisibility(View.VISIBLE);
                        txtRtnMsg.setText(data.getRtnMsg());
                        break;

                    case "202":
                        llFail.setVisibility(View.VISIBLE);
                        // Action 202 differs from 103 only in replacing the failure title.
                        failTitleText.setText(StringResourceIds.socketFailTitle);
                        txtRtnMsg.setText(data.getRtnMsg());
                        break;
                }
            }
        }

        // Hides the toolbar's left arrow, leaving the confirm button and the back key as the ways
        // out.
        toolbar.setLeftArrowVisibility_TextView(false);
        btnOK.setOnClickListener(v -> onConfirmClicked(v));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key navigates, and default key handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateByType(topUpType);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onConfirmClicked(final View v) {
        navigateByType(topUpType);
    }

    /**
     * Reached only from the change-limit link that showResult wires up. It starts the verification
     * screen with request code 999.
     */
    private void openBankVerification(final View v) {
        startActivityForResult(
                new Intent(this, VerifyAccountWithBankAccountActivity.class),
                999);
    }

    /**
     * Type 1 opens AmountTopupActivity with a TOPUP_UI marker and the TOPUP_CASH_* extras taken
     * from the stored fields. Type 2 opens Topup_ShowQRCodeActivity. Both cases finish this screen
     * and return. Any other value, including the default 0, only calls
     * AppUtils.finishLoginActivities and does not call finish here.
     */
    public final void navigateByType(int type) {
        Intent intent;
        switch (type) {
            case 1:
                intent = new Intent(this, AmountTopupActivity.class);
                intent.putExtra("TOPUP_UI", "TOPUP_CASH_AMOUNT");
                intent.putExtra("TOPUP_CASH_TotalCoins", totalCoins);
                intent.putExtra("TOPUP_CASH_AvailableTopUp", availableTopUp);
                intent.putExtra("TOPUP_CASH_TopUpLimit", topUpLimit);
                intent.putExtra("TOPUP_CASH_MerchantName", merchantName);
                startActivity(intent);
                finish();
                return;
            case 2:
                intent = new Intent(this, Topup_ShowQRCodeActivity.class);
                // This intent carries no TOPUP_CASH_QRCODE extra, so the target takes its non-cash
                // branch.
                intent.putExtra("TOPUP_INVOICE_QRCODE", "TOPUP_INVOICE_QRCODE");
                startActivity(intent);
                finish();
                return;
        }

        AppUtils.finishLoginActivities();
    }

    /**
     * Fills the cash panel for both 101 and 201; isSuccess only picks the title string. A
     * non-empty store name is combined with the merchant name through the merchantStoreName
     * format. A null or empty store name shows the merchant name alone.
     */
    public final void showResult(TopupSocketResult data, boolean isSuccess){
        llCash.setVisibility(View.VISIBLE);

        if (data.getStoreName() != null && !data.getStoreName().equals(""))
        {
            txtShopName.setText(getString(StringResourceIds.merchantStoreName, data.getMerchantName(), data.getStoreName()));
        }
        else
        {
            txtShopName.setText(data.getMerchantName());
        }

        titleText.setText(isSuccess ? StringResourceIds.successResultTitle : StringResourceIds.resultTitle);

        txtAmount.setText(AppUtils.formatAmount(data.getTranAmount()));
        txtDate.setText(data.getCreateDate());
        // The coin total, available amount and limit are turned into strings with String.valueOf
        // and placed into their format resources.
        txtCoinsAmount.setText(getString(StringResourceIds.totalCoinsFormat, String.valueOf(data.getTotalCoins())));
        txtAvailableTopUp.setText(getString(StringResourceIds.availableTopUpFormat, String.valueOf(data.getAvailableTopUp())));
        txtLimit.setText(getString(StringResourceIds.topUpLimitFormat, String.valueOf(data.getTopUpLimit())));

        UserInfo userInfo = EntranceRouter.loadUserInfo(this);
        String memberClass = userInfo.getMemberClass();
        // setFlags replaces the paint's existing flags with the underline flag alone.
        txtChangeLimit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The change-limit link shows only when the member class is "01" and the limit is exactly
        // 10000. For example, class "01" with a limit of 20000 hides it.
        if(memberClass.equals("01") && data.getTopUpLimit() == 10000) {
            txtChangeLimit.setVisibility(View.VISIBLE);
        } else {
            txtChangeLimit.setVisibility(View.GONE);
        }

        // The listener is set even when the link is GONE, but a hidden view receives no clicks.
        txtChangeLimit.setOnClickListener(v -> openBankVerification(v));
    }

}
