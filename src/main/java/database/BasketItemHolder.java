package database;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;

import crypto.IcpCrypto;
import crypto.IcpKeyStoreHelper;

/**
 * Holds the 64-byte key of the app's Realm file. The key is made once from SecureRandom and kept
 * in private preferences only wrapped (RSA/PKCS#1) by a key pair that the device's key store holds,
 * so every later start opens the same file with the same key. A key that an older start kept in
 * plain text is wrapped on the next start and its plain entry removed. A wrapped key whose pair
 * the key store no longer holds (the data restored onto another device) cannot be read back, and
 * a new key is made.
 */
public final class BasketItemHolder {

    private static final String PREFS = "realm_key";
    private static final String KEY = "key";
    private static final String WRAPPED_KEY = "wrapped_key";
    private static final String ALIAS = "realmKeyWrap";

    private BasketItemHolder() {
    }

    public static byte[] create(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String wrapped = sp.getString(WRAPPED_KEY, null);
        try {
            KeyStore keyStore = IcpKeyStoreHelper.openKeyStore();
            if (wrapped != null && keyStore.containsAlias(ALIAS)) {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, keyStore.getKey(ALIAS, null));
                return cipher.doFinal(Base64.decode(wrapped, Base64.NO_WRAP));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String stored = sp.getString(KEY, null);
        byte[] key;
        if (stored != null) {
            key = Base64.decode(stored, Base64.NO_WRAP);
        } else {
            key = new byte[64];
            new SecureRandom().nextBytes(key);
        }
        sp.edit().putString(WRAPPED_KEY, IcpCrypto.encryptRsa(ALIAS, key)).remove(KEY).apply();
        return key;
    }
}
