/*
 * Runs one synchronous GET on a builder copied from the shared OkHttpClient, optionally trusting
 * only certificates bundled as raw resources, through the Firebase Performance OkHttp wrapper.
 * executeChecked turns a TLS handshake failure into one of three version-check exceptions, which
 * ApiCallback.dispatchError routes to its SSL hooks. execute lets every IOException through
 * unchanged.
 */
package app.network;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.common.ApiUrls;
import app.remote.AppVersionCase;

import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionFailException;
import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionNeedUpdateException;
import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionNoUpdateException;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class HttpRequester {
    /**
     * Connect and write timeouts are 10 and 30 seconds. The read timeout becomes 15 seconds only
     * when longTimeout is true; otherwise the shared client's value stays.
     */
    private static Response doExecute(String url, boolean longTimeout, int[] certRawResIds) throws IOException {
        OkHttpClient.Builder builder = OkHttpClientProvider.getInstance().newBuilder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        if (longTimeout) {
            builder.readTimeout(15L, TimeUnit.SECONDS);
        }
        // Certificates load only for a non-empty array while ApiUrls.isFeatureEnabled() is true.
        // If the factory or trust manager comes back null, the default trust is kept.
        if (certRawResIds != null) {
            SslTrustConfig sslTrustConfig = new SslTrustConfig("").loadCertificates(GlobalApplication.getAppContext(), certRawResIds, ApiUrls.isFeatureEnabled());
            SSLSocketFactory socketFactory = sslTrustConfig.getSocketFactory();
            X509TrustManager trustManager = sslTrustConfig.getTrustManager();
            if (socketFactory != null && trustManager != null) {
                builder.sslSocketFactory(socketFactory, trustManager);
            }
        }
        return FirebasePerfOkHttpClient.execute(builder.build().newCall(new Request.Builder().url(url).get().build()));
    }

    // A failed handshake is reported according to the result of the app version check.
    public static Response executeChecked(String url, boolean longTimeout, int[] certRawResIds) throws IOException {
        try {
            return doExecute(url, longTimeout, certRawResIds);
        } catch (SSLHandshakeException e) {
            // Null version info raises the fail exception, a required update raises the
            // need-update exception, and anything else the no-update exception; other IOExceptions
            // propagate as they are.
            AppVersionCase.AppVersionInfo versionInfo = AppVersionCase.fetchVersionInfo();
            if (versionInfo == null) {
                throw new MySSLCheckVersionFailException("");
            } else if (versionInfo.isUpdateRequired()) {
                throw new MySSLCheckVersionNeedUpdateException("");
            } else {
                throw new MySSLCheckVersionNoUpdateException("");
            }
        }
    }

    public static Response execute(String url, boolean longTimeout, int[] certRawResIds) throws IOException {
        return doExecute(url, longTimeout, certRawResIds);
    }
}
