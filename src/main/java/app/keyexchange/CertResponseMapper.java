/*
 * Maps the default public certificate response to the certificate exchange call. After checking
 * the body, it stores the certificate ID and certificate and replaces the API key pair in the key
 * store with a newly generated one. It then sends the new public key to exchangePucCert, wrapped
 * in a ReqExchangePucCert and encrypted with the server certificate. The member service and
 * context come from the KeyManager, and the returned value is the exchange observable, so the
 * exchange runs only after this response passes its checks.
 */
package app.keyexchange;

import android.content.Context;

import java.security.KeyStore;

import errors.ApiException;
import errors.EmptyResponseException;
import app.account.ErrorMessages;
import app.auth.PreferenceStore;
import app.function.ThrowingFunction;
import crypto.IcpKeyAlias;
import crypto.IcpCrypto;
import crypto.IcpKeyStoreHelper;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqExchangePucCert;
import tw.com.quanodex.weldefen.framework.api.res.model.ResGetDefaultPucCert;

public final class CertResponseMapper implements ThrowingFunction {

    public final KeyManager source;

    public CertResponseMapper(KeyManager source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object response) throws Exception {
        Response resp = (Response) response;
        ResGetDefaultPucCert resGetDefaultPucCert = (ResGetDefaultPucCert) resp.body();
        if (resGetDefaultPucCert == null) {
            throw new EmptyResponseException();
        } else if (resGetDefaultPucCert.RtnCode != 1) {
            throw new ApiException(resGetDefaultPucCert, ErrorMessages.getErrorMessage(resp));
        } else {
            // Saved before any key store work, so these values persist even if key generation
            // below throws.
            PreferenceStore.setExpireTimeAndToken(source.context, resGetDefaultPucCert.DefaultPubCertID, resGetDefaultPucCert.DefaultPubCert);
            Context context = source.context;
            // Replace any existing API key pair with a freshly generated one
            KeyStore keyStore = IcpKeyStoreHelper.getKeyStore();
            // getCertificate below reads the new entry back by this same literal alias, so it must
            // be the alias IcpKeyAlias.icpApiKey generates under. If it is not, getCertificate
            // returns null.
            if (keyStore.containsAlias("weldeFenAPIKey")) {
                keyStore.deleteEntry("weldeFenAPIKey");
            }
            IcpKeyStoreHelper.generateKeyPair(context, IcpKeyAlias.icpApiKey);
            // The encoded public key is turned into Base64 text before being placed in the
            // request.
            String publicKeyBase64 = IcpCrypto.toBase64(keyStore.getCertificate("weldeFenAPIKey").getPublicKey().getEncoded());
            BaseRequest request = new ReqExchangePucCert(publicKeyBase64);
            // The request JSON is encrypted with the server's DefaultPubCert and sent together
            // with DefaultPubCertID.
            String encryptWithPublicKey = IcpCrypto.encryptWithPublicKey(resGetDefaultPucCert.DefaultPubCert, request.toJson(context).getBytes());
            KeyManager scheduler = source;
            return scheduler.scheduler.params.getMemberService(scheduler.context).exchangePucCert(encryptWithPublicKey, resGetDefaultPucCert.DefaultPubCertID);
        }
    }
}
