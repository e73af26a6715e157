package security;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import crypto.IcpCrypto;
import storage.DiskCache;

/**
 * Checks a reply's X-iCP-Signature: SHA256withRSA over the body's UTF-8 bytes, with the public key of the
 * server certificate (ServerPubCert) stored by the certificate exchange.
 */
public final class SignatureChecker {
    private final DiskCache session;

    public SignatureChecker(Context context) {
        this.session = new DiskCache(context);
    }

    public boolean verify(String body, String signature) {
        String cert = session.serverPubCert();
        if (cert.isEmpty()) {
            return false;
        }
        try {
            return IcpCrypto.verifyData(IcpCrypto.parsePublicKey(cert), body.getBytes(StandardCharsets.UTF_8), signature);
        } catch (Exception e) {
            return false;
        }
    }
}
