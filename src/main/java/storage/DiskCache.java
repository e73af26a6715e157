package storage;

import android.content.Context;

import crypto.IcpCrypto;

/**
 * Reads the session values the key exchange stored in "weldefen_002", decrypted.
 */
public final class DiskCache {
    private final Context context;

    public DiskCache(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private String read(String key) {
        return IcpCrypto.decryptStoredAes(context,
                context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString(key, ""));
    }

    /** AES_Key of GenerateAES. */
    public byte[] aesKey() {
        return read("KEY_002_006").getBytes();
    }

    /** AES_IV of GenerateAES. */
    public byte[] aesIv() {
        return read("KEY_002_008").getBytes();
    }

    /** ServerPubCert of ExchangePucCert. */
    public String serverPubCert() {
        return read("KEY_002_004");
    }
}
