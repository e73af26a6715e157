/*
 * Exposes each member endpoint as a RetryingCall<String>. Each public method ciphers its arguments
 * into one payload through CipherRequests, makes the first Retrofit Call through the MemberService
 * held by ApiClient, and pairs it with a factory that rebuilds the same Call from the same
 * arguments. A Retrofit Call can be executed only once, so the factory is how RetryingCall gets a
 * new one. The caller's v argument is sent as the client_id form field, while the ciphered payload
 * fills the field named v. All wrapping goes through wrapRetrying.
 */
package api.member;

import app.network.RetryingCall;
import app.network.SslTrustConfig;

import retrofit2.Call;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * 會員 API
 */
public class MemberApi {

    /**
     * Created once per MemberApi; every request below takes its service stub from it, so all calls
     * share one HTTP client and base URL.
     */
    private ApiClient client;

    public MemberApi(SslTrustConfig config, boolean debug) {
        // The timeout is fixed at 15 for every member call; only config and the debug flag come
        // from the caller.
        this.client = new ApiClient(config, debug, 15);
    }

    /**
     * 更新手機條碼
     */
    public RetryingCall<String> modifyMobileBarcode(String v, String cLang, String mid, String seid, String barcode) {
        // The barcode update ciphers mid, seid and barcode together; the factory repeats the
        // cipher step rather than reusing this payload.
        return wrapRetrying(client.getApi().modifyMobileBarcode(v, CipherRequests.cipherModifyMobileBarcode(cLang, mid, seid, barcode)), () ->
                modifyMobileBarcodeCall(v, cLang, mid, seid, barcode));
    }

    /**
     * 生物辨識狀態查詢
     */
    public RetryingCall<String> queryBiometric(String v, String cLang, String mid) {
        // The queries keyed by mid (biometric status, card, data, verification code, barcode) all
        // share cipherSimpleRequest with cLang and the mid.
        return wrapRetrying(client.getApi().queryBiometric(v, CipherRequests.cipherSimpleRequest(cLang, mid)), () ->
                queryBiometricCall(v, cLang, mid));
    }

    /**
     * 查詢會員帳號資料
     */
    public RetryingCall<String> queryMember(String v, String cLang, String accessToken, String functionUri, String memberPhone, String otp) {
        // Unlike the mid-based queries, this one ciphers an access token, the caller's
        // functionUri, the phone number and an otp through cipherPhoneVerify.
        return wrapRetrying(client.getApi().queryMember(v, CipherRequests.cipherPhoneVerify(cLang, accessToken, functionUri, memberPhone, otp)), () ->
                queryMemberCall(v, cLang, accessToken, functionUri, memberPhone, otp));
    }

    /**
     * 取得會員資料
     */
    public RetryingCall<String> queryMemberAll(String v, String cLang) {
        // Only cLang goes into this payload; no member id or access token is among the arguments.
        return wrapRetrying(client.getApi().queryMemberAll(v, CipherRequests.cipherQueryMember(cLang)), () ->
                queryMemberAllCall(v, cLang ));
    }

    /**
     * 查詢會員卡
     */
    public RetryingCall<String> queryMemberCard(String v, String cLang, String mid) {
        return wrapRetrying(client.getApi().queryMemberCard(v, CipherRequests.cipherSimpleRequest(cLang, mid)), () ->
                queryMemberCardCall(v, cLang, mid));
    }

    /**
     * 查詢會員資料
     */
    public RetryingCall<String> queryMemberData(String v, String cLang, String mid) {
        return wrapRetrying(client.getApi().queryMemberData(v, CipherRequests.cipherSimpleRequest(cLang, mid)), () ->
                queryMemberDataCall(v, cLang, mid));
    }

    /**
     * 查詢會員手機
     */
    public RetryingCall<String> queryMemberPhone(String v, String cLang, String phoneNo) {
        // The phone number takes the second slot of cipherSimpleRequest, the slot that other
        // simple requests fill with a mid or an access token.
        return wrapRetrying(client.getApi().queryMemberPhone(v, CipherRequests.cipherSimpleRequest(cLang, phoneNo)), () ->
                queryMemberPhoneCall(v, cLang, phoneNo));
    }

    /**
     * 查詢會員驗證碼
     */
    public RetryingCall<String> queryMemberVcode(String v, String cLang, String mid) {
        return wrapRetrying(client.getApi().queryMemberVcode(v, CipherRequests.cipherSimpleRequest(cLang, mid)), () ->
                queryMemberVcodeCall(v, cLang, mid));
    }

