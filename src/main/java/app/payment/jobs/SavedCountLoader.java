/*
 * Returns the integer stored encrypted under KEY_001_016 in the private "weldefen_001"
 * preferences. The string is decrypted with IcpCrypto and parsed only when AppUtils.isInteger
 * accepts it; otherwise the result is 0.
 */
package app.payment.jobs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.auth.AppUtils;
import crypto.IcpCrypto;

/**
 * Reads the saved weldefen_001 / KEY_001_016 count, falling back to 0.
 */
public final class SavedCountLoader {
    public static int loadSavedCount(Context context) {
        int fallback = 0;
        try {
            SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
            String savedCountStr = IcpCrypto.decryptStoredAes(context, sp.getString("KEY_001_016", ""));
            return AppUtils.isInteger(savedCountStr) ? Integer.parseInt(savedCountStr) : fallback;
        } catch (Exception e) {
            int logLevel = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
            // Any exception while reading, decrypting or parsing also yields 0.
            return 0;
        }
    }
}
