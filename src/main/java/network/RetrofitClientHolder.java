package network;

import api.opxas.EncryptingInterceptor;
import api.opxas.JsonConverterFactory;

import app.network.OkHttpClientProvider;
import app.network.SslTrustConfig;

import okhttp3.b0_2;

import retrofit2.t_2;

import calladapter.CallAdapterFactory;

public class RetrofitClientHolder {
    private SslTrustConfig config;
    private boolean loggingEnabled;
    private int timeoutSeconds;
    private ApiService apiService;

    /**
     * The service is built in the constructor, so config, loggingEnabled and timeoutSeconds must
     * be assigned before createRetrofit runs.
     */
    RetrofitClientHolder(SslTrustConfig config, boolean loggingEnabled, int timeoutSeconds) {
        this.config = config;
        this.loggingEnabled = loggingEnabled;
        this.timeoutSeconds = timeoutSeconds;
        this.apiService = createRetrofit().b(ApiService.class);
    }

    /**
     * Each holder builds its own client from OkHttpClientProvider's builder. EncryptingInterceptor
     * is added after the base configuration.
     */
    private b0_2 createHttpClient() {
        return OkHttpClientProvider
                .getInstance()
                .configureBuilder(config, loggingEnabled, timeoutSeconds)
                .a( new EncryptingInterceptor())
                .c();
    }

    private t_2 createRetrofit() {
        return new t_2.b_2()
                .c(config.getBaseUrl())
                .b(CallAdapterFactory.create())
                .b(JsonConverterFactory.createWithDefaultGson(false))
                .g(createHttpClient())
                .e();
    }
}
