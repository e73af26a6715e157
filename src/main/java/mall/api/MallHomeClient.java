/*
 * Built the same way as MallAccountClient, but for MallHomeApi. The settings are stored first
 * because buildHttpClient reads them during buildRetrofit. The created service is kept and
 * returned by getService.
 */
package mall.api;

import app.network.GsonConverterFactory;
import app.network.OkHttpClientProvider;
import app.network.SslTrustConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class MallHomeClient {
    private SslTrustConfig baseUrl;
    private boolean verbose;
    private int timeout;
    private MallHomeApi service;

    MallHomeClient(SslTrustConfig baseUrl, boolean verbose, int timeout) {
        this.baseUrl = baseUrl;
        this.verbose = verbose;
        this.timeout = timeout;
        this.service = buildRetrofit().create(MallHomeApi.class);
    }

    private OkHttpClient buildHttpClient() {
        // The OkHttp client comes from the shared OkHttpClientProvider. It is configured from the
        // SslTrustConfig, the verbose flag and the timeout that MallApiService passes in (15).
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

    MallHomeApi getService() {
        return service;
    }
}
