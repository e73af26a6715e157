/*
 * Builds one Retrofit instance at construction and keeps the PayTimeService proxy created from it,
 * so getService returns the same proxy on every call. The HTTP client comes from a shared
 * provider, configured with this client's trust config, beta flag and timeout.
 */
package app.api.paytime;

import app.network.OkHttpClientProvider;
import app.network.SslTrustConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import gsonconverter.GsonConverterFactory;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {
    private int timeout;
    private SslTrustConfig trustConfig;
    /**
     * Set from the constructor's localBase argument and passed on to the HTTP client provider.
     */
    private boolean useBeta;
    private PayTimeService service;

    RetrofitClient(SslTrustConfig sslTrustConfig, boolean localBase, int timeout) {
        this.trustConfig = sslTrustConfig;
        this.useBeta = localBase;
        this.timeout = timeout;
        Retrofit mRetrofit = buildRetrofit();
        service = mRetrofit.create(PayTimeService.class);
    }

    private OkHttpClient buildHttpClient() {
        OkHttpClientProvider httpClientProvider = OkHttpClientProvider.getInstance();
        return httpClientProvider.configureBuilder(trustConfig, useBeta, timeout).build();
    }

    /**
     * Scalars is added before Gson because Retrofit tries converters in the order they were added,
     * so String bodies and responses are handled as plain text and other types fall through to
     * Gson.
     */
    private Retrofit buildRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(trustConfig.getBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .client(buildHttpClient())
                .build();
    }

    PayTimeService getService() {
        return service;
    }

}
