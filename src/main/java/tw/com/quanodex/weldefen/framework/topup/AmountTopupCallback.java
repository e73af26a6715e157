/*
 * Takes the server's reply to a barcode request for a typed top-up amount and opens the QR code
 * screen with the result. onResult throws if the body is missing or RtnCode is not 1. Otherwise it
 * decrypts EncData with an AES key and IV read from shared preferences, decodes the JSON into
 * ResDecCreateBarcode, and passes the barcode to Topup_ShowQRCodeActivity. The amount and merchant
 * name sent with it are read from AmountTopupActivity's views. onFailure logs the error and shows
 * it through the inherited showError.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import api.ProgressObserver;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;

import app.auth.AppUtils;
import app.auth.JsonUtil;

import crypto.IcpCrypto;

import errors.ApiException;
import errors.EmptyResponseException;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCreateBarcode;

/**
 * 金額儲值 > CallBack
 */
public final class AmountTopupCallback extends ProgressObserver {

    /**
     * Screen whose input views supply the amount and merchant name; it also launches the next
     * activity.
     */
    public final AmountTopupActivity amountTopupActivity;
    /**
     * Context used only to open the shared preferences that hold the encrypted key and IV.
     */
    public final Activity hostActivity;

    public AmountTopupCallback(AmountTopupActivity amountTopupActivity, Context context, Activity hostActivity) {
        super(context);

        this.amountTopupActivity = amountTopupActivity;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onResult(Object o) throws Exception {
        // The observer receives a plain Object, so any value that is not a Response fails here
        // with ClassCastException.
        Response<BaseEncRes> r = (Response<BaseEncRes>) o;

        BaseEncRes body = r.body();

        if (null == body) {
            throw new EmptyResponseException();
        }
        // Any return code other than 1 counts as a server error. The ApiException carries the body
        // and a message built from the response.
        if (body.RtnCode != 1) {

            throw new ApiException(body, ErrorMessages.getErrorMessage(r));
        }

        Context context = hostActivity;
        SharedPreferences preferencesGet = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        String enCode = body.EncData;

        // Both the key and the IV are stored encrypted and must be unwrapped by decryptStoredAes
        // before use. A missing entry falls back to the getString default.
        String aes_Key02 = preferencesGet.getString("KEY_002_006", "");
        aes_Key02 = IcpCrypto.decryptStoredAes(context, aes_Key02);
        String aes_iv02 = preferencesGet.getString("KEY_002_008", "");
        aes_iv02 = IcpCrypto.decryptStoredAes(context, aes_iv02);

        // The key and IV strings become bytes through String.getBytes with the platform default
        // charset.
        byte[] decryptData = IcpCrypto.decryptAesBytes(enCode, aes_Key02.getBytes(), aes_iv02.getBytes());

        ResDecCreateBarcode response = (ResDecCreateBarcode) JsonDecoder.decodeJson(decryptData, LogBuilders.newStringBuilder("DecodeToJson："), decryptData, ResDecCreateBarcode.class);
        JsonUtil.toJsonPretty(response);

        //備份給下頁使用
        Intent intent = new Intent(amountTopupActivity, Topup_ShowQRCodeActivity.class);

        // Thousands separators are stripped before parsing, so "1,500" becomes 1500. Empty or
        // non-integer text throws NumberFormatException and no screen opens.
        intent.putExtra("TOPUP_CASH_TotalCoins", (Integer.parseInt(amountTopupActivity.amountInput.getText().toString().replace(",", "")))); //儲值金額
        intent.putExtra("TOPUP_CASH_MerchantName", amountTopupActivity.merchantNameText.getText().toString()); //商家名稱
        intent.putExtra("TOPUP_AMOUNT_QRCODE", response.Barcode); //QRCode值
        intent.putExtra("TOPUP_CASH_QRCODE", "TOPUP_CASH_QRCODE");

        // The launch uses the amount screen, not hostActivity, as the starting context.
        amountTopupActivity.startActivity(intent);
    }

    @Override
    public final void onFailure(Throwable e) {
        AppUtils.logError(e);
        showError(e, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }
}
