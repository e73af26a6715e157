/*
 * Confirms an online payment. onCreate reads PaymentConfirmData from the intent and requests the
 * encrypted online order info, which OnlineOrderInfoHandler receives. When a child screen started
 * with request code 2025 returns RESULT_OK, orderInfo's AppData is parsed and its EncData is
 * stamped with the current time. That data is then encrypted with the key and AAD from private
 * preferences and returned to the caller under PAYMENT_CONFIRM_CALLBACK_DATA. The static
 * buildConfirmDialog builds a payment dialog whose title and buttons appear only for non-empty
 * text.
 */
package tw.com.quanodex.weldefen.framework.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.auth.AppUtils;
import app.auth.JsonUtil;

import app.base2.BaseActivity2;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.ResourceIds;
import app.res.ColorIds;
import app.res.DrawableIds;

import crypto.IcpCrypto;

import netrequest.NetworkApiClient;

import api.ApiServiceHolder;

import payment.DialogCancelClickListener;
import payment.DialogPositiveClickListener;
import payment.EncryptedOrderCall;
import payment.OnlineOrderRequestFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.quanodex.weldefen.framework.api.res.model.ResAppData;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetOnlineOrderInfo;
import tw.com.quanodex.weldefen.framework.core.PaymentConfirmData;

public class PaymentConfirmActivity extends BaseActivity2
{
    public static final int NO_RESULT = 0;

