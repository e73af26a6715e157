/*
 * Runs one mall API request as a cancelable task, making sure a member VCode and a mall
 * authorization string exist before the request is sent. A static factory picks a RequestFactory
 * subclass that builds the RetryingCall for one endpoint. run() then fetches a VCode if none is
 * stored, takes the stored authorization string or fetches a new one through AuthVCase, calls
 * executeCall, and retries once with a fresh string when the first result asks for it.
 * handleResponse records whether the server rejected the string and normalizes the message, and
 * the outcome is wrapped into ConvertResult as an OpxasConvertResponse plus a status code.
 */
package app.remote;

import android.text.TextUtils;

import app.misc.DebugLog;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;
import api.result.MallResult;
import api.result.SimpleResult;

import java.util.List;
import java.util.Locale;

import retrofit2.Response;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiRequest;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallCreateCaptcha;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomePage;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomePagePersonalInfo;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetPresalePickedBasketBarcode;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallVerifySerialCode;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common.MallGetSimpleBannerList;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberVcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * 商城 API 任務
 *
 * @param <T> 結果型態
 */
public class MallApiCall<T extends MallApiBaseResponse> extends CancelableTask<MallApiCall.ConvertResult<T>> {
    // 商城授權卡任務
    private AuthVCase      authClient;

    // VCode 取得任務
    private MemberRequest<OPQueryMemberVcode>  vcodeCall;

    // 目前的商城任務
    private RetryingCall<T> currentCall;

    // 請求工廠
    private RequestFactory<T> requestFactory;

    /**
     * Private, so instances come only from the static factory methods, each pairing the task with
     * one endpoint's RequestFactory.
     */
    private MallApiCall(RequestFactory<T> factory) {
        requestFactory = factory;
    }

    // 查詢商城授權字串
    private SimpleResult buildAuthResult() throws Exception {
        // Runs the auth-card lookup synchronously and flattens it into a SimpleResult: code from
        // the lookup, message set to the new authorization string only when the lookup returned a
        // non-empty one, and response carrying the return code and message. Callers treat an empty
        // message as failure.
        SimpleResult convResult = new SimpleResult();

        // 執行商城授權卡查詢
        TaskResult<AuthVCase.AuthVResult> authResult = new TaskResult<>();
        // Stored in a field before running so listCall can reach the lookup while it is in flight.
        authClient = new AuthVCase("opMall");
        authClient.run(authResult);

        // 轉換資料
        AuthVCase.AuthVResult authVResult = authResult.getValue();
        GetAuthV getAuth = authVResult.getAuthV();
        convResult.setCode(authVResult.getCode());
        SimpleResponseV2 convertResponse = null;

        // 授權卡結果的訊息內容轉換
        if (getAuth != null) {
            convertResponse = new SimpleResponseV2();
            convertResponse.setReturnCode(getAuth.getReturnCode());
            convertResponse.setReturnMessage(getAuth.getReturnMessage());

            if (getAuth.getResult() != null &&
                    !TextUtils.isEmpty(getAuth.getResult().getAuthV())) {
                convResult.setMessage(getAuth.getResult().getAuthV());
            }
        }

        convResult.setResponse(convertResponse);

        return convResult;
    }

    // 查詢會員 VCode
    private VcodeResult fetchVcodeResult() throws Exception {
        // Called only from run() when no VCode is stored locally; the returned token stays null
        // when the lookup failed or gave an empty VCode, which run() treats as the signal to stop
        // before any mall call.
        DebugLog.debug("DEBUG_OP_LOG", "CaseMallApi 本地沒有VCode，準備補取VCode...");

        VcodeResult     vcodeResult = new VcodeResult();
        SimpleResponseV2 convertResponse = null;

        // 執行 VCode 查詢
        TaskResult vcodeResp = new TaskResult<>();
        vcodeCall = MemberRequest.newQueryMemberVcode();
        vcodeCall.run(vcodeResp);

        // The raw TaskResult value is cast to MemberResult; the status is copied before the null
        // check on the data, so a failed lookup still reports its code.
        MemberRequest.MemberResult memberResp = (MemberRequest.MemberResult) vcodeResp.getValue();
        OpxasConvertResponse response = memberResp.getData();

        vcodeResult.setStatus(memberResp.getCode());

        // 解析出 VCode
        if (response != null) {
            convertResponse = new SimpleResponseV2();
            convertResponse.setReturnCode(memberResp.getData().getReturnCode());
            convertResponse.setReturnMessage(memberResp.getData().getReturnMessage());

            // The payload is cast to OPQueryMemberVcode, and only a non-empty VCode becomes the
            // token.
            if (response.getPayload() != null &&
                    !TextUtils.isEmpty(((OPQueryMemberVcode) response.getPayload()).getVcode())) {
                vcodeResult.setToken(((OPQueryMemberVcode) response.getPayload()).getVcode());
            }
        }

        vcodeResult.setResponse(convertResponse);

        return vcodeResult;
    }

