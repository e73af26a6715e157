/*
 * Creates the BI API's Retrofit service once, in the constructor, using an OkHttp client from the
 * shared provider that is configured with the given SSL settings, debug flag and timeout.
 * buildRetrofit and buildOkHttpClient read config, debug and timeout, so the constructor must
 * assign those fields before it calls buildRetrofit.
 */
package app.bi.api;

import app.network.OkHttpClientProvider;
import app.network.SslTrustConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import gsonconverter.GsonConverterFactory;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BiRetrofitClient {

    private BiApiService service;

    private int timeout;

    private boolean debug;

    private SslTrustConfig config;

    BiRetrofitClient(SslTrustConfig sslTrustConfig, boolean isStaging, int timeout) {
        this.config = sslTrustConfig;
        this.debug = isStaging;
        this.timeout = timeout;
        this.service = buildRetrofit().create(BiApiService.class);
    }

    private OkHttpClient buildOkHttpClient() {
        return OkHttpClientProvider.getInstance()
                .configureBuilder(config, debug, timeout)
                .build();
    }

    private Retrofit buildRetrofit() {
        // Retrofit tries converter factories in the order they are added. Because scalars is
        // registered before Gson, String and primitive bodies are handled as plain text and every
        // other type falls through to Gson.
        return new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .client(buildOkHttpClient())
                .build();
    }

    /* package */ BiApiService getService() {
        return this.service;
    }
}
