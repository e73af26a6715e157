/*
 * Builds one Retrofit implementation of MallAccountApi for a single base URL and keeps it. The
 * constructor must store baseUrl, verbose and timeout before it calls buildRetrofit, because
 * buildHttpClient reads those fields. getService then returns that same instance every time.
 */
package mall.api;

import app.network.GsonConverterFactory;
import app.network.OkHttpClientProvider;
import app.network.SslTrustConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class MallAccountClient {
    private SslTrustConfig baseUrl;
    private boolean verbose;
    private int timeout;
    private MallAccountApi service;

    MallAccountClient(SslTrustConfig baseUrl, boolean verbose, int timeout) {
        this.baseUrl = baseUrl;
        this.verbose = verbose;
        this.timeout = timeout;
        this.service = buildRetrofit().create(MallAccountApi.class);
    }

    private OkHttpClient buildHttpClient() {
        return OkHttpClientProvider.getInstance()
                .configureBuilder(baseUrl, verbose, timeout)
                .build();
    }

    private Retrofit buildRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl.getBaseUrl())
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .client(buildHttpClient())
                .build();
    }

    MallAccountApi getService() {
        return service;
    }
}
