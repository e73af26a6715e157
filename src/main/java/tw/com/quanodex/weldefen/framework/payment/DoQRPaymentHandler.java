/*
 * Handles the response of the QR payment request sent from ShopPaymentActivity and passes the
 * outcome to ShopPaymentResultActivity. A rejected response (RtnCode other than 1) forwards the
 * server message. An accepted one is decrypted with the AES key and IV kept in shared preferences,
 * decoded to ResDecDoQRPayment and forwarded as pretty JSON. In both cases the result screen is
 * started and the payment screen is finished.
 */
package tw.com.quanodex.weldefen.framework.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.account.JsonDecoder;
import app.account.LogBuilders;
import api.ProgressObserver;
import app.auth.AppUtils;
import app.auth.JsonUtil;
import crypto.IcpCrypto;
import errors.EmptyResponseException;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecDoQRPayment;

public final class DoQRPaymentHandler extends ProgressObserver {
    /**
     * Source of the result-screen intent; it is finished once that screen starts.
     */
    public final ShopPaymentActivity shopActivity;
    /**
     * Context for reading the stored key material and for IcpCrypto.decryptStoredAes.
     */
    public final Activity hostActivity;

    /**
     * 建構子
     *
     * @param shopActivity       自己的activity
     */
    public DoQRPaymentHandler(ShopPaymentActivity shopActivity, Context c,Activity hostActivity) {
        super(c);
        this.shopActivity = shopActivity;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onResult(Object o) throws Exception {
        Response response = (Response)o;
        BaseEncRes baseEncRes = (BaseEncRes) response.body();
        // An empty body ends processing before any screen change.
        if (baseEncRes == null) {
            throw new EmptyResponseException();
        }
        Intent api100IntentAll;
        String dataKey;
        if (baseEncRes.RtnCode != 1) {
            api100IntentAll = new Intent(this.shopActivity, ShopPaymentResultActivity.class);
            api100IntentAll.putExtra("ShopPaymentResultActivity_DATA",baseEncRes.RtnMsg);
            dataKey = "ShopPaymentResultActivity_FAIL";
        } else {
            SharedPreferences preferences = hostActivity.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
            String encodedIcpAesKey = preferences.getString("KEY_002_006", "");
            String encodedIcpAesIV = preferences.getString("KEY_002_008", "");
            String icpAesKey = IcpCrypto.decryptStoredAes(hostActivity, encodedIcpAesKey);
            String icpAesIV = IcpCrypto.decryptStoredAes(hostActivity, encodedIcpAesIV);
            // The decoded key and IV strings are converted with the platform default charset
            // before EncData is decrypted.
            byte[] bytes = IcpCrypto.decryptAesBytes(baseEncRes.EncData, icpAesKey.getBytes(), icpAesIV.getBytes());
            ResDecDoQRPayment resDecDoQRPayment = (ResDecDoQRPayment) JsonDecoder.decodeJson(bytes, LogBuilders.newStringBuilder("DecodeToJson："), bytes, ResDecDoQRPayment.class);
            JsonUtil.toJsonPretty(resDecDoQRPayment);

            api100IntentAll = new Intent(this.shopActivity, ShopPaymentResultActivity.class);
            api100IntentAll.putExtra("ShopPaymentResultActivity_DATA",JsonUtil.toJsonPretty(resDecDoQRPayment));
            dataKey = "ShopPaymentResultActivity_SUCCESS";
        }
            // The flag key is stored under its own name. ShopPaymentResultActivity shows success
            // only when the SUCCESS key holds exactly that string, so the FAIL branch reaches its
            // failure layout.
            api100IntentAll.putExtra(dataKey, dataKey);
            this.shopActivity.startActivity(api100IntentAll);
            this.shopActivity.finish();
    }

    @Override
    public final void onFailure(Throwable error) {
        AppUtils.logError(error);
        showError(error,new DoQRErrorDismissListener());
    }
}
