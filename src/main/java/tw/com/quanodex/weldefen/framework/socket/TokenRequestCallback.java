/*
 * Receives the token response that SocketActivity requests. It checks that the body exists and
 * that RtnCode is 1. It then decrypts EncData with two values read from shared preferences, each
 * passed first through IcpCrypto.decryptStoredAes. The decrypted bytes are decoded as JSON into
 * ResDecGetJWTInfo, and Token is stored on hostActivity.token. Failures are logged and shown with
 * a TokenErrorDialogListener.
 */
package tw.com.quanodex.weldefen.framework.socket;

import android.content.Context;

import api.ProgressObserver;
import errors.ApiException;
import errors.EmptyResponseException;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;

import crypto.IcpCrypto;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetJWTInfo;

public final class TokenRequestCallback extends ProgressObserver{

    /**
     * The activity that receives the token. onResult also uses it as the Context for preference
     * access.
     */
    public final SocketActivity hostActivity;

    /**
     * proxyObject goes to ProgressObserver. SocketActivity passes itself for both arguments.
     */
    public TokenRequestCallback(SocketActivity hostActivity, Context proxyObject){
        super(proxyObject);
        this.hostActivity = hostActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object rawResp) throws Exception {

        final Response<? extends BaseEncRes> resp = (Response<? extends BaseEncRes>)rawResp;
        BaseEncRes body = resp.body();

        // A missing body throws EmptyResponseException. Any RtnCode other than 1 throws
        // ApiException carrying the message taken from the response. In both cases onResult stops
        // before any decryption.
        if (body == null){
            throw new EmptyResponseException();
        }
        else if (body.RtnCode != 1) {
            throw new ApiException(body, ErrorMessages.getErrorMessage(resp));
        }

        final Context context = this.hostActivity;
        final String data = body.EncData;
        // Key and iv are read from the "weldefen_002" preferences and decrypted. String.getBytes()
        // then turns them into bytes in the platform default charset.
        final byte[] aesKey = IcpCrypto.decryptStoredAes(context,
                context.getSharedPreferences("weldefen_002",
                        Context.MODE_PRIVATE)
                        .getString("KEY_002_006", "")).getBytes();
        final byte[] iv = IcpCrypto.decryptStoredAes(context,
                context.getSharedPreferences("weldefen_002",
                        Context.MODE_PRIVATE)
                        .getString("KEY_002_008", "")).getBytes();

        // 對資料進行解密
        final byte[] decryptedData = IcpCrypto.decryptAesBytes(data, aesKey, iv);

        // decodeJson receives the decrypted bytes twice, with a log prefix builder between them.
        // Its result is cast to ResDecGetJWTInfo.
        final ResDecGetJWTInfo decryptedBody
                = (ResDecGetJWTInfo) JsonDecoder.decodeJson(decryptedData,
                        LogBuilders.newStringBuilder("DecodeToJson："),
                        decryptedData,
                        ResDecGetJWTInfo.class);

        String token = decryptedBody.Token;

        // Later authenticate taps in SocketActivity send this value.
        hostActivity.token = token;

    }

    @Override
    public void onFailure(Throwable throwable) {
        // The error is logged first, then shown in a dialog with an empty button handler.
        AppUtils.logError(throwable);
        showError(throwable, new TokenErrorDialogListener());
    }



}
