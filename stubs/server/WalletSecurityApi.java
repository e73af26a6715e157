/*
 * Stand-in for the payment framework's security and account-setting calls (WalletApi decrypts each
 * request and hands it here by name, with its key session), kept on the wallet accounts of
 * FrameworkIdentityApi and the payment accounts of PaymentApi:
 *  - CheckKeyStatus: IsMainKey when the request comes on the key session the member logged in on;
 *  - ChangeGraphicLock keeps the pattern that CheckGraphicLock checks; UpdateGraphicLockStatus
 *    turns the lock on (only with a pattern) or off;
 *  - UpdateFingerPrintPwdStatus turns the fingerprint login on (a new FingerPrintPwd) or off;
 *    CheckFingerPrintPwd checks that password;
 *  - ChangeSecurityPwd keeps the security password that CheckSecurityPwd (PaymentApi) checks
 *    (a due one, step 5, moves the account on as its put-off does);
 *  - SetLoginPwdIgnorDate, SetSecPwdIgnorDate and SetGraphicLockIgnorDate put off the renewal
 *    that CheckVerifyStatus asks for (steps 4, 5 and 6);
 *  - ChangePhoneSendAuthSMS sends a code to a new phone; CheckRegisterAuthSMS checks a code sent
 *    (and moves the account to that phone when it was sent for a change);
 *  - AuthIDNO checks the ID card's data against the account's; FirstLoginSetAccount sets the user
 *    code and password of a first login; GetJWTInfo signs a token for the account;
 *    UserCodeLogout ends the device's login; TestApi answers on a working key session.
 * A call made without a login answers 200005.
 */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class WalletSecurityApi {
    private static final byte[] JWT_KEY = Ciphers.randomText(32).getBytes(StandardCharsets.UTF_8);

    private WalletSecurityApi() {
    }

    /** UserCodeLogin passed on this key session: it holds the account's main key. */
    static void loggedIn(FrameworkIdentityApi identity, JsonObject request, long certId) {
        synchronized (identity) {
            FrameworkIdentityApi.Account account = identity.accounts.get(GatewayApi.string(request, "UserCode"));
            if (account != null) {
                account.mainKey = certId;
            }
        }
    }

    /** The reply of a call of this part, or null when the call is not one of it. */
    static JsonObject reply(OpenPointStandInServer server, String name, JsonObject request, long certId) {
        switch (name) {
            case "CheckKeyStatus":
            case "ChangeGraphicLock":
            case "CheckGraphicLock":
            case "UpdateGraphicLockStatus":
            case "UpdateFingerPrintPwdStatus":
            case "CheckFingerPrintPwd":
            case "ChangeSecurityPwd":
            case "SetLoginPwdIgnorDate":
            case "SetSecPwdIgnorDate":
            case "SetGraphicLockIgnorDate":
            case "ChangePhoneSendAuthSMS":
            case "CheckRegisterAuthSMS":
            case "AuthIDNO":
            case "FirstLoginSetAccount":
            case "GetJWTInfo":
            case "UserCodeLogout":
            case "TestApi":
                break;
            default:
                return null;
        }
        FrameworkIdentityApi identity = server.walletIdentity;
        synchronized (identity) {
            String device = GatewayApi.string(request, "DeviceID");
            FrameworkIdentityApi.Account account = identity.logins.get(device);
            JsonObject result = new JsonObject();
            if (name.equals("TestApi")) {
                return result;
            } else if (name.equals("CheckRegisterAuthSMS")) {
                return checkSms(identity, request, result);
            } else if (account == null) {
                return FrameworkIdentityApi.error(result, 200005, "請先登入");
            }
            switch (name) {
                case "CheckKeyStatus":
                    result.addProperty("IsMainKey", account.mainKey == certId);
                    return result;
                case "ChangeGraphicLock":
                    String pattern = GatewayApi.string(request, "NewGraphicPwd");
                    if (pattern.length() < 4 || !pattern.equals(GatewayApi.string(request, "ConfirmGraphicPwd"))) {
                        return FrameworkIdentityApi.error(result, 200050, "兩次圖形密碼不同");
                    }
                    if (pattern.equals(account.graphicPwd)) {
                        return FrameworkIdentityApi.error(result, 200057, "新圖形密碼不得與原圖形密碼相同");
                    }
                    account.graphicPwd = pattern;
                    account.graphicLock = true;
                    account.nextStep = account.nextStep == 6 ? 100 : account.nextStep;
                    return result;
                case "CheckGraphicLock":
                    if (account.graphicPwd == null || !account.graphicPwd.equals(GatewayApi.string(request, "GraphicPwd"))) {
                        return FrameworkIdentityApi.error(result, 200051, "圖形密碼錯誤");
                    }
                    return result;
                case "UpdateGraphicLockStatus":
                    boolean lockOn = request.has("Status") && request.get("Status").getAsBoolean();
                    if (lockOn && account.graphicPwd == null) {
                        return FrameworkIdentityApi.error(result, 200052, "請先設定圖形密碼");
                    }
                    account.graphicLock = lockOn;
                    return result;
                case "UpdateFingerPrintPwdStatus":
                    account.fingerprint = request.has("Status") && request.get("Status").getAsBoolean();
                    account.fingerPrintPwd = account.fingerprint ? Ciphers.randomText(16) : "";
                    result.addProperty("FingerPrintPwd", account.fingerPrintPwd);
                    return result;
                case "CheckFingerPrintPwd":
                    if (!account.fingerprint || !account.fingerPrintPwd.equals(GatewayApi.string(request, "FingerPrintPwd"))) {
                        return FrameworkIdentityApi.error(result, 200053, "指紋密碼錯誤");
                    }
                    return result;
                case "ChangeSecurityPwd":
                    String secPwd = GatewayApi.string(request, "NewSecPwd");
                    if (!secPwd.equals(GatewayApi.string(request, "ConfirmSecPwd"))) {
                        return FrameworkIdentityApi.error(result, 200015, "兩次輸入的密碼不同");
                    } else if (!secPwd.matches(FrameworkIdentityApi.REGEX[11][1])) {
                        return FrameworkIdentityApi.error(result, 200018, FrameworkIdentityApi.HINTS[6][1]);
                    }
                    server.payments.account(account.userCode).securityPassword = secPwd;
                    account.nextStep = account.nextStep == 5 ? 100 : account.nextStep;
                    return result;
                case "SetLoginPwdIgnorDate":
                case "SetSecPwdIgnorDate":
                case "SetGraphicLockIgnorDate":
                    int step = name.startsWith("SetLogin") ? 4 : name.startsWith("SetSec") ? 5 : 6;
                    if (account.nextStep != step) {
                        return FrameworkIdentityApi.error(result, 200054, "無須延後設定");
                    }
                    account.nextStep = 100;
                    return result;
                case "ChangePhoneSendAuthSMS":
                    String phone = GatewayApi.string(request, "CellPhone");
                    if (!phone.matches(FrameworkIdentityApi.REGEX[4][1])
                            || identity.accounts.values().stream().anyMatch(a -> a.cellPhone.equals(phone))) {
                        return FrameworkIdentityApi.error(result, 200055, "此手機號碼無法使用");
                    }
                    identity.smsCodes.put(phone, String.valueOf(100000 + new java.util.Random().nextInt(900000)));
                    identity.phoneChanges.put(phone, account);
                    result.addProperty("ExpireRange", 300);
                    result.addProperty("AuthErrorCount", 0);
                    return result;
                case "AuthIDNO":
                    if (!GatewayApi.string(request, "Idno").equals(account.idno)) {
                        return FrameworkIdentityApi.error(result, 200011, "身分證字號與帳戶不符");
                    } else if (!GatewayApi.string(request, "IssueDate").equals(account.issueDate)
                            || !GatewayApi.string(request, "IssueLoc").equals(account.issueLoc)
                            || !GatewayApi.string(request, "IssueType").equals(account.issueType)) {
                        return FrameworkIdentityApi.error(result, 200016, "身分證換發資料與戶政資料不符");
                    }
                    account.name = GatewayApi.string(request, "CName");
                    account.birthday = GatewayApi.string(request, "BirthDay");
                    account.nextStep = 100;
                    return result;
                case "FirstLoginSetAccount":
                    String userCode = GatewayApi.string(request, "UserCode");
                    String password = GatewayApi.string(request, "LoginPwd");
                    if (!userCode.matches(FrameworkIdentityApi.REGEX[0][1]) || userCode.matches(FrameworkIdentityApi.REGEX[6][1])
                            || identity.accounts.containsKey(userCode) && identity.accounts.get(userCode) != account) {
                        return FrameworkIdentityApi.error(result, 200056, "此使用者代碼無法使用");
                    } else if (!password.equals(GatewayApi.string(request, "ConfirmLoginPwd"))) {
                        return FrameworkIdentityApi.error(result, 200015, "兩次輸入的密碼不同");
                    } else if (!password.matches(FrameworkIdentityApi.REGEX[1][1])) {
                        return FrameworkIdentityApi.error(result, 200018, FrameworkIdentityApi.HINTS[1][1]);
                    }
                    identity.accounts.remove(account.userCode);
                    account.userCode = userCode;
                    account.password = password;
                    identity.accounts.put(userCode, account);
                    account.nextStep = 100;
                    return result;
                case "GetJWTInfo":
                    result.addProperty("Token", jwt(account, certId));
                    return result;
                default: // UserCodeLogout
                    identity.logins.remove(device);
                    server.payments.signIn(certId, null);
                    return result;
            }
        }
    }

    /** CheckRegisterAuthSMS: the code last sent to the phone; a phone change then takes effect. */
    private static JsonObject checkSms(FrameworkIdentityApi identity, JsonObject request, JsonObject result) {
        String phone = GatewayApi.string(request, "CellPhone");
        if (!GatewayApi.string(request, "AuthCode").equals(identity.smsCodes.get(phone))) {
            return FrameworkIdentityApi.error(result, 200012, "簡訊驗證碼錯誤");
        }
        identity.smsCodes.remove(phone);
        FrameworkIdentityApi.Account changed = identity.phoneChanges.remove(phone);
        if (changed != null) {
            changed.cellPhone = phone;
        }
        result.addProperty("AuthErrorCount", 0);
        return result;
    }

    /** An HS256 token naming the account and the key session, valid for an hour. */
    private static String jwt(FrameworkIdentityApi.Account account, long certId) {
        Base64.Encoder url = Base64.getUrlEncoder().withoutPadding();
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", String.valueOf(account.mid));
        claims.addProperty("sid", certId);
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + 3600);
        String body = url.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + url.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(JWT_KEY, "HmacSHA256"));
            return body + "." + url.encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
