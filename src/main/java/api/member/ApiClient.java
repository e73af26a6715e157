/*
 * Builds the Retrofit stub for the member endpoints once, at construction, from an SSL and
 * base-URL config, a debug flag and a timeout, and MemberApi reads it through getApi for every
 * request.
 */
package api.member;

import app.network.OkHttpClientProvider;
import app.network.SslTrustConfig;

import app.network.GsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    private SslTrustConfig config;
    private MemberService api;
    private boolean debug;
    private int timeout;

    ApiClient(SslTrustConfig config, boolean debug, int timeout) {
        this.config = config;
        this.debug = debug;
        this.timeout = timeout;

        // All three fields must be assigned before this line, because buildRetrofit and
        // buildHttpClient read them while it runs.
        this.api =  buildRetrofit().create(MemberService.class);
    }

    private OkHttpClient buildHttpClient() {
        return OkHttpClientProvider.getInstance().configureBuilder(config, debug, timeout).build();
    }

    private Retrofit buildRetrofit() {

        // Retrofit tries converters in the order they are added, so the scalars factory turns
        // Call<String> bodies into raw text before the app's Gson factory is consulted.
        return new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .client(buildHttpClient())
                .build();
    }

    MemberService getApi() {
        return api;
    }
}
