/*
 * Turns a BaseRequest into the generateAes call. The request's JSON is encrypted with AesEncoder,
 * and the encrypted text is signed with the Base64Codec private key. Both are sent with the stored
 * timestamp, and the return value is the member service's observable, not yet subscribed.
 */
package app.keyexchange;

import android.content.Context;

import app.auth.AppUtils;
import app.auth.PreferenceStore;
import app.data.AesEncoder;
import crypto.Base64Codec;
import app.function.ThrowingFunction;
import crypto.IcpCrypto;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public final class EncryptingRequestMapper implements ThrowingFunction {

    public final KeyManager source;

    public EncryptingRequestMapper(KeyManager source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        BaseRequest baseRequest = (BaseRequest) obj;
        Base64Codec base64Codec = new Base64Codec();
        Context context = source.context;
        AesEncoder icpAesUtil = new AesEncoder(context);
        String jsonString = baseRequest.toJson(context);
        AppUtils.logLongString("jsonString -> " + jsonString);
        String encryptBytes = icpAesUtil.encryptBytes(jsonString.getBytes());
        // The signature covers the bytes of the encrypted string, not the plaintext JSON.
        String signData = IcpCrypto.signData(base64Codec.privateKey, encryptBytes.getBytes());
        // This timestamp is read from PreferenceStore for the context; it is not the current time.
        long timestamp = PreferenceStore.getTimestampValue(context);
        KeyManager scheduler = source;
        return scheduler.scheduler.params.getMemberService(scheduler.context).generateAes(encryptBytes, timestamp, signData);
    }
}