    // 轉換為標準輸出資料格式
    private OpxasConvertResponse<T> toConvertResponse(T response) {
        // A missing mall body yields a null result rather than an empty wrapper.
        if (response == null) {
            return null;
        }

        OpxasConvertResponse<T> convertResponse = new OpxasConvertResponse<>();

        // Maps the body's success flag onto string return codes: isSuccess() true gives "S", false
        // gives "F". The message is the one handleResponse may already have suffixed, and the
        // whole body goes in as payload.
        String returnCode = response.isSuccess() ? "S" : "F";

        convertResponse.setReturnCode(returnCode);
        convertResponse.setReturnMessage(response.getMessage());
        convertResponse.setPayload(response);

        return convertResponse;
    }

    // 轉換為標準輸出資料格式 2
    private OpxasConvertResponse<T> toBaseConvertResponse(OpxasBaseResponse baseResponse) {
        // Used on the failure paths where no mall body exists: only the code and message from the
        // VCode or auth lookup are copied, and the payload stays unset.
        if (baseResponse == null) {
            return null;
        }

        OpxasConvertResponse<T> converResponse = new OpxasConvertResponse<>();
        converResponse.setReturnCode(baseResponse.getReturnCode());
        converResponse.setReturnMessage(baseResponse.getReturnMessage());

        return converResponse;
    }

    /**
     * Each static factory returns a new, unstarted task bound to one endpoint; nothing is sent
     * until run() is called.
     */
    public static MallApiCall<MallCreateCaptcha> createCaptcha() {
        CaptchaRequest request = new CaptchaRequest();
        return new MallApiCall<>(request);
    }

    private MallResult<T> executeCall(String authVV) throws Exception {
        // The call is rebuilt for every attempt from the given authorization string and stored in
        // currentCall, so a retry replaces the first call and listCall cancels only the latest
        // one.
        currentCall = requestFactory.createCall(authVV);
        Response<T> response = currentCall.execute();

        return handleResponse(response, authVV);
    }

    public static MallApiCall<MallGetHomeInformation> getHomeInformation() {
        HomeInformationRequest request = new HomeInformationRequest();
        return new MallApiCall<>(request);
    }

    public static MallApiCall<MallGetHomePage> getHomePage() {
        HomePageRequest request = new HomePageRequest();
        return new MallApiCall<>(request);
    }

    public static MallApiCall<MallGetHomePagePersonalInfo> getHomePagePersonalInfo() {
        PersonalInfoRequest request = new PersonalInfoRequest();
        return new MallApiCall<>(request);
    }

    /**
     * The picked-item list is stored in the factory as given, not copied, and passed to the
     * endpoint when createCall runs.
     */
    public static MallApiCall<MallGetPresalePickedBasketBarcode> getPresalePickedBasketBarcode(
            List<MallApiRequest.PickedItem> pickedItems) {
        PresaleBarcodeRequest request = new PresaleBarcodeRequest(pickedItems);
        return new MallApiCall<>(request);
    }

    public static MallApiCall<MallGetSimpleBannerList> getSimpleBannerList() {
        SimpleBannerRequest request = new SimpleBannerRequest();
        return new MallApiCall<>(request);
    }

    // 處理回應
    private MallResult<T> handleResponse(Response<T> response, final String vv) {
        // Only a non-null body updates the reject state and the message; with no body, invalid
        // stays false so run() does not retry, and the result carries a null body with the HTTP
        // status code.
        T         body     = response.body();
        boolean   invalid  = false;

        // 有回應內容時
        if (body != null) {
            boolean isSuccess = body.isSuccess();
            String  message   = body.getMessage();
            invalid = body.isCertificateInvalid();

            // 授權字串無效
            if (invalid) {
                // The rejected string is recorded against the mall key; any response not flagged
                // as invalid clears that key's reject state.
                AuthVCase.addRejectAuthV("opMall", vv);
            } else {    // 授權字串正常時需要清除錯誤狀態
                AuthVCase.clearRejectAuthV("opMall");
            }

            // 統一設定錯誤訊息
            if (!TextUtils.isEmpty(message)) {
                body.setMessage(String.format(Locale.US, "%s (ECH)", message));
            }
            else if (!isSuccess) {
                body.setMessage(String.format(Locale.US, "%s (ECH)", "請稍候，再試試看！"));
            }
        }

        // 設定結果資料
        final MallResult<T> result = new MallResult<>(body, response.code(), invalid);
        return result;
    }