    /**
     * 查詢載具
     */
    public RetryingCall<String> queryMobileBarcode(String v, String cLang, String mid) {
        return wrapRetrying(client.getApi().queryMobileBarcode(v, CipherRequests.cipherSimpleRequest(cLang, mid)), () ->
                queryMobileBarcodeCall(v, cLang, mid));
    }

    /**
     * 會員登入: the member's phone and password give the auth code that accessToken takes.
     */
    public RetryingCall<String> auth(String v, String cLang, String phone, String password) {
        // phone and password travel only inside the ciphered payload, never as a separate form
        // field.
        return wrapRetrying(client.getApi().auth(v, CipherRequests.cipherAuth(cLang, phone, password)), () ->
                authCall(v, cLang, phone, password));
    }

    /**
     * 查詢會員 accesstoken
     */
    public RetryingCall<String> accessToken(String v, String cLang, String code) {
        return wrapRetrying(client.getApi().accessToken(v, CipherRequests.cipherAccessToken(cLang, code)), () ->
                accessTokenCall(v, cLang, code));
    }

    /**
     * 會員登出
     */
    public RetryingCall<String> authOut(String v, String cLang, String accessToken) {
        return wrapRetrying(client.getApi().authOut(v, CipherRequests.cipherSimpleRequest(cLang, accessToken)), () ->
                authOutCall(v, cLang, accessToken));
    }

    /**
     * 生理辨識設定
     */
    public RetryingCall<String> biometricAuth(String v, String cLang, String accessToken) {
        // The fixed function URI passed here is repeated in biometricAuthCall; both literals must
        // stay equal or a rebuilt call would send a different payload.
        return wrapRetrying(client.getApi().biometricAuth(v, CipherRequests.cipherBiometricAuth(cLang, accessToken, "op://function.opmember.BiometricAuth")), () ->
                biometricAuthCall(v, cLang, accessToken));
    }

    /**
     * 查詢會員限制
     */
    public RetryingCall<String> checkMemberLimit(String v, String cLang, String accessToken) {
        // checkMemberLimit, extendPwTime, getVerifyCode and authOut reuse cipherSimpleRequest with
        // the access token in place of a mid.
        return wrapRetrying(client.getApi().checkMemberLimit(v, CipherRequests.cipherSimpleRequest(cLang, accessToken)), () ->
                checkMemberLimitCall(v, cLang, accessToken));
    }

    /**
     * 刪除會員卡
     */
    public RetryingCall<String> deleteMemberCard(String v, String cLang, String accessToken, String idno, String password) {
        // Card deletion needs the access token, idno and password together in one
        // cipherDeleteMemberCard payload.
        return wrapRetrying(client.getApi().deleteMemberCard(v, CipherRequests.cipherDeleteMemberCard(cLang, accessToken, idno, password)), () ->
                deleteMemberCardCall(v, cLang, accessToken, idno, password));
    }

    /**
     * 刪除會員（帳號），以會員密碼確認
     */
    public RetryingCall<String> deleteMember(String v, String cLang, String accessToken, String password) {
        // This factory calls the service directly instead of a private helper, so an edit to the
        // first call must be copied into the lambda by hand.
        return wrapRetrying(client.getApi().deleteMember(v, CipherRequests.cipherDeleteMember(cLang, accessToken, password)), () ->
                client.getApi().deleteMember(v, CipherRequests.cipherDeleteMember(cLang, accessToken, password)));
    }

    /**
     * 延長密碼使用時間
     */
    public RetryingCall<String> extendPwTime(String v, String cLang, String accessToken) {
        return wrapRetrying(client.getApi().extendPwTime(v, CipherRequests.cipherSimpleRequest(cLang, accessToken)), () ->
                extendPwTimeCall(v, cLang, accessToken));
    }

    /**
     * 取得驗證碼
     */
    public RetryingCall<String> getVerifyCode(String v, String cLang, String accessToken) {
        return wrapRetrying(client.getApi().getVerifyCode(v, CipherRequests.cipherSimpleRequest(cLang, accessToken)), () ->
                getVerifyCodeCall(v, cLang, accessToken));
    }

    /**
     * 序號兌換點數: the serial, with the code read off the image of getVerifyCode
     */
    public RetryingCall<String> inputTermiNo(String v, String cLang, String accessToken, String termiNo, String verifyCode) {
        // Both the first call and the factory go through inputTermiNoCall, so the initial Call and
        // any rebuilt one are produced the same way.
        return wrapRetrying(inputTermiNoCall(v, cLang, accessToken, termiNo, verifyCode), () ->
                inputTermiNoCall(v, cLang, accessToken, termiNo, verifyCode));
    }

