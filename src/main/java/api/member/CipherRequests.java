package api.member;

import org.json.JSONException;
import org.json.JSONObject;

import api.opxas.CryptoUtil2;

/**
 * Builds the encrypted field "v" of each member-service call: the call's values as a JSON object,
 * encrypted with the key the app uses for data bound for a server.
 */
final class CipherRequests {

    private CipherRequests() {
    }

    /**
     * Names and values alternate: "mid", mid, "otp", otp ...
     */
    private static String cipher(String cLang, String... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            json.put("cLang", cLang);
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                json.put(namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return CryptoUtil2.encryptThirdKey(json.toString());
    }

    /**
     * One value, in the slot that carries the member id; callers also put a phone number or an
     * access token there.
     */
    static String cipherSimpleRequest(String cLang, String mid) {
        return cipher(cLang, "mid", mid);
    }

    static String cipherQueryMember(String cLang) {
        return cipher(cLang);
    }

    static String cipherModifyMobileBarcode(String cLang, String mid, String seid, String barcode) {
        return cipher(cLang, "mid", mid, "seid", seid, "mobileBarcode", barcode);
    }

    static String cipherPhoneVerify(String cLang, String accessToken, String functionUri, String memberPhone, String otp) {
        return cipher(cLang, "accessToken", accessToken, "functionUri", functionUri, "memberPhone", memberPhone, "otp", otp);
    }

    static String cipherAuth(String cLang, String phone, String password) {
        return cipher(cLang, "phone", phone, "password", password);
    }

    static String cipherAccessToken(String cLang, String code) {
        return cipher(cLang, "code", code);
    }

    static String cipherBiometricAuth(String cLang, String accessToken, String functionUri) {
        return cipher(cLang, "accessToken", accessToken, "functionUri", functionUri);
    }

    static String cipherDeleteMemberCard(String cLang, String accessToken, String idno, String password) {
        return cipher(cLang, "accessToken", accessToken, "idno", idno, "password", password);
    }

    static String cipherDeleteMember(String cLang, String accessToken, String password) {
        return cipher(cLang, "accessToken", accessToken, "password", password);
    }

    static String cipherInputTermiNo(String cLang, String accessToken, String termiNo, String verifyCode) {
        return cipher(cLang, "accessToken", accessToken, "termiNo", termiNo, "verifyCode", verifyCode);
    }
}