    public TextView platformView;
    public TextView payIdView;
    public TextView merchantIdView;
    public TextView merchantTradeNoView;
    public TextView amountView;
    public TextView discountView;
    public TextView merchantNameView;
    public LinearLayout buttonLayout;
    public Button confirmButton;
    public NetworkApiClient presenter;
    public EncryptedOrderCall request;
    /**
     * Read in onActivityResult but never assigned in this class, so it must be set before the 2025
     * result arrives; a null value throws there.
     */
    public ResDecGetOnlineOrderInfo orderInfo;
    /**
     * Payment inputs from the PAYMENT_CONFIRM_DATA extra; stays null when the intent carries no
     * extras.
     */
    public PaymentConfirmData paymentData;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.paymentConfirmActivity);

        presenter = new NetworkApiClient(this, new ApiServiceHolder());

        initToolbar();

        platformView = findViewById(ResourceIds.tradeNoText);
        payIdView = findViewById(ResourceIds.payIdText);
        merchantIdView = findViewById(ResourceIds.amountText);
        merchantTradeNoView = findViewById(ResourceIds.merchantTradeNoText);
        amountView = findViewById(ResourceIds.statusText);
        discountView = findViewById(ResourceIds.discountText);
        merchantNameView = findViewById(ResourceIds.merchantNameText);
        buttonLayout = findViewById(ResourceIds.buttonLayout);
        confirmButton = findViewById(ResourceIds.confirmButton);

        Bundle bundle = getIntent().getExtras();
        // Without extras the layout still shows, but no request is sent.
        if (bundle == null)
        {
            return;
        }

        // If extras exist but this entry is missing, paymentData is null and the getter calls
        // below throw NullPointerException.
        paymentData = (PaymentConfirmData) getIntent().getSerializableExtra("PAYMENT_CONFIRM_DATA");

        String payId = paymentData.getPayID();
        String merchantID = paymentData.getMerchantID();
        String merchantTradeNo = paymentData.getMerchantTradeNo();
        String platformId = paymentData.getPlatformID();
        int discount  = paymentData.getDiscountCash();

        OnlineOrderInfoHandler onlineOrderCallback = new OnlineOrderInfoHandler(this, this);

        // The call object is created only while null, so an existing one is reused.
        if (request == null)
        {
            request = new EncryptedOrderCall();
        }

        // Argument order: platform id, pay id, merchant id, merchant trade number, discount.
        presenter.subscribe(presenter.execute(request,
                new OnlineOrderRequestFactory(platformId,
                                              payId,
                                              merchantID,
                                              merchantTradeNo,
                                              discount)), onlineOrderCallback);
    }

    /**
     * Builds, but does not show, a themed confirmation dialog filled with pay id, type, trade
     * number, amount and a status label. The title row appears only for a non-empty message,
     * otherwise the title-less layout is shown, and the content layout is always hidden. Each
     * button appears only with non-empty text.
     */
    public static Dialog buildConfirmDialog(Context context,
                                            String message,
                                            DialogInterface.OnClickListener okClickListener,
                                            String okBtnMsg,
                                            DialogInterface.OnClickListener cancelClickListener,
                                            String cancelBtnMsg,
                                            int amount,
                                            String tradeNo,
                                            String status,
                                            String type,
                                            String payId)
    {
        Dialog dialog = new Dialog(context, StyleIds.confirmDialogTheme);
        dialog.setContentView(LayoutIds.paymentConfirmDialog);

        TextView amountView = dialog.findViewById(ResourceIds.amountText);
        TextView merchantNameView = dialog.findViewById(ResourceIds.merchantNameText);
        TextView tradeNoView = dialog.findViewById(ResourceIds.tradeNoText);
        TextView statusView = dialog.findViewById(ResourceIds.statusText);
        TextView typeView = dialog.findViewById(ResourceIds.typeText);
        TextView payIdView = dialog.findViewById(ResourceIds.dialogPayIdText);

        payIdView.setText(payId);
        typeView.setText(type);

        // Matched as a string: "0" and "1" have their own labels, and anything else, such as "2"
        // or "", gets the default label. A null status throws NullPointerException from the
        // switch.
        switch (status)
        {
            case "0":

                statusView.setText(StringIds.statusLabelZero);

                break;

            case "1":

                statusView.setText(StringIds.statusLabelOne);

                break;

            default:

                statusView.setText(StringIds.statusLabelDefault);

        }

        tradeNoView.setText(tradeNo);
        // Concatenation turns the int into text, for example 1500 into "1500"; setText(int) would
        // instead treat the number as a resource id.
        amountView.setText("" + amount);

        RelativeLayout titleLayout = dialog.findViewById(ResourceIds.titleLayout);
        RelativeLayout noTitleLayout = dialog.findViewById(ResourceIds.noTitleLayout);

        if (message != null && message.length() > 0)
        {
            TextView textView = dialog.findViewById(ResourceIds.messageText);

            textView.setText(message);
        }
        else
        {
            titleLayout.setVisibility(View.GONE);
            noTitleLayout.setVisibility(View.VISIBLE);
        }

        RelativeLayout contentLayout = dialog.findViewById(ResourceIds.contentLayout);
        contentLayout.setVisibility(View.GONE);

        // For example, "OK" with a null cancel text hides the cancel layout and divider, and OK
        // gets the single-button background and text color.
        boolean hasOkText = okBtnMsg != null && !okBtnMsg.isEmpty();
        boolean hasCancelText = cancelBtnMsg != null && !cancelBtnMsg.isEmpty();

        View dialogDividerLine = dialog.findViewById(ResourceIds.buttonDivider);
        RelativeLayout okLayout = dialog.findViewById(ResourceIds.okButtonLayout);

        if (hasOkText)
        {
            okLayout.setOnClickListener(new DialogPositiveClickListener(okClickListener, dialog));

            TextView okView = dialog.findViewById(ResourceIds.okButtonText);
            okView.setText(okBtnMsg);

            if (!hasCancelText)
            {
                okLayout.setBackgroundResource(DrawableIds.singleButtonBackground);
                okView.setTextColor(ContextCompat.getColor(context, ColorIds.singleButtonTextColor));
            }
        }
        else
        {
            okLayout.setVisibility(View.GONE);
            // The divider is hidden whenever either button is missing, so it shows only when both
            // buttons do.
            dialogDividerLine.setVisibility(View.GONE);
        }

        RelativeLayout cancelLayout = dialog.findViewById(ResourceIds.cancelButtonLayout);

        if (hasCancelText)
        {
            cancelLayout.setOnClickListener(new DialogCancelClickListener(cancelClickListener, dialog));

            TextView cancelView = dialog.findViewById(ResourceIds.cancelButtonText);
            cancelView.setText(cancelBtnMsg);

            if (!hasOkText)
            {
                // Unlike the lone OK button, a lone cancel button keeps its text color.
                cancelLayout.setBackgroundResource(DrawableIds.singleButtonBackground);
            }
        }
        else
        {
            cancelLayout.setVisibility(View.GONE);
            dialogDividerLine.setVisibility(View.GONE);
        }

        return dialog;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only this request code is handled; results for any other request are ignored.
        if (requestCode == 2025)
        {
            if (resultCode == RESULT_OK)
            {
                JSONObject sendToTrade;

                try
                {
                    // Stamp the order data with the current time before encrypting it for the caller
                    ResAppData appData = JsonUtil.fromJson(orderInfo.AppData, ResAppData.class);
                    // Formatted with the default locale and time zone, with 24-hour time and no
                    // zone marker.
                    String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    appData.getEncData().setTimestamp(currentTime);
                    String encDataJson = JsonUtil.toJsonPretty(appData.getEncData());
                    sendToTrade = new JSONObject(encDataJson);
                    String returnURL = sendToTrade.getString("MerchantTradeNo");

                    try
                    {
                        // The text is re-serialized from the JSONObject, so its compact form, not
                        // the pretty-printed string, is what gets encrypted.
                        String tradeJson = sendToTrade.toString();
                        byte[] tradeBytes = tradeJson.getBytes();
                        // These are the same preference entries CarrierListCallback uses for
                        // decryption, so both places share one key and AAD.
                        String key = IcpCrypto.decryptStoredAes(this, getSharedPreferences("weldefen_002", MODE_PRIVATE).getString("KEY_002_006", ""));
                        String aad = IcpCrypto.decryptStoredAes(this, getSharedPreferences("weldefen_002", MODE_PRIVATE).getString("KEY_002_008", ""));
                        String result = IcpCrypto.encryptAesBytes(tradeBytes, key.getBytes(), aad.getBytes());

                        // The incoming intent is reused as the result, so the caller gets back its
                        // own extras plus the encrypted data.
                        Intent intent = getIntent();
                        intent.putExtra("PAYMENT_CONFIRM_CALLBACK_DATA", result);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    catch (Exception e)
                    {
                        // An encryption failure only prints the trace; no result is set and the
                        // activity stays open.
                        e.printStackTrace();
                    }
                }
                catch (JSONException e)
                {
                    // A JSON failure, for example a missing MerchantTradeNo, which makes getString
                    // throw, likewise leaves the activity open with no result.
                    e.printStackTrace();
                }

            }
            else if (resultCode == RESULT_CANCELED)
            {

            }
            else if (resultCode == 100)
            {
                AppUtils.finishLoginActivities();
            }
        }
    }
}
