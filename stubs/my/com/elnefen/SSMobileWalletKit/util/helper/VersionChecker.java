/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): error log of the kit.
 */
package my.com.elnefen.SSMobileWalletKit.util.helper;

import android.util.Log;

public final class VersionChecker {
    private VersionChecker() {
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
