package app.api.paytime;

import app.network.OkHttpClientProvider;
import app.network.SslTrustConfig;

import okhttp3.b0_2;

import retrofit2.t_2;

import gsonconverter.a_2;

import wf.k_2;

public class RetrofitClient {
    private int timeout;
    private SslTrustConfig trustConfig;
    private boolean useBeta;
    private PayTimeService service;

    RetrofitClient(SslTrustConfig sslTrustConfig, boolean localBase, int timeout) {
        this.trustConfig = sslTrustConfig;
        this.useBeta = localBase;
        this.timeout = timeout;
        // The service is built once, so the trust config, base URL and timeout stay fixed for this
        // client's lifetime.
        t_2 mRetrofit = buildRetrofit();
        service = mRetrofit.b(PayTimeService.class);
    }

    private b0_2 buildHttpClient() {
        OkHttpClientProvider httpClientProvider = OkHttpClientProvider.getInstance();
        // timeout is passed on as given; PayTimeApi uses 15.
        return httpClientProvider.configureBuilder(trustConfig, useBeta, timeout).c();
    }

    /**
     * The base URL comes from trustConfig.
     */
    private t_2 buildRetrofit() {
        return new t_2.b_2()
                .c(trustConfig.getBaseUrl())
                .b(k_2.f())
                .b(a_2.f())
                .g(buildHttpClient())
                .e();
    }

    PayTimeService getService() {
        return service;
    }

}
