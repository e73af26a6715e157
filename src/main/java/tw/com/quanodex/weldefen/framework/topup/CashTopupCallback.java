/*
 * Takes the server's reply listing cash top-up channels. After the same body and RtnCode checks
 * and AES decryption as the other top-up callbacks, it decodes ResDecGetListChannelInfo. It copies
 * three coin figures into CashTopupActivity and fills the activity's merchant grid. The decoded
 * object is re-serialised and parsed into a JSONObject so its ChannelList array can feed both
 * MerchantAdapter and a TopUpChannelClickListener, which receives this callback and the same JSON.
 * onFailure logs the error and shows it in a dialog.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import api.ProgressObserver;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;

import app.auth.AppUtils;
import app.auth.JsonUtil;

import crypto.IcpCrypto;

import weldefen.ui.TopUpChannelClickListener;

import errors.ApiException;
import errors.EmptyResponseException;

import org.json.JSONObject;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetListChannelInfo;

/**
 * 現金儲值 > CallBack
 */
public final class CashTopupCallback extends ProgressObserver {

    /**
     * Activity whose limit fields and merchant grid are filled from the decoded reply.
     */
    public final CashTopupActivity cashTopupActivity;
    /**
     * Context used to open the shared preferences holding the encrypted AES key and IV.
     */
    public final Activity hostActivity;

    public CashTopupCallback(CashTopupActivity cashTopupActivity, Context context, Activity hostActivity) {
        super(context);

        this.cashTopupActivity = cashTopupActivity;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onResult(Object o) throws Exception {
        Response<BaseEncRes> r = (Response<BaseEncRes>) o;

        BaseEncRes body = r.body();

        if (null == body) {
            throw new EmptyResponseException();
        }
        // Any return code other than 1 throws ApiException before anything is decrypted or shown.
        if (body.RtnCode != 1) {

            throw new ApiException(body, ErrorMessages.getErrorMessage(r));
        }

        Context context = hostActivity;
        SharedPreferences preferencesGet = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        String enCode = body.EncData;

        // Key and IV are stored encrypted and unwrapped with decryptStoredAes before they are
        // turned into bytes.
        String aes_Key02 = preferencesGet.getString("KEY_002_006", "");
        aes_Key02 = IcpCrypto.decryptStoredAes(context, aes_Key02);
        String aes_iv02 = preferencesGet.getString("KEY_002_008", "");
        aes_iv02 = IcpCrypto.decryptStoredAes(context, aes_iv02);

        byte[] decryptData = IcpCrypto.decryptAesBytes(enCode, aes_Key02.getBytes(), aes_iv02.getBytes());

        ResDecGetListChannelInfo response = (ResDecGetListChannelInfo) JsonDecoder.decodeJson(decryptData, LogBuilders.newStringBuilder("DecodeToJson："), decryptData, ResDecGetListChannelInfo.class);
        JsonUtil.toJsonPretty(response);

        // The mapping is TotalCoins to cashLimit, TopUpLimit to cashMinimum, and AvailableTopUp to
        // cashMaximum.
        cashTopupActivity.cashLimit = response.TotalCoins;
        cashTopupActivity.cashMinimum = response.TopUpLimit;
        cashTopupActivity.cashMaximum = response.AvailableTopUp;

        // Going through the JSON string gives org.json access to ChannelList. getJSONArray throws
        // JSONException if that key is absent.
        JSONObject jsonGetList = new JSONObject(JsonUtil.toJsonPretty(response));
        cashTopupActivity.merchantGrid.setNumColumns(3);
        // MerchantAdapter is an inner class, so it is created through the activity instance.
        cashTopupActivity.merchantGrid.setAdapter(cashTopupActivity.new MerchantAdapter(jsonGetList.getJSONArray("ChannelList")));

        // Each pass sets a new listener that replaces the previous one, so the grid ends with a
        // single listener. With zero channels, none is set.
        for (int i = 0; i < jsonGetList.getJSONArray("ChannelList").length(); i++) {
            cashTopupActivity.merchantGrid.setOnItemClickListener(new TopUpChannelClickListener(this, jsonGetList));
        }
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
