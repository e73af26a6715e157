/*
 * Builds an API service proxy in the constructor. An OkHttp client is configured through
 * OkHttpClientProvider.getInstance() with the given SSL config, logging flag and timeout, and an
 * EncryptingInterceptor is added to it. That client is then wrapped in a Retrofit instance that
 * uses the config's base URL, RxJava2 call adapters and a JSON converter. The three fields must be
 * assigned before createRetrofit runs because both builders read them.
 */
package network;

import api.opxas.EncryptingInterceptor;
import api.opxas.JsonConverterFactory;

import app.network.OkHttpClientProvider;
import app.network.SslTrustConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import api.opxas.OpenPointApiService;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClientHolder {
    private SslTrustConfig config;
    private boolean loggingEnabled;
    private int timeoutSeconds;
    private OpenPointApiService apiService;

    RetrofitClientHolder(SslTrustConfig config, boolean loggingEnabled, int timeoutSeconds) {
        this.config = config;
        this.loggingEnabled = loggingEnabled;
        this.timeoutSeconds = timeoutSeconds;
        this.apiService = createRetrofit().create(OpenPointApiService.class);
    }

    private OkHttpClient createHttpClient() {
        return OkHttpClientProvider
                .getInstance()
                .configureBuilder(config, loggingEnabled, timeoutSeconds)
                .addInterceptor( new EncryptingInterceptor())
                .build();
    }

    private Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.createWithDefaultGson(false))
                .client(createHttpClient())
                .build();
    }
}
