/*
 * Shows the outcome of a QR payment from the extras written by DoQRPaymentHandler. When
 * ShopPaymentResultActivity_SUCCESS holds its own name, the success layout is shown and
 * ShopPaymentResultActivity_DATA is parsed as ResDecDoQRPayment JSON. Otherwise DATA is shown as
 * the failure message. The confirm button calls AppUtils.finishLoginActivities.
 */
package tw.com.quanodex.weldefen.framework.payment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.LogBuilders;
import app.auth.AppUtils;
import app.auth.JsonUtil;
import app.base2.BaseActivity2;
import app.res.ColorIds;
import app.res.DrawableIds;
import res.LayoutIds;
import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.api.res.model.ResDecDoQRPayment;
import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class ShopPaymentResultActivity extends BaseActivity2 {
    public TextView dateView, totalAmountView, merchantNameView, tradeNoView, amountView, statusView, failureMessageView;
    public Button confirmButton;
    public ImageView statusIcon;
    public LinearLayout successLayout,failureLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityShopPaymentResult);
        initToolbar();
        ToolbarLayout toolbarLayout = (ToolbarLayout) findViewById(ResourceIds.toolbarLayout);
        // The left arrow is hidden, leaving the confirm button as the on-screen way out.
        toolbarLayout.setLeftArrowVisibility(false);
        dateView = (TextView) findViewById(ResourceIds.tradeDateText);
        totalAmountView = (TextView) findViewById(ResourceIds.totalAmountText);
        merchantNameView = (TextView) findViewById(ResourceIds.merchantNameText);
        tradeNoView = (TextView) findViewById(ResourceIds.tradeNoText);
        amountView = (TextView) findViewById(ResourceIds.amountText);
        confirmButton = (Button) findViewById(ResourceIds.submitButton);
        statusView = (TextView) findViewById(ResourceIds.statusText);
        failureMessageView = (TextView) findViewById(ResourceIds.failureMessageText);
        statusIcon = (ImageView) findViewById(ResourceIds.statusIcon);
        successLayout = (LinearLayout) findViewById(ResourceIds.successLayout);
        failureLayout = (LinearLayout) findViewById(ResourceIds.failureLayout);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.finishLoginActivities();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // Without extras neither layout is toggled, so the layout file's own visibility applies.
        if (bundle != null) {
            // Defaults to an empty string, so a missing key leads to the failure branch.
            String successKey = bundle.getString("ShopPaymentResultActivity_SUCCESS", "");
            String jsonValue = bundle.getString("ShopPaymentResultActivity_DATA", "");
            if (successKey.equals("ShopPaymentResultActivity_SUCCESS")) {
                // DATA must hold JSON that JsonUtil can map back to ResDecDoQRPayment;
                // DoQRPaymentHandler writes it with JsonUtil.toJsonPretty.
                ResDecDoQRPayment resDecDoQRPayment = JsonUtil.fromJson(jsonValue, ResDecDoQRPayment.class);
                statusIcon.setImageResource(DrawableIds.success);
                statusView.setText("交易成功");
                statusView.setTextColor(getResources().getColor(ColorIds.primary));
                successLayout.setVisibility(View.VISIBLE);
                failureLayout.setVisibility(View.GONE);
                merchantNameView.setText(resDecDoQRPayment.MerchantName);
                tradeNoView.setText(resDecDoQRPayment.TradeNo);
                // Amount appears twice with different prefixes: "NT$" without a space here and
                // "NT$ " with one in the total line; the number formatting is done by
                // AppUtils.formatAmount.
                amountView.setText(LogBuilders.newStringBuilder("NT$").append(AppUtils.formatAmount(resDecDoQRPayment.Amount)).toString());
                totalAmountView.setText(LogBuilders.newStringBuilder("NT$ ").append(AppUtils.formatAmount(resDecDoQRPayment.Amount)).toString());
                // Every "T" is replaced by a space, turning an ISO-style date-time into a date and
                // time separated by a space.
                dateView.setText(resDecDoQRPayment.MerchantTradeDate.replace("T", " "));
            } else {
                failureLayout.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                statusIcon.setImageResource(DrawableIds.failure);
                statusView.setText("交易失敗");
                // The failure status uses a fixed hex color rather than a color resource.
                statusView.setTextColor(Color.parseColor("#E30138"));
                // On failure, DATA holds the server's RtnMsg text, which is shown as is.
                failureMessageView.setText(jsonValue);
            }
        }
    }
}
