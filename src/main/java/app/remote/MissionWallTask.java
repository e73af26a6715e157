/*
 * Registers the member with a mission-wall service and returns the URL the service replies with.
 * run needs a non-empty advertising ID. It then fetches an approval code from the authorize
 * endpoint and posts it, with device and member details, to the register endpoint. Each request
 * builds its own OkHttp client with fixed timeouts and the app's certificate setup, and each runs
 * synchronously. SSL handshake failures become version-check exceptions, and any other exception
 * is retried once when the network is up.
 */
package app.remote;

import android.os.Build;
import android.text.TextUtils;

import app.ads.AdIdHelper;
import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.misc.UrlUtils;
import app.common.ApiUrls;
import app.network.OkHttpClientProvider;
import app.network.SslTrustConfig;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.exception.MyNoInternetException;
import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionFailException;
import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionNeedUpdateException;
import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionNoUpdateException;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class MissionWallTask extends CancelableTask<MissionWallTask.MissionWallResult> {

    /**
     * Sent unchanged in the register body.
     */
    private final String vcode;
    private final String destination;
    /**
     * Page URL; it is passed through CommonUtils.normalizeUrl before being sent.
     */
    private String url;

    public MissionWallTask(String vcode, String destination, String url) {
        this.vcode = vcode;
        this.destination = destination;
        this.url = url;
    }

    /**
     * Returns null when the status is not 200, the body is missing or the decrypted text is not
     * JSON. An IOException from the call propagates, so fetchAuthorization can classify it.
     */
    private static AuthResponse requestAuthorization() throws IOException {
        // 取得系統目前時間
        String dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis()));
        // The token wraps the timestamp between fixed strings and is then hashed; the same dt is
        // also sent as its own field in the payload.
        String token = "TOKEN_PREFIX_PLACEHOLDER" + dt + "TOKEN_SUFFIX_PLACEHOLDER";
        // 取得授權碼 API
        String authUrl = ServerSetting.url("https://hub.missionwall.example/hub/authorize");
        token = CommonUtils.hash(token);
        JSONObject payload = new JSONObject();
        try {
            payload.put("token", token);
            payload.put("dt", dt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is a JSON string literal: the encrypted payload inside double quotes,
        // the same quoted form the reply is unwrapped from below.
        String jsonString = "\"" + UrlUtils.encryptPayload(payload.toString(), "") + "\"";
        OkHttpClient.Builder builder = OkHttpClientProvider.getInstance().newBuilder();
        // These timeouts (10 s connect, 30 s read, 15 s write) apply only to this client, because
        // newBuilder copies the shared provider's settings.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        SslTrustConfig ssl = new SslTrustConfig(ServerSetting.url("https://hub.missionwall.example")).loadCertificates(GlobalApplication.getAppContext(), ServiceRegistry.baseCerts, ApiUrls.isFeatureEnabled());
        String baseUrl = ssl.getBaseUrl();
        SSLSocketFactory socketFactory = ssl.getSocketFactory();
        X509TrustManager trustManager = ssl.getTrustManager();
        // The pinned socket factory is installed only when the configured base is HTTPS and both
        // the factory and the trust manager loaded; otherwise the client keeps its default TLS
        // setup.
        if (baseUrl.startsWith("https://") && socketFactory != null && trustManager != null) {
            builder.sslSocketFactory(socketFactory, trustManager);
        }
        OkHttpClient client = builder.build();
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, jsonString);
        Request request = new Request.Builder()
                .url(authUrl)
                .post(body)
                .addHeader("content-type", "application/json")
                .addHeader("cache-control", "no-cache")
                .build();
        Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
        // try-with-resources closes the body on every path, including the null return.
        try (ResponseBody fileBody = response.body()) {
            int httpResult = response.code();
            if (httpResult == 200 && fileBody != null) { //判断是否正确回应服务器的请求
                String rawJsonString = fileBody.string();
                jsonString = rawJsonString;
                // 去掉前後的引號
                if (!TextUtils.isEmpty(jsonString) && jsonString.startsWith("\"") && jsonString.endsWith("\"") && jsonString.length() > 2) {
                    // The length check keeps a lone quote (length 1) from reaching substring(1,
                    // 0). For the quoted text "abc" (length 5), substring(1, 4) yields abc.
                    // rawJsonString and jsonString are the same string at this point, so either
                    // length works.
                    jsonString = jsonString.substring(1, rawJsonString.length() - 1);
                }
                jsonString = UrlUtils.decryptPayload(jsonString, "");
                final String plainResult = jsonString;
                DebugLog.log("DEBUG_OP_LOG", "getMissionWallAuth plainResult = " + plainResult);
                try {
                    JSONObject jsonObject = new JSONObject(plainResult);
                    // optString returns "" for a missing key, so run sees an empty approval rather
                    // than null when the server omits it.
                    String approval = jsonObject.optString("approval");
                    String status_code = jsonObject.optString("status_code");
                    DebugLog.log("DEBUG_OP_LOG", approval);
                    DebugLog.log("DEBUG_OP_LOG", status_code);
                    return new AuthResponse(approval, status_code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * An approval is required to register; statusCode only appears in the error message when the
     * approval is empty.
     */
    public static class AuthResponse {
        private String approval;
        private String statusCode;

        AuthResponse(String approval, String statusCode) {
            this.approval = approval;
            this.statusCode = statusCode;
        }

        public String getApproval() {
            return approval;
        }

        public String getStatusCode() {
            return statusCode;
        }
    }

    /**
     * Same client setup and null rules as requestAuthorization, but the reply is read as plain
     * JSON, with no quotes to strip and no decryption.
     */
    private RegisterResponse registerMission(String vcode, String destination, String adId, String approval, String url) throws IOException {
        String registerURL = ServerSetting.url("https://hub.missionwall.example/hub/register");
        OkHttpClient.Builder builder = OkHttpClientProvider.getInstance().newBuilder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        SslTrustConfig ssl = new SslTrustConfig(ServerSetting.url("https://hub.missionwall.example")).loadCertificates(GlobalApplication.getAppContext(), ServiceRegistry.baseCerts, ApiUrls.isFeatureEnabled());
        String baseUrl = ssl.getBaseUrl();
        SSLSocketFactory socketFactory = ssl.getSocketFactory();
        X509TrustManager trustManager = ssl.getTrustManager();
        if (baseUrl.startsWith("https://") && socketFactory != null && trustManager != null) {
            builder.sslSocketFactory(socketFactory, trustManager);
        }
        OkHttpClient client = builder.build();
        MediaType mediaType = MediaType.parse("application/json");
        String jsonString = buildRegisterBody(vcode, destination, adId, approval, url);
        RequestBody body = RequestBody.create(mediaType, jsonString);
        Request request = new Request.Builder()
                .url(registerURL)
                .post(body)
                .addHeader("content-type", "application/json")
                .addHeader("cache-control", "no-cache")
                .build();
        Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
        try (ResponseBody fileBody1 = response.body()) {
            int httpResult = response.code();
            if (httpResult == 200 && fileBody1 != null) { //判断是否正确回应服务器的请求
                String rawString = fileBody1.string();
                DebugLog.log("DEBUG_OP_LOG", "getMissionWallRegister rawString = " + rawString);
                try {
                    JSONObject jsonObject = new JSONObject(rawString);
                    // optInt yields 0 and optString "" when a key is missing.
                    int status = jsonObject.optInt("status");
                    String url1 = jsonObject.optString("url");
                    DebugLog.log("DEBUG_OP_LOG", status);
                    DebugLog.log("DEBUG_OP_LOG", url1);
                    return new RegisterResponse(status, url1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static class RegisterResponse {
        private int status;
        private String url;

        RegisterResponse(int status, String url) {
            this.status = status;
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Any failure in the lookup returns null, which run treats like an empty ID and reports as
     * PCO_A44.
     */
    public static String getAdvertisingId() {
        AdIdHelper.AdIdInfo advertisingIdInfo = null;
        try {
            advertisingIdInfo = AdIdHelper.getInfo(GlobalApplication.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return advertisingIdInfo != null ? advertisingIdInfo.getId() : null;
    }

    /**
     * idfa is always sent empty and cmd is fixed to android. The object is encrypted and quoted
     * the same way as the authorization body.
     */
    public static String buildRegisterBody(String vcode, String destination, String adId, String approval, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("approval", approval);
            jsonObject.put("android_id", CommonUtils.getAndroidId());
            jsonObject.put("advertising_id", adId);
            jsonObject.put("idfa", "");
            jsonObject.put("vcode", vcode);
            jsonObject.put("gid", AppPreferences.getMemberGid());
            jsonObject.put("cmd", "android");
            jsonObject.put("source", "Openpoint");
            jsonObject.put("destination", destination);
            jsonObject.put("uuid", CommonUtils.getUuid());
            jsonObject.put("app_version", CommonUtils.getAppVersion());
            jsonObject.put("os_version_name", Build.VERSION.RELEASE);
            jsonObject.put("url", CommonUtils.normalizeUrl(url));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "\"" + UrlUtils.encryptPayload(jsonObject.toString(), "") + "\"";
    }

    /**
     * Only an exception triggers the fallback; a null from a non-200 reply is returned as is. The
     * second attempt has no catch, so its exceptions reach the caller.
     */
    public static AuthResponse fetchAuthorization() throws IOException {
        AuthResponse auth = null;
        try {
            // normal case
            auth = requestAuthorization();
        } catch (Exception e) {
            // A handshake failure is mapped through the version check to one of three exceptions:
            // no version info, update required, or no update needed.
            if (e instanceof SSLHandshakeException) {
                AppVersionCase.AppVersionInfo versionInfo = AppVersionCase.fetchVersionInfo();
                if (versionInfo == null)
                    throw new MySSLCheckVersionFailException("");
                else if (versionInfo.isUpdateRequired())
                    throw new MySSLCheckVersionNeedUpdateException("");
                else
                    throw new MySSLCheckVersionNoUpdateException("");
            } else if (!CommonUtils.isNetworkAvailable()) {
                // With no connectivity, this exception is thrown instead of retrying.
                throw new MyNoInternetException();
            } else {
                auth = requestAuthorization();
            }
        }
        return auth;
    }

    /**
     * Same exception mapping and single retry as fetchAuthorization, applied to the register call.
     */
    private RegisterResponse registerWithFallback(String vcode, String destination, String advertisingId, String approval, String url) throws IOException {
        RegisterResponse response = null;
        try {
            response = registerMission(vcode, destination, advertisingId, approval, url);
        } catch (Exception e) {
            if (e instanceof SSLHandshakeException) {
                AppVersionCase.AppVersionInfo versionInfo = AppVersionCase.fetchVersionInfo();
                if (versionInfo == null)
                    throw new MySSLCheckVersionFailException("");
                else if (versionInfo.isUpdateRequired())
                    throw new MySSLCheckVersionNeedUpdateException("");
                else
                    throw new MySSLCheckVersionNoUpdateException("");
            } else if (!CommonUtils.isNetworkAvailable()) {
                throw new MyNoInternetException();
            } else {
                response = registerMission(vcode, destination, advertisingId, approval, url);
            }
        }
        return response;
    }

    /**
     * At most one field is non-null. errorMessage is set only when registration was not attempted;
     * result can still be null if registration ran but got a non-200 or unparsable reply.
     */
    public static class MissionWallResult {
        private RegisterResponse result;
        private String errorMessage;

        public String getErrorMessage() {
            return errorMessage;
        }

        public RegisterResponse getResult() {
            return result;
        }

        void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public void setResult(RegisterResponse result) {
            this.result = result;
        }
    }

    @Override
    public void run(TaskResult<MissionWallResult> result) throws Exception {
        MissionWallResult missionWallResult = new MissionWallResult();
        String advertisingId = MissionWallTask.getAdvertisingId();
        String errorMessage = null;
        RegisterResponse response = null;
        // Without an advertising ID, no request is made.
        if (!TextUtils.isEmpty(advertisingId)) {
            AuthResponse auth = MissionWallTask.fetchAuthorization();
            // An empty approval means the request was refused. The server's status_code goes into
            // the message when present; otherwise the generic PCO_A43 message is used.
            if (auth != null && !TextUtils.isEmpty(auth.getApproval())) {
                response = registerWithFallback(vcode, destination, advertisingId, auth.getApproval(), url);
            } else {
                if (auth != null && !TextUtils.isEmpty(auth.getStatusCode())) {
                    errorMessage = "取得任務牆授權碼失敗 (" + auth.getStatusCode() + ")";
                } else {
                    errorMessage = "請稍候，再試試看！(PCO_A43)";
                }
            }
        } else {
            errorMessage = "請稍候，再試試看！(PCO_A44)";// 廣告 ID 為空
        }
        // Reported on every path; errorMessage is null whenever registration was attempted.
        CommonUtils.reportError("PCO", "", errorMessage);
        missionWallResult.setResult(response);
        missionWallResult.setErrorMessage(errorMessage);
        result.setValue(missionWallResult);
    }

    @Override
    protected void listCall() {

    }
}
