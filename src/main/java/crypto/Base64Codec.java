package crypto;

import android.util.Base64;

import java.security.KeyStore;
import java.security.PrivateKey;

/**
 * Base64 text of the framework's replies, and the API key pair's private key that signs requests.
 * The key is null until the certificate exchange has made the pair.
 */
public final class Base64Codec {
    public final PrivateKey privateKey;
    public final PrivateKey signingKey;

    public Base64Codec() {
        PrivateKey key = null;
        try {
            KeyStore keyStore = IcpKeyStoreHelper.openKeyStore();
            if (keyStore.isKeyEntry(IcpKeyAlias.icpApiKey)) {
                key = (PrivateKey) keyStore.getKey(IcpKeyAlias.icpApiKey, null);
            }
        } catch (Exception e) {
            key = null;
        }
        this.privateKey = key;
        this.signingKey = key;
    }

    public byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
