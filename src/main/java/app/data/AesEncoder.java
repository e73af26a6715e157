package app.data;

import android.content.Context;

import storage.DiskCache;
import crypto.IcpCrypto;

/**
 * Encrypts with the session's current AES key and IV, as the AES refresh sends its request.
 */
public final class AesEncoder {
    private final DiskCache session;

    public AesEncoder(Context context) {
        this.session = new DiskCache(context);
    }

    public String encryptBytes(byte[] data) {
        return IcpCrypto.encryptAesBytes(data, session.aesKey(), session.aesIv());
    }
}
