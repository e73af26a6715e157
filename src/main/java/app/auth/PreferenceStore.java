/*
 * Saves and reads app and account values in private SharedPreferences files. "weldefen_001" holds
 * device and app settings, "weldefen_002" holds account and session entries, and "weldefen_003"
 * holds the value written by setEncryptedPin. Most values are turned into text and encrypted with
 * IcpCrypto's context-based stored AES before they are written under a fixed KEY_ name. The two
 * mobile-key entries use RSA instead, and the PIN uses the default cipher key. Readers decrypt and
 * parse, and return a fallback when the entry is empty or is not a number. Every write uses
 * apply(): the in-memory values change at once, and the disk write happens in the background.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import crypto.IcpCipherKey;
import crypto.IcpCrypto;
import crypto.IcpKeyAlias;

/**
 * 檔案操作Model
 */

public final class PreferenceStore {

    /**
     * Encrypts value and writes it under KEY_002_026 in the account file, so clearAccountSettings
     * removes it.
     */
    public static void saveBackupToken(Context context, String value){
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_002_026", IcpCrypto.encryptStoredAes(context, value));
        editor.apply();
    }

    public static String getBackupToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        // Reads KEY_002_012, the same entry setAccountCode writes. An absent or empty entry
        // returns "" before any decryption is tried.
        String encrypted = sp.getString("KEY_002_012", "");

        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        
        return IcpCrypto.decryptStoredAes(context, encrypted);
    }

    /**
     * This value is stored in the settings file, so clearSettings removes it and
     * clearAccountSettings does not.
     */
    public static void saveMerchantToken(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_001_010", IcpCrypto.encryptStoredAes(context, value));
        editor.apply();
    }

    public static void saveAppVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The stored version is this literal, not a value read from the installed package, so the
        // saved version changes only when this string does.
        String version = "1.4.21.200166";
        editor.putString("KEY_001_017", IcpCrypto.encryptStoredAes(context, version));
        editor.apply();
    }

    public static void setAccountCode(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // getBackupToken reads this KEY_002_012 entry back.
        editor.putString("KEY_002_012", IcpCrypto.encryptStoredAes(context, value));
        editor.apply();
    }

    public static void setInitialized(Context context) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Initialization is recorded as the encrypted string "1", and clearSettings erases it
        // along with the rest of "weldefen_001".
        editor.putString("KEY_001_012", IcpCrypto.encryptStoredAes(context, "1"));
        editor.apply();
    }

    public static void setDeviceName(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_001_008", IcpCrypto.encryptStoredAes(context, value));
        editor.apply();
    }

    public static void setSessionKey(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The session key lives in the account file, so clearAccountSettings removes it and
        // clearSettings does not.
        editor.putString("KEY_002_020", IcpCrypto.encryptStoredAes(context, value));
        editor.apply();
    }

    public static void setPhoneNumber(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_001_009", IcpCrypto.encryptStoredAes(context, value));
        editor.apply();
    }

    public static void setMaintainStatusJson(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // MaintainStatusUtil.findMaintainItem decrypts this entry and parses it as
        // ResDecGetMaintainStatus JSON, so value must be that JSON text.
        editor.putString("KEY_001_013", IcpCrypto.encryptStoredAes(context, value));
        editor.apply();
    }

    /**
     * Unlike the other setters, this uses IcpCrypto's default key and IV rather than the
     * context-based stored AES. It writes to its own file "weldefen_003", which neither clear
     * method touches. value.getBytes() uses the platform default charset, and a null value throws
     * NullPointerException.
     */
    public static void setEncryptedPin(Context context, String value) {
        IcpCipherKey cipherKey = IcpCrypto.defaultCipherKey();

        SharedPreferences sp = context.getSharedPreferences("weldefen_003", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_003_001", IcpCrypto.encryptAesBytes(value.getBytes(), cipherKey.key, cipherKey.iv));
        editor.apply();
    }

    /**
     * Clears only "weldefen_001". Account entries in "weldefen_002" need clearAccountSettings.
     */
    public static void clearSettings(Context context) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public static void setLevel(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The int is stored as decimal text before encryption; for example, 3 becomes "3".
        editor.putString("KEY_001_016", IcpCrypto.encryptStoredAes(context, String.valueOf(value)));
        editor.apply();
    }

    /**
     * Both entries go through one editor and one apply(), so they are committed together.
     */
    public static void setCountAndLabel(Context context, int value, String label) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // getCount reads this entry back, and getLabel reads KEY_001_018.
        editor.putString("KEY_001_004", IcpCrypto.encryptStoredAes(context, String.valueOf(value)));
        editor.putString("KEY_001_018", IcpCrypto.encryptStoredAes(context, label));
        editor.apply();
    }

    public static void setTimestamp(Context context, long value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The long is stored as decimal text; for example, 42 is encrypted as "42".
        editor.putString("KEY_001_015", IcpCrypto.encryptStoredAes(context, String.valueOf(value)));
        editor.apply();
    }

    public static void setExpireTimeAndToken(Context context, long value, String token) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_002_003", IcpCrypto.encryptStoredAes(context, String.valueOf(value)));
        // Expire time and token share one apply(), so readers never see the new time paired with
        // the old token in memory.
        editor.putString("KEY_002_002", IcpCrypto.encryptStoredAes(context, token));
        editor.apply();
    }

    public static void setSessionDetails(Context context, long value, String token, String userId) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // getTimestampValue reads this KEY_002_005 value back as a long; the token and userId are
        // committed in the same apply().
        editor.putString("KEY_002_005", IcpCrypto.encryptStoredAes(context, String.valueOf(value)));
        editor.putString("KEY_002_004", IcpCrypto.encryptStoredAes(context, token));
        editor.putString("KEY_002_019", IcpCrypto.encryptStoredAes(context, userId));
        editor.apply();
    }

    public static void setAddress(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_001_014", IcpCrypto.encryptStoredAes(context, value));
        editor.apply();
    }

    public static void setVerified(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The boolean is stored as the text "true" or "false" before encryption.
        editor.putString("KEY_002_016", IcpCrypto.encryptStoredAes(context, String.valueOf(value)));
        editor.apply();
    }

    public static void setPayload007(Context context, byte[] value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // new String(value) decodes the bytes with the platform default charset, and
        // getPayloadBytes encodes them back the same way. Bytes that are not valid text in that
        // charset do not round-trip unchanged.
        editor.putString("KEY_001_007", IcpCrypto.encryptStoredAes(context, new String(value)));
        editor.apply();
    }

    /**
     * Clears every entry in "weldefen_002", including tokens, session data and flags;
     * "weldefen_001" and "weldefen_003" are left alone.
     */
    public static void clearAccountSettings(Context context) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public static void setLastUpdate(Context context, long value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_002_022", IcpCrypto.encryptStoredAes(context, String.valueOf(value)));
        editor.apply();
    }

    public static void setMobileKey(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Unlike the AES setters, this encrypts with RSA under the key named by
        // IcpKeyAlias.icpMobileKey. value.getBytes() uses the default charset, and a null value
        // throws NullPointerException.
        editor.putString("KEY_001_001", IcpCrypto.encryptRsa(IcpKeyAlias.icpMobileKey, value.getBytes()));
        editor.apply();
    }

    public static void setFlag015(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_002_015", IcpCrypto.encryptStoredAes(context, String.valueOf(value)));
        editor.apply();
    }

    public static void setPayload006(Context context, byte[] value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // This uses the same charset conversion as setPayload007. getPayloadBytes reads only
        // KEY_001_007, not this entry.
        editor.putString("KEY_001_006", IcpCrypto.encryptStoredAes(context, new String(value)));
        editor.apply();
    }

    public static long getSequence(Context context) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        String encrypted = sp.getString("KEY_002_007", "");
        // An absent entry is passed to decryption as "". The result is parsed only when
        // AppUtils.isLong accepts it; otherwise the method returns 0, so 0 also stands for missing
        // or unreadable.
        String decrypted = IcpCrypto.decryptStoredAes(context, encrypted);

        if (AppUtils.isLong(decrypted)) {
            return Long.parseLong(decrypted);
        } else {
            return 0L;
        }
    }

    public static void setNickname(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_001_011", IcpCrypto.encryptStoredAes(context, value));
        editor.apply();
    }

    public static void setFlag017(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_002_017", IcpCrypto.encryptStoredAes(context, String.valueOf(value)));
        editor.apply();
    }

    public static void setMobileKeyBytes(Context context, byte[] value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Takes raw bytes and RSA-encrypts them directly, where setMobileKey first converts a
        // String. It writes KEY_001_002, not KEY_001_001.
        editor.putString("KEY_001_002", IcpCrypto.encryptRsa(IcpKeyAlias.icpMobileKey, value));
        editor.apply();
    }

    public static void setRegion(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_002_014", IcpCrypto.encryptStoredAes(context, value));
        editor.apply();
    }

    public static void setFlag021(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_002_021", IcpCrypto.encryptStoredAes(context, String.valueOf(value)));
        editor.apply();
    }

    public static byte[] getPayloadBytes(Context context) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        String encrypted = sp.getString("KEY_001_007", "");
        // Reads the KEY_001_007 entry written by setPayload007 and turns the decrypted text back
        // into bytes with the default charset.
        return IcpCrypto.decryptStoredAes(context, encrypted).getBytes();
    }

    public static long getTimestampValue(Context context) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        // The default here is "0", not the "" used elsewhere, and it still goes through
        // decryption; a non-numeric result gives 0L.
        String encrypted = sp.getString("KEY_002_005", "0");
        String decrypted = IcpCrypto.decryptStoredAes(context, encrypted);

        if (AppUtils.isLong(decrypted)) {
            return Long.parseLong(decrypted);
        } else {
            return 0L;
        }
    }

    public static void setOperatorId(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_002_013", IcpCrypto.encryptStoredAes(context, value));
        editor.apply();
    }

    public static String getLabel(Context context) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        String encrypted = sp.getString("KEY_001_018", "");

        // An absent entry and an empty decryption both return null, so callers get null rather
        // than "" when there is no label.
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }

        String decrypted = IcpCrypto.decryptStoredAes(context, encrypted);

        if (TextUtils.isEmpty(decrypted)) {
            return null;
        } else {
            return decrypted;
        }
    }

    public static void setTitle(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_002_025", IcpCrypto.encryptStoredAes(context, value));
        editor.apply();
    }

    public static int getCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        String encrypted = sp.getString("KEY_001_004", "");

        if (TextUtils.isEmpty(encrypted)) {
            // -2 means the entry was never written or has been cleared. -1 means it exists but did
            // not decrypt to an integer. For example, a stored "7" returns 7.
            return -2;
        }

        String decrypted = IcpCrypto.decryptStoredAes(context, encrypted);

        if (AppUtils.isInteger(decrypted)) {
            return Integer.parseInt(decrypted);
        }

        return -1;
    }
}
