/*
 * Handles the JWT-info response. On RtnCode 1, onResult reads a key and IV from the private
 * "weldefen_002" preferences and decrypts each with IcpCrypto. It then decrypts EncData with them,
 * decodes the JSON into ResDecGetJWTInfo and writes its Token to the static
 * ICPSocketIOJobService.authToken. Any other outcome is thrown as an exception, while onFailure
 * only logs.
 */
package app.payment.jobs;

import android.content.Context;

import api.ApiObserver;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;

import crypto.IcpCrypto;

import errors.ApiException;
import errors.EmptyResponseException;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetJWTInfo;
import tw.com.quanodex.weldefen.framework.service.ICPSocketIOJobService;

/**
 * ApiObserver that decrypts the JWT response and stores its token on ICPSocketIOJobService.
 */
public final class JwtCallback extends ApiObserver {
    /**
     * The service doubles as the Context for the preference reads and decryption in onResult.
     */
    public final ICPSocketIOJobService service;

    public JwtCallback(ICPSocketIOJobService service, Context context) {
        super(context);
        this.service = service;
    }

    /**
     * RtnCode 1 means success. EncData is then AES-decrypted with the key and IV stored encrypted
     * in "weldefen_002". A null body raises EmptyResponseException, and any other code raises
     * ApiException.
     */
    @Override
    public final void onResult(Object result) throws Exception {
        // A null body leaves nothing to decrypt, so it fails before RtnCode is read.
        Response response = (Response) result;
        BaseEncRes content = (BaseEncRes) response.body();
        if (content == null) {
            throw new EmptyResponseException();
        }

        if (content.RtnCode == 1) {
            Context context = service;
            String key = IcpCrypto.decryptStoredAes(context, context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_006", ""));
            String iv = IcpCrypto.decryptStoredAes(context, context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_008", ""));
            // The decrypted key and IV strings become bytes through String.getBytes, which uses
            // the platform default charset.
            byte[] jsonResult = IcpCrypto.decryptAesBytes(content.EncData, key.getBytes(), iv.getBytes());

            ResDecGetJWTInfo decJwtResponse = (ResDecGetJWTInfo)
                    JsonDecoder.decodeJson(jsonResult, LogBuilders.newStringBuilder("DecodeToJson："), jsonResult, ResDecGetJWTInfo.class);
            // authToken is static, so the token is visible to every ICPSocketIOJobService
            // instance, not only to this callback's service.
            ICPSocketIOJobService.authToken = decJwtResponse.Token;
        } else {
            throw new ApiException(content, ErrorMessages.getErrorMessage(response));
        }
    }

    @Override
    public final void onFailure(Throwable t) {
        // Failures are only logged, and authToken keeps whatever value it had before.
        AppUtils.logError(t);
    }
}