    /**
     * Both values are passed unchanged, after the authorization string, to the verifySerialCode
     * endpoint.
     */
    public static MallApiCall<MallVerifySerialCode> verifySerialCode(
            String newSerialID,
            String newToken) {
        VerifySerialRequest request = new VerifySerialRequest(newSerialID, newToken);
        return new MallApiCall<>(request);
    }

    @Override
    protected void listCall() {
        // Reaches each sub-call stored by run(): the auth lookup, the VCode lookup and the current
        // mall call; fields still null because that stage was never reached are skipped.
        if (authClient != null) {
            authClient.execute();
        }
        if (vcodeCall != null) {
            vcodeCall.execute();
        }
        // currentCall holds only the most recent attempt, so after a retry the first call is no
        // longer referenced here.
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    /**
     * Makes at most two mall calls. Example: VCode stored and stored string "A" flagged, so
     * executeCall("A") runs, buildAuthResult returns "B", and executeCall("B") is reported; if the
     * lookup yields no string, the lookup's code and message are reported instead.
     */
    @Override
    public void run(TaskResult<ConvertResult<T>> taskResult) throws Exception {
        ConvertResult<T> result = new ConvertResult<>();
        boolean needCall = true;

        // 確認本機是否有會員 VCode
        if (TextUtils.isEmpty(AppPreferences.getMemberVCode())) {
            VcodeResult vcodeResult = fetchVcodeResult();
            String newToken = vcodeResult.getToken();

            // VCode 取得失敗時直接回傳結果
            if (TextUtils.isEmpty(newToken)) {
                // needCall false skips both auth and mall stages, so the reported code is the
                // VCode lookup's status.
                needCall = false;
                result.setResult(toBaseConvertResponse(vcodeResult.getResponse()));
                result.setCode(vcodeResult.getStatus());
            } else {  // VCode 取得成功，存入本機
                AppPreferences.setMemberVCode(newToken);
            }
        }

        // 需要呼叫商城 API
        if (needCall) {
            // 取得商城最後有紀錄的驗證字串
            String authDBValue = AppPreferences.getAuthV("opMall");

            // 有經歷過商城授權的情況
            if (!TextUtils.isEmpty(authDBValue)) {
                // A stored string is tried first; a new auth lookup runs only when the mall result
                // flags it.
                MallResult<T> primaryResult = executeCall(authDBValue);

                // 需重新取得授權字串時，再呼叫一次
                if (primaryResult.isCached()) {
                    SimpleResult convConvResult = buildAuthResult();

                    String newToken = convConvResult.getMessage();

                    // 有取到新的授權卡字串
                    if (!TextUtils.isEmpty(newToken)) {
                        // The second call's result is final even if it is flagged again; there is
                        // no further retry.
                        MallResult<T> seconderResult = executeCall(newToken);
                        result.setResult(toConvertResponse(seconderResult.getResponse()));
                        result.setCode(seconderResult.getStatus());

                    } else {  // 授權卡有問題直接顯示
                        // The auth lookup failed after a flagged first call, so the first call's
                        // body is dropped and the lookup's code and message are reported.
                        result.setResult(toBaseConvertResponse(convConvResult.getResponse()));
                        result.setCode(convConvResult.getCode());
                    }
                } else { // 授權字串有效，直接使用商城 API 的結果
                    result.setResult(toConvertResponse(primaryResult.getResponse()));
                    result.setCode(primaryResult.getStatus());
                }
            } else { // 商城授權字串未有紀錄的情況，強制取得新的授權字串
                // With no stored string, the auth lookup always runs before the only mall call.
                SimpleResult convConvResult = buildAuthResult();
                String newToken = convConvResult.getMessage();

                // 有取到新的字串，進行商城資料查詢
                if (!TextUtils.isEmpty(newToken)) {
                    MallResult<T> mallResult = executeCall(newToken);
                    result.setResult(toConvertResponse(mallResult.getResponse()));
                    result.setCode(mallResult.getStatus());
                } else {  // 授權失敗的情況直接顯示
                    result.setResult(toBaseConvertResponse(convConvResult.getResponse()));
                    result.setCode(convConvResult.getCode());
                }
            }
        }

        // 輸出查詢結果
        taskResult.setValue(result);
    }

    /**
     * Carries the VCode lookup's status, token and return code and message from fetchVcodeResult
     * to run(); status stays 0 if never set.
     */
    private class VcodeResult {
        private int             status;
        private String          token;
        private SimpleResponseV2 response;

        SimpleResponseV2 getResponse() {
            return response;
        }

        int getStatus() {
            return status;
        }

        String getToken() {
            return token;
        }

        void setResponse(SimpleResponseV2 r) {
            response = r;
        }

        void setStatus(int s) {
            status = s;
        }

        void setToken(String t) {
            token = t;
        }
    }

    /**
     * Task output read by callers: result is null when the relevant response was missing, and code
     * is the status of whichever stage ended the run (VCode lookup, auth lookup or mall call).
     * Setters are package-private, so only code in this package fills it.
     */
    public static class ConvertResult<T> {
        private OpxasConvertResponse<T> result;
        private int code;

        public OpxasConvertResponse<T> getResult() {
            return result;
        }

        public int getCode() {
            return code;
        }

        void setResult(OpxasConvertResponse<T> r) {
            result = r;
        }

        void setCode(int c) {
            code = c;
        }
    }

    /**
     * Each RequestFactory subclass looks the mall API up again through ServiceRegistry on every
     * createCall, so each attempt gets a newly built call for its endpoint.
     */
    private static class CaptchaRequest extends RequestFactory<MallCreateCaptcha> {
        @Override
        public RetryingCall<MallCreateCaptcha> createCall(String vv) {
            return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                    .getHttpClient()
                    .getMallApi()
                    .createCaptcha(vv);
        }
    }

    private static class HomePageRequest extends RequestFactory<MallGetHomePage> {
        @Override
        public RetryingCall<MallGetHomePage> createCall(String vv) {
            return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                    .getHttpClient()
                    .getMallApi()
                    .getHomePage(vv);
        }
    }

    private static class HomeInformationRequest extends RequestFactory<MallGetHomeInformation> {
        @Override
        public RetryingCall<MallGetHomeInformation> createCall(String vv) {
            return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                    .getHttpClient()
                    .getMallApi()
                    .getHomeInformation(vv);
        }
    }

    private static class PersonalInfoRequest extends RequestFactory<MallGetHomePagePersonalInfo> {
        @Override
        public RetryingCall<MallGetHomePagePersonalInfo> createCall(String vv) {
            return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                    .getHttpClient()
                    .getMallApi()
                    .getHomePagePersonalInfo(vv);
        }
    }

    /**
     * Needs the picked items in addition to the authorization string, so they are captured at
     * construction and reused for a retry.
     */
    private static class PresaleBarcodeRequest
            extends RequestFactory<MallGetPresalePickedBasketBarcode> {
        private List<MallApiRequest.PickedItem> items;

        PresaleBarcodeRequest(List<MallApiRequest.PickedItem> pickedItems) {
            items = pickedItems;
        }

        @Override
        public RetryingCall<MallGetPresalePickedBasketBarcode> createCall(String vv) {
            return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                    .getHttpClient()
                    .getMallApi()
                    .getPresalePickedBasketBarcode(vv, items);
        }
    }

    private static class SimpleBannerRequest extends RequestFactory<MallGetSimpleBannerList> {
        @Override
        public RetryingCall<MallGetSimpleBannerList> createCall(String vv) {
            return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                    .getHttpClient()
                    .getMallApi()
                    .getSimpleBannerList(vv);
        }
    }

    /**
     * The serial number and code are kept for the whole task, so a retry sends the same pair with
     * the new authorization string.
     */
    private static class VerifySerialRequest extends RequestFactory<MallVerifySerialCode> {
        private String serialNumber;
        private String verifyCode;

        VerifySerialRequest(String newSerialID, String newCode) {
            serialNumber = newSerialID;
            verifyCode = newCode;
        }

        @Override
        public RetryingCall<MallVerifySerialCode> createCall(String vv) {
            return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                    .getHttpClient()
                    .getMallApi()
                    .verifySerialCode(vv, serialNumber, verifyCode);
        }
    }

    /**
     * The one hook executeCall uses: given an authorization string, return a RetryingCall for one
     * endpoint; it is invoked once per attempt, so at most twice per run().
     */
    private static abstract class RequestFactory<T> {
        public abstract RetryingCall<T> createCall(String authVV);
    }
}
