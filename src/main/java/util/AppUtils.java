/*
 * Static helpers for the invoice library's screens: NFC and network checks, string preferences in
 * one private file, normalising a scanned code, vibration, and simple dialogs and toasts. Each
 * helper takes the Context or Activity it needs, and the class holds no state besides the
 * preference file name.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.os.Vibrator;
import android.widget.Toast;

/**
 * Small helpers of the invoice library.
 */
public class AppUtils {
    /**
     * Every readPref and savePref uses this one file, so keys share a single namespace across the
     * library.
     */
    private static final String PREFS = "cwinvoicelib";

    public static boolean isNfcSupported(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline rather than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String readPref(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void savePref(Context context, String key, String value) {
        // apply writes to disk in the background, but a readPref right after it already sees the
        // value in memory.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * The scanned invoice text without any whitespace, so two scans of one code compare equal.
     */
    public static String normalizeCode(String code) {
        // Removes every whitespace character; for example, "AB 12\n34" becomes "AB1234". A null
        // code throws.
        return code.replaceAll("\\s", "");
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Without a vibrator service the call does nothing.
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }

    public static void showDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
