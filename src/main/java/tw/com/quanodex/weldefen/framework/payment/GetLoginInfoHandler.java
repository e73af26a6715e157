/*
 * Checks and decrypts the login-info response. A missing body or an RtnCode other than 1 becomes
 * an exception. Otherwise EncData is decrypted with the AES key and IV held in shared preferences
 * and decoded into ResDecGetLoginInfo. Failures are logged and shown in a dialog whose button
 * takes no action.
 */
package tw.com.quanodex.weldefen.framework.payment;

import android.content.Context;
import android.content.SharedPreferences;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import api.ProgressObserver;
import app.auth.AppUtils;
import crypto.IcpCrypto;
import errors.ApiException;
import errors.EmptyResponseException;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetLoginInfo;

public final class GetLoginInfoHandler extends ProgressObserver {
    /**
     * Used for shared preferences and key decryption; the first constructor argument goes only to
     * the progress observer.
     */
    public final Context appContext;
    /**
     * 建構子
     *
     * @param activity       自己的activity
     */
    public GetLoginInfoHandler(Context activity,Context context) {
        super(activity);
        this.appContext = context;
    }

    @Override
    public final void onResult(Object o) throws Exception {
        Response response = (Response)o;
        BaseEncRes BaseEncRes = (BaseEncRes) response.body();
        if (BaseEncRes == null) {
            throw new EmptyResponseException();
        }
        if (BaseEncRes.RtnCode != 1) {
            // The exception carries the response object and the message extracted from the raw
            // Response.
            throw new ApiException(BaseEncRes, ErrorMessages.getErrorMessage(response));
        }
        SharedPreferences preferences = appContext.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        String encodedIcpAesKey = preferences.getString("KEY_002_006", "");
        String encodedIcpAesIV = preferences.getString("KEY_002_008", "");
        String icpAesKey = IcpCrypto.decryptStoredAes(appContext, encodedIcpAesKey);
        String icpAesIV = IcpCrypto.decryptStoredAes(appContext, encodedIcpAesIV);
        // The key and IV strings become bytes in the platform default charset.
        byte[] body =  IcpCrypto.decryptAesBytes(BaseEncRes.EncData,icpAesKey.getBytes(),icpAesIV.getBytes());
        ResDecGetLoginInfo resDecGetLoginInfo = (ResDecGetLoginInfo) JsonDecoder.decodeJson(body, LogBuilders.newStringBuilder("DecodeToJson："), body, ResDecGetLoginInfo.class);
    }

    @Override
    public final void onFailure(Throwable error) {
        AppUtils.logError(error);
        showError(error,new LoginErrorDismissListener());
    }
}
