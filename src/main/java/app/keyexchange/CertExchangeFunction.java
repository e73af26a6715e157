/*
 * Second stage of the full key exchange: takes the certificate exchange reply, stores the server
 * certificate and its expiry, and sends the AES generation request whose reply flows on to
 * AesKeyStorer. It rejects an empty body or a return code other than 1, decodes the Base64 payload
 * into DecExchangePucCert, saves it through PreferenceStore.setSessionDetails and copies the
 * expiry into KeyManager.rsaExpireDate. The new request body is a BaseRequest serialized to JSON,
 * encrypted by RequestEncryptor, and signed over the encrypted text with the codec's signing key.
 */
package app.keyexchange;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.auth.PreferenceStore;
import app.function.ThrowingFunction;
import crypto.Base64Codec;
import cipher.RequestEncryptor;
import crypto.IcpCrypto;
import errors.ApiException;
import errors.EmptyResponseException;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.DecExchangePucCert;

public final class CertExchangeFunction implements ThrowingFunction {
    public final KeyManager parent;

    public CertExchangeFunction(KeyManager keyManager) {
        this.parent = keyManager;
    }

    @Override // app.function.ThrowingFunction
    public final Object apply(Object obj) throws Exception {
        Response response = (Response) obj;
        BaseEncRes baseEncRes = (BaseEncRes) response.body();
        if (baseEncRes == null) {
            throw new EmptyResponseException();
        } else if (baseEncRes.RtnCode != 1) {
            throw new ApiException(baseEncRes, ErrorMessages.getErrorMessage(response));
        } else {
            Base64Codec base64Codec = new Base64Codec();
            RequestEncryptor encryptor = new RequestEncryptor(this.parent.context);
            byte[] decoded = base64Codec.decode(baseEncRes.EncData);
            DecExchangePucCert decExchangePucCert = (DecExchangePucCert) JsonDecoder.decodeJson(decoded, LogBuilders.newStringBuilder("DecodeToJson："), decoded, DecExchangePucCert.class);
            PreferenceStore.setSessionDetails(this.parent.context, decExchangePucCert.ServerPubCertID, decExchangePucCert.ServerPubCert, decExchangePucCert.ExpireDate);
            KeyManager.rsaExpireDate = decExchangePucCert.ExpireDate;
            String json = new BaseRequest().toJson(this.parent.context);
            AppUtils.logLongString("jsonString -> " + json);
            String encrypted = encryptor.encrypt(json.getBytes());
            String signData = IcpCrypto.signData(base64Codec.signingKey, encrypted.getBytes());
            KeyManager keyManager = this.parent;
            // Returns the generateAes observable rather than a value, so the flatMap in
            // RetryController.createRsaKeyFlow subscribes to it; the certificate id received above
            // is sent along with the encrypted payload and its signature.
            return keyManager.scheduler.params.getMemberService(keyManager.context).generateAes(encrypted, decExchangePucCert.ServerPubCertID, signData);
        }
    }
}