    /**
     * Each private helper below rebuilds the Call its public method sends first, and the factory
     * lambdas call them; inputTermiNoCall also supplies its method's first call. Changing the
     * arguments or cipher method in one place but not the other makes a rebuilt call differ from
     * the first.
     */
    private Call<String> inputTermiNoCall(String v, String cLang, String accessToken, String termiNo, String verifyCode) {
        return client.getApi().inputTermiNo(v, CipherRequests.cipherInputTermiNo(cLang, accessToken, termiNo, verifyCode));
    }

    private Call<String> biometricAuthCall(String v, String cLang, String accessToken) {
        return client.getApi().biometricAuth(v, CipherRequests.cipherBiometricAuth(cLang, accessToken, "op://function.opmember.BiometricAuth"));
    }

    private Call<String> checkMemberLimitCall(String v, String cLang, String accessToken) {
        return client.getApi().checkMemberLimit(v, CipherRequests.cipherSimpleRequest(cLang, accessToken));
    }

    private Call<String> deleteMemberCardCall(String v, String cLang, String accessToken, String idno, String password) {
        return client.getApi().deleteMemberCard(v, CipherRequests.cipherDeleteMemberCard(cLang, accessToken, idno, password));
    }

    private Call<String> extendPwTimeCall(String v, String cLang, String accessToken) {
        return client.getApi().extendPwTime(v, CipherRequests.cipherSimpleRequest(cLang, accessToken));
    }

    private Call<String> getVerifyCodeCall(String v, String cLang, String accessToken) {
        return client.getApi().getVerifyCode(v, CipherRequests.cipherSimpleRequest(cLang, accessToken));
    }

    private Call<String> modifyMobileBarcodeCall(String v, String cLang, String mid, String seid, String barcode) {
        return client.getApi().modifyMobileBarcode(v, CipherRequests.cipherModifyMobileBarcode(cLang, mid, seid, barcode));
    }

    private Call<String> queryBiometricCall(String v, String cLang, String mid) {
        return client.getApi().queryBiometric(v, CipherRequests.cipherSimpleRequest(cLang, mid));
    }

    private Call<String> queryMemberCall(String v, String cLang, String accessToken, String functionUri, String memberPhone, String otp) {
        return client.getApi().queryMember(v, CipherRequests.cipherPhoneVerify(cLang, accessToken, functionUri, memberPhone, otp));
    }

    private Call<String> queryMemberAllCall(String v, String cLang ) {
        return client.getApi().queryMemberAll(v, CipherRequests.cipherQueryMember(cLang));
    }

    private Call<String> queryMemberCardCall(String v, String cLang, String mid) {
        return client.getApi().queryMemberCard(v, CipherRequests.cipherSimpleRequest(cLang, mid));
    }

    private Call<String> queryMemberDataCall(String v, String cLang, String mid) {
        return client.getApi().queryMemberData(v, CipherRequests.cipherSimpleRequest(cLang, mid));
    }

    private Call<String> queryMemberPhoneCall(String v, String cLang, String phoneNo) {
        return client.getApi().queryMemberPhone(v, CipherRequests.cipherSimpleRequest(cLang, phoneNo));
    }

    private Call<String> queryMemberVcodeCall(String v, String cLang, String mid) {
        return client.getApi().queryMemberVcode(v, CipherRequests.cipherSimpleRequest(cLang, mid));
    }

    private Call<String> queryMobileBarcodeCall(String v, String cLang, String mid) {
        return client.getApi().queryMobileBarcode(v, CipherRequests.cipherSimpleRequest(cLang, mid));
    }

    private Call<String> authCall(String v, String cLang, String phone, String password) {
        // Rebuilding re-ciphers phone and password each time, since the lambda holds only the raw
        // arguments it captured.
        return client.getApi().auth(v, CipherRequests.cipherAuth(cLang, phone, password));
    }

    private Call<String> accessTokenCall(String v, String cLang, String code) {
        return client.getApi().accessToken(v, CipherRequests.cipherAccessToken(cLang, code));
    }

    private Call<String> authOutCall(String v, String cLang, String accessToken) {
        return client.getApi().authOut(v, CipherRequests.cipherSimpleRequest(cLang, accessToken));
    }

    /**
     * Every member call is wrapped with OPMemberBaseResponse.class, so all these endpoints are
     * handed to RetryingCall with one shared response type.
     */
    private static <T> RetryingCall<T> wrapRetrying(Call<T> call, RetryingCall.CallFactory<T> callFactory) {
        return new RetryingCall<>(call, OPMemberBaseResponse.class, callFactory);
    }

}
