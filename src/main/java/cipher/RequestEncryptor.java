package cipher;

import android.content.Context;

import crypto.IcpCrypto;
import storage.DiskCache;

/**
 * Encrypts the GenerateAES request. No AES key exists at that step, so it uses the server
 * certificate (ServerPubCert) that ExchangePucCert has just stored (RSA, see IcpCrypto).
 */
public final class RequestEncryptor {
    private final DiskCache session;

    public RequestEncryptor(Context context) {
        this.session = new DiskCache(context);
    }

    public String encrypt(byte[] data) {
        return IcpCrypto.encryptWithPublicKey(session.serverPubCert(), data);
    }
}
