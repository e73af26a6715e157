/*
 * Fills PaymentConfirmActivity with online order details. The response body is checked, then
 * EncData is decrypted with the AES key and IV stored in shared preferences. The decoded
 * ResDecGetOnlineOrderInfo is written into the activity's views. The confirm button then receives
 * an OrderConfirmClickListener that holds this handler and the decoded order. On failure, the
 * error dialog's button closes the confirm screen.
 */
package tw.com.quanodex.weldefen.framework.payment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import api.ProgressObserver;
import app.auth.AppUtils;
import app.auth.DateUtils;
import app.auth.JsonUtil;
import crypto.IcpCrypto;
import errors.ApiException;
import errors.EmptyResponseException;
import res.StringIds;

import payment.OrderConfirmClickListener;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetOnlineOrderInfo;

public final class OnlineOrderInfoHandler extends ProgressObserver {
    /**
     * Serves as both the view owner and the context for stored-key lookup and decryption; the
     * constructor's Context argument goes only to the progress observer.
     */
    public final PaymentConfirmActivity confirmActivity;
    /**
     * 建構子
     *
     * @param activity       自己的activity
     */
    public OnlineOrderInfoHandler(PaymentConfirmActivity activity, Context context) {
        super(context);

        this.confirmActivity = activity;
    }

    @Override
    public final void onResult(Object o) throws Exception {
        Response response = (Response)o;
        BaseEncRes BaseEncRes = (BaseEncRes) response.body();
        if (BaseEncRes == null) {
            throw new EmptyResponseException();
        }
        if (BaseEncRes.RtnCode != 1) {
            throw new ApiException(BaseEncRes, ErrorMessages.getErrorMessage(response));
        }
        SharedPreferences preferences = confirmActivity.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
            String encodedIcpAesKey = preferences.getString("KEY_002_006", "");
            String encodedIcpAesIV = preferences.getString("KEY_002_008", "");
            String icpAesKey = IcpCrypto.decryptStoredAes(confirmActivity, encodedIcpAesKey);
            String icpAesIV = IcpCrypto.decryptStoredAes(confirmActivity, encodedIcpAesIV);
            byte[] body =  IcpCrypto.decryptAesBytes(BaseEncRes.EncData,icpAesKey.getBytes(),icpAesIV.getBytes());
            ResDecGetOnlineOrderInfo resDecGetOnlineOrderInfo= (ResDecGetOnlineOrderInfo) JsonDecoder.decodeJson(body, LogBuilders.newStringBuilder("DecodeToJson："), body, ResDecGetOnlineOrderInfo.class);
            JsonUtil.toJsonPretty(resDecGetOnlineOrderInfo);
            // View names do not match their contents: platformView and payIdView both get
            // MerchantName, merchantIdView gets RealAmount as plain text (150 becomes "150"),
            // merchantTradeNoView gets the formatted Timestamp, and amountView gets the
            // payment-type label.
            final String platformName = resDecGetOnlineOrderInfo.MerchantName;
            confirmActivity.platformView.setText(platformName);
            confirmActivity.payIdView.setText(resDecGetOnlineOrderInfo.MerchantName);
            confirmActivity.merchantIdView.setText(""+resDecGetOnlineOrderInfo.RealAmount);
            confirmActivity.merchantTradeNoView.setText(DateUtils.formatDate(resDecGetOnlineOrderInfo.Timestamp));
            // Only "0", "1" and "2" set a label; any other value leaves amountView unchanged, and
            // a null PaymentType throws NullPointerException in a String switch.
            switch (resDecGetOnlineOrderInfo.PaymentType) {
                case "0":
                    confirmActivity.amountView.setText(StringIds.paymentTypeText0);
                    break;
                case "1":
                    confirmActivity.amountView.setText(StringIds.paymentTypeText1);
                    break;
                case "2":
                    confirmActivity.amountView.setText(StringIds.paymentTypeText2);
                    break;
            }
            // discountView receives TradeAmount through the tradeAmountFormat resource.
            confirmActivity.discountView.setText(confirmActivity.getString(StringIds.tradeAmountFormat,resDecGetOnlineOrderInfo.TradeAmount));
            // A zero bonus hides buttonLayout, and nothing here makes it visible again; a non-zero
            // bonus goes to merchantNameView through bonusAmountFormat.
            if(resDecGetOnlineOrderInfo.BonusAmt==0){
                confirmActivity.buttonLayout.setVisibility(View.GONE);
            }else{
                confirmActivity.merchantNameView.setText(confirmActivity.getString(StringIds.bonusAmountFormat,resDecGetOnlineOrderInfo.BonusAmt));
            }
            // Set after the views are filled, so this listener exists only once the order has been
            // decoded successfully.
            confirmActivity.confirmButton.setOnClickListener(new OrderConfirmClickListener(this,resDecGetOnlineOrderInfo));
    }

    @Override
    public final void onFailure(Throwable error) {
        AppUtils.logError(error);
        showError(error,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmActivity.finish();
            }
        });
    }
}
