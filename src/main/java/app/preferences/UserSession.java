package app.preferences;

import android.text.TextUtils;

/**
 * The logged-in member. Every value is read from AppPreferences' files, where login stored it
 * (setMemberInfo), so the session survives a restart of the app; clear() ends it.
 */
public class UserSession {

    /**
     * The member id in plain text, "" when nobody is logged in.
     */
    public static String getMid() {
        return AppPreferences.getMidDecoded();
    }

    public static String getUserId() {
        return getMid();
    }

    public static String getMemberId() {
        return getMid();
    }

    public static String getLocalMid() {
        return getMid();
    }

    /**
     * Tags work on the local data of the current member with that member's id.
     */
    public static String getInstance() {
        return getLocalMid();
    }

    /**
     * The stored (encrypted) member id, the key of every per-member entry in AppPreferences.
     */
    public static String getMemberKey() {
        return AppPreferences.getMidKeep();
    }

    public static String getAccount() {
        return getMemberKey();
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getMemberKey());
    }

    /**
     * The login token that every gateway request carries.
     */
    public static String getToken() {
        return AppPreferences.getLtLogin();
    }

    public static String getAccessToken() {
        return AppPreferences.getAccessToken();
    }

    public static void setAccessToken(String accessToken) {
        AppPreferences.setAccessToken(accessToken);
    }

    /**
     * The member's phone, sent for coupons bound to a phone instead of a member.
     */
    public static String getSecondaryMid() {
        return AppPreferences.getMpKeep();
    }

    /**
     * The wallet member id that the wallet's app-token call returns.
     */
    public static String getWalletToken() {
        return AppPreferences.getWalletMid();
    }

    public static void setWalletToken(String walletMid) {
        AppPreferences.setWalletMid(walletMid);
    }

    public static String getWalletId() {
        return getWalletToken();
    }

    public static void clear() {
        AppPreferences.clearMemberInfo();
    }
}
