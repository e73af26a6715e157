/*
 * Builds the banner API's Retrofit service once, in the constructor, from an SSL trust config, a
 * debug flag and a timeout. The constructor stores these three settings before it calls
 * createRetrofit, which calls createHttpClient. Both of those read the fields, so the assignments
 * must come first. getService then hands the same prebuilt service to callers in this package.
 */
package banner.api;

import app.network.GsonConverterFactory;
import app.network.OkHttpClientProvider;
import app.network.SslTrustConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit service for the banner API.
 */
public class ApiClient {
    private SslTrustConfig config;
    private boolean debugMode;
    private int timeout;
    private BannerService service;

    public ApiClient(SslTrustConfig config, boolean debugMode, int timeout) {
        this.config = config;
        this.debugMode = debugMode;
        this.timeout = timeout;

        service = createRetrofit().create(BannerService.class);
    }

    private OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = OkHttpClientProvider.getInstance().configureBuilder(config, debugMode, timeout);
        // This is added after the shared provider has configured the builder, so every request
        // through this client also carries the API key header.
        builder.addInterceptor(new HeaderInterceptor());
        return builder.build();
    }

    private Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .client(createHttpClient())
                .build();
    }

    BannerService getService() {
        return service;
    }


}
