/*
 * Produces a map from CaDpt codes to bank names. It prefers a copy cached in the app's files
 * directory and refreshes it from the network when the cache is empty or preferences report the
 * data as stale. run parses the cached file first, then calls fetchMappingWithRetry, which wraps
 * fetchMappingFromNetwork. A non-empty download overwrites the file and records the check date.
 * The call field holds the request that is running, so listCall can cancel it.
 */
package app.remote;

import android.content.Context;

import android.text.TextUtils;

import app.common.ApiUrls;
import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.network.OkHttpClientProvider;
import app.network.SslTrustConfig;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.exception.MyNoInternetException;
import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionFailException;
import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionNeedUpdateException;
import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionNoUpdateException;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class MappingDataLoader extends CancelableTask<MappingDataLoader.MappingDataResult> {
    private Call call;

    /**
     * Builds a client from the shared provider with its own timeouts, applies the custom SSL
     * socket factory and trust manager when the config supplies both for an https base URL, and
     * performs a GET. Returns null when the body is missing or parses to an empty map, and nothing
     * is saved in those cases.
     */
    private HashMap<String, String> fetchMappingFromNetwork(String filesDir) throws Exception {
        final String baseApi = ServerSetting.url("https://bank-mapping.example");
        final String apiCheckBank = "/Card/GetMappingDataBank";

        OkHttpClient.Builder builder = OkHttpClientProvider.getInstance().newBuilder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);

        SslTrustConfig sslConfig = new SslTrustConfig(baseApi).loadCertificates(
                GlobalApplication.getAppContext(),
                ServiceRegistry.baseCerts,
                ApiUrls.isFeatureEnabled()
        );
        final String url = sslConfig.getBaseUrl();
        final SSLSocketFactory sslSocketFactory = sslConfig.getSocketFactory();
        final X509TrustManager trustManager = sslConfig.getTrustManager();

        // If either the factory or the trust manager is missing, the builder keeps the provider's
        // default TLS setup.
        if(url.startsWith("https://") && sslSocketFactory != null && trustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }
        final OkHttpClient client = builder.build();

        // The request is built from baseApi; the url returned by the SSL config is used only for
        // the https check above.
        final String requestUrl = baseApi + apiCheckBank;
        final Request request = new Request.Builder()
                .url(requestUrl)
                .get()
                .build();
        // Stored before executing so that listCall can cancel this exact call while execute
        // blocks.
        call = client.newCall(request);
        final Response response = FirebasePerfOkHttpClient.execute(call);
        final ResponseBody responseBody = response.body();
        if(responseBody !=null) {
            try (responseBody){
                String content = responseBody.string();
                final HashMap<String, String> resultMapping = parseMappingJson(content);
                // Only a non-empty parse is persisted, so an empty JSON array never replaces an
                // existing cache file or updates the check date.
                if(resultMapping.size() > 0) {
                    CommonUtils.saveToFile(content, filesDir, "GetMappingDataBank.txt");
                    AppPreferences.saveCardMappingBankCheckDate();
                    return resultMapping;
                }
            }
        }
        return null;
    }

    /**
     * Each array element adds a CaDpt to BankName entry; optString gives an empty string for a
     * missing key, and a repeated CaDpt keeps the last bank name. Empty content gives an empty
     * map; malformed JSON throws JSONException. Example:
     * [{"CaDpt":"01","BankName":"A"},{"CaDpt":"01","BankName":"B"}] maps "01" to "B".
     */
    private HashMap<String, String> parseMappingJson(String content) throws JSONException {
        // 2. Parsing mapping data.
        final HashMap<String, String> resultMapping = new HashMap<>();
        if (!TextUtils.isEmpty(content)) {
            JSONArray jsonArray = new JSONArray(content);
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                resultMapping.put(jsonObject.optString("CaDpt"), jsonObject.optString("BankName"));
            }
        }
        return resultMapping;
    }

    private HashMap<String, String> fetchMappingWithRetry(String filesDir) throws Exception {
        try {
            return fetchMappingFromNetwork(filesDir);
        } catch (Exception e) {
            // A handshake failure is not retried. It becomes one of three version-check
            // exceptions, chosen by whether version info could be fetched and whether that info
            // requires an update.
            if (e instanceof SSLHandshakeException) {
                final AppVersionCase.AppVersionInfo versionInfo = AppVersionCase.fetchVersionInfo();
                if (versionInfo == null) {
                    throw new MySSLCheckVersionFailException("");
                }
                else if (versionInfo.isUpdateRequired()) {
                    throw new MySSLCheckVersionNeedUpdateException("");
                }
                else {
                    throw new MySSLCheckVersionNoUpdateException("");
                }
            }

            // Any other failure gets exactly one more attempt, and only while the network is
            // reported as available; an exception from that second attempt propagates to run.
            if (!CommonUtils.isNetworkAvailable())
                throw new MyNoInternetException();

            return fetchMappingFromNetwork(filesDir);
        }
    }

    @Override
    public void run(TaskResult<MappingDataResult> outParam) throws Exception {
        final MappingDataResult result = new MappingDataResult();

        Context appContext = GlobalApplication.getAppContext();
        final String filesDir = appContext.getFilesDir().getPath();

        // 1. Check the content of file.
        final String content = CommonUtils.readFile(filesDir, "GetMappingDataBank.txt");
        // A missing or empty cache file yields an empty map here, which forces a download below.
        HashMap<String, String> resultMapping = parseMappingJson(content);

        // 2. Check whether need to update by API or not.
        boolean isNeedUpdate = AppPreferences.shouldUpdateCardMappingBank();
        DebugLog.log("DEBUG_OP_LOG", "CaseMappingB: isNeedUpdate = " + isNeedUpdate);

        // Example: with 5 cached entries and no update due, no request is made; with 0 entries the
        // download runs whatever the stored date says.
        if (resultMapping.size() == 0 || isNeedUpdate) {
            final HashMap<String, String> newResultMapping = fetchMappingWithRetry(filesDir);

            // A non-empty download takes priority. If the download yields nothing, the older cache
            // is used; if both are empty, the result stays invalid with a null mapping.
            if (newResultMapping != null && newResultMapping.size() > 0) {
                DebugLog.log("DEBUG_OP_LOG", "CaseMappingB: use New!");
                result.setMapping(newResultMapping);
                result.setValid(true);
            }
            else if (resultMapping.size() > 0) { // Use old result when resultMapping.size() > 0.
                DebugLog.log("DEBUG_OP_LOG", "CaseMappingB: use Old..");
                result.setMapping(resultMapping);
                result.setValid(true);
            }
        } else {
            DebugLog.log("DEBUG_OP_LOG", "CaseMappingB: use Old!");
            result.setMapping(resultMapping);
            result.setValid(true);
        }

        outParam.setValue(result);
    }

    /**
     * valid is set only together with a non-empty mapping, so callers can check isValid before
     * reading getMapping.
     */
    public static class MappingDataResult {
        private HashMap<String, String> mapping;
        private boolean valid;

        public HashMap<String, String> getMapping() {
            return mapping;
        }

        public boolean isValid() {
            return valid;
        }

        void setMapping(HashMap<String, String> mapping) {
            this.mapping = mapping;
        }

        void setValid(boolean valid) {
            this.valid = valid;
        }
    }

    @Override
    protected void listCall() {
        // Cancels the network call that is running, so the blocked execute in
        // fetchMappingFromNetwork ends with an exception instead of waiting for its timeouts.
        if (call != null)
            call.cancel();
    }
}
