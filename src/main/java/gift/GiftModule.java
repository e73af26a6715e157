/*
 * Builds one Retrofit service in the constructor and reuses it for every call. Each
 * createRecommendCall wraps a new recommendation request in a RetryingCall, together with the
 * reply type used to read its result and a way to create the request again.
 */
package gift;

import app.network.GsonConverterFactory;
import app.network.OkHttpClientProvider;
import app.network.RetryingCall;
import app.network.SslTrustConfig;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

import tw.net.zalratec.m.openpoint.api.api_bks.model.BksBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_bks.model.response.BksRecommendProduct;

/**
 * Client of the book store's recommendation service, on the base url of its trust config.
 */
public class GiftModule {
    private final RecommendService service;

    public GiftModule(SslTrustConfig config, boolean loggingEnabled) {
        service = new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .client(OkHttpClientProvider.getInstance().configureBuilder(config, loggingEnabled, 15).build())
                .build()
                .create(RecommendService.class);
    }

    public RetryingCall<BksRecommendProduct> createRecommendCall() {
        // The first Call is created now. service::getRecommendProduct lets RetryingCall create a
        // fresh one, because a Retrofit Call can be executed only once.
        return new RetryingCall<>(service.getRecommendProduct(), BksBaseResponse.class, service::getRecommendProduct);
    }

    interface RecommendService {
        /**
         * The relative path resolves against the base URL, so the endpoint sits under the base
         * URL's path.
         */
        @GET("./recommend")
        Call<BksRecommendProduct> getRecommendProduct();
    }
}
