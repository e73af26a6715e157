/*
 * Consumes the server's reply to the AES generation request and persists the returned key
 * material. It rejects an empty body or a return code other than 1, then Base64-decodes the
 * payload and parses it as JSON into DecResGenerateAES. The key id, key, IV and expiry are each
 * passed through IcpCrypto.encryptStoredAes and written to the preferences file that
 * ExpiryCheckFunction also reads. RetryController attaches it with doOnNext in both key flows, so
 * the values are stored before the response reaches the flow's observer.
 */
package app.keyexchange;

import android.content.Context;
import android.content.SharedPreferences;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.function.ThrowingConsumer;
import crypto.Base64Codec;
import crypto.IcpCrypto;
import errors.ApiException;
import errors.EmptyResponseException;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.DecResGenerateAES;

public final class AesKeyStorer implements ThrowingConsumer {
    public final KeyManager parent;

    public AesKeyStorer(KeyManager keyManager) {
        this.parent = keyManager;
    }

    @Override // app.function.ThrowingConsumer
    public final void accept(Object obj) throws Exception {
        Response response = (Response) obj;
        BaseEncRes baseEncRes = (BaseEncRes) response.body();
        if (baseEncRes == null) {
            throw new EmptyResponseException();
        } else if (baseEncRes.RtnCode != 1) {
            throw new ApiException(baseEncRes, ErrorMessages.getErrorMessage(response));
        } else {
            byte[] decoded = new Base64Codec().decode(baseEncRes.EncData);
            DecResGenerateAES decResGenerateAES = (DecResGenerateAES) JsonDecoder.decodeJson(decoded, LogBuilders.newStringBuilder("DecodeToJson："), decoded, DecResGenerateAES.class);
            Context context = this.parent.context;
            long keyId = decResGenerateAES.EncKeyID;
            String aesKey = decResGenerateAES.AES_Key;
            String aesIv = decResGenerateAES.AES_IV;
            String expireDate = decResGenerateAES.ExpireDate;
            SharedPreferences.Editor edit = context.getSharedPreferences("weldefen_002", 0).edit();
            edit.putString("KEY_002_007", IcpCrypto.encryptStoredAes(context, String.valueOf(keyId)));
            edit.putString("KEY_002_006", IcpCrypto.encryptStoredAes(context, aesKey));
            edit.putString("KEY_002_008", IcpCrypto.encryptStoredAes(context, aesIv));
            edit.putString("KEY_002_009", IcpCrypto.encryptStoredAes(context, expireDate));
            // commit writes synchronously, so the stored keys are in place before the next stage
            // of the flow runs.
            edit.commit();
            // Updating the static copy lets ExpiryCheckFunction see the new expiry without
            // rereading preferences.
            KeyManager.aesExpireDate = decResGenerateAES.ExpireDate;
        }
    }
}
