package database;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * Holds the 64-byte key of the app's Realm file. The key is made once from SecureRandom and kept
 * in private preferences, so every later start opens the same file with the same key.
 */
public final class BasketItemHolder {

    private static final String PREFS = "realm_key";
    private static final String KEY = "key";

    private BasketItemHolder() {
    }

    public static byte[] create(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = sp.getString(KEY, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] key = new byte[64];
        new SecureRandom().nextBytes(key);
        sp.edit().putString(KEY, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        return key;
    }
}
