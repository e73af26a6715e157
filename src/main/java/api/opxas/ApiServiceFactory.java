/*
 * Builds the Retrofit proxy for OpenPointApiService once, at construction. An OkHttp builder comes
 * from the shared OkHttpClientProvider, set up with the trust config, debug flag and timeout. One
 * body-encrypting interceptor is added to it, and the client is plugged into Retrofit with an
 * RxJava2 call adapter and the Gson-based JsonConverterFactory.
 */
package api.opxas;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import app.network.OkHttpClientProvider;
import app.network.SslTrustConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiServiceFactory {
    private final OpenPointApiService apiService;
    private final boolean debugEnabled;
    private final boolean encryptionEnabled;
    private final int encryptionMode;
    private final SslTrustConfig serviceConfig;
    private final int timeoutSeconds;

    ApiServiceFactory(SslTrustConfig sslTrustConfig, boolean debugEnabled, boolean encryptionEnabled, int encryptionMode, int timeoutSeconds) {
        this.serviceConfig = sslTrustConfig;
        this.debugEnabled = debugEnabled;
        this.encryptionEnabled = encryptionEnabled;
        this.encryptionMode = encryptionMode;
        this.timeoutSeconds = timeoutSeconds;
        // Every config field must be assigned above this line, because buildRetrofit and
        // buildOkHttpClient read them while the constructor is still running.
        this.apiService = buildRetrofit().create(OpenPointApiService.class);
    }

    private OkHttpClient buildOkHttpClient() {
        OkHttpClient.Builder builder = OkHttpClientProvider.getInstance()
                .configureBuilder(serviceConfig, debugEnabled, timeoutSeconds);
        // mode 1 sends the encrypted body wrapped in quotes
        if (encryptionEnabled) {
            if (encryptionMode == 1) {
                builder.addInterceptor(new QuotedEncryptingInterceptor());
            } else {
                builder.addInterceptor(new EncryptingInterceptor());
            }
        } else {
            builder.addInterceptor(new EncryptingInterceptor());
        }
        return builder.build();
    }

    private Retrofit buildRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(serviceConfig.getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.createWithDefaultGson(encryptionEnabled))
                .client(buildOkHttpClient())
                .build();
    }

    OpenPointApiService getApiService() {
        return apiService;
    }
}
