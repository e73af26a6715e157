/*
 * Lazily creates one process-wide OkHttpClient and hands out builders copied from it. Callers can
 * then add their own TLS, logging and timeouts without changing the shared client. HttpRequester
 * and configureBuilder both start from newBuilder.
 */
package app.network;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientProvider {
    private static OkHttpClientProvider instance;
    private final OkHttpClient client;

    private OkHttpClientProvider() {
        this.client = new OkHttpClient();
    }

    public static OkHttpClientProvider getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientProvider.class) {
                // The second check inside the lock stops a thread that waited on the lock from
                // creating another provider.
                if (instance == null) {
                    instance = new OkHttpClientProvider();
                }
            }
        }
        return instance;
    }

    public OkHttpClient.Builder configureBuilder(SslTrustConfig sslConfig, boolean loggingEnabled, int timeoutInSeconds) {
        OkHttpClient.Builder builder = newBuilder();
        if (sslConfig != null) {
            String baseUrl = sslConfig.getBaseUrl();
            SSLSocketFactory sslSocketFactory = sslConfig.getSocketFactory();
            X509TrustManager trustManager = sslConfig.getTrustManager();
            if (baseUrl.startsWith("https://") && sslSocketFactory != null && trustManager != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
        }
        if (loggingEnabled) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout((long) timeoutInSeconds, TimeUnit.SECONDS);
        builder.readTimeout((long) timeoutInSeconds, TimeUnit.SECONDS);
        return builder;
    }

    public OkHttpClient.Builder newBuilder() {
        return this.client.newBuilder();
    }
}
