/*
 * Builds one Retrofit leaderboard service per shop from that shop's trust config, each on its own
 * OkHttp client, and hands out each shop's leaderboard as a RetryingCall. The constructor creates
 * the three services once and the getters reuse them. Each getter wraps a ready call, a way to
 * make the same call again, and a context that names the channel.
 */
package order;

import app.network.GsonConverterFactory;
import app.network.OkHttpClientProvider;
import app.network.RetryingCall;
import app.network.SslTrustConfig;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

import tw.net.zalratec.m.openpoint.api.api_cosmed.model.HomeLeaderboardBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_cosmed.model.response.HomeLeaderboardProduct;

/**
 * The three shops' leaderboards (CSM, IOM and POP), each on the base url of its own trust config.
 * The channel goes into the call context, so errors carry the shop's tag.
 */
public class OrderModule {
    private final LeaderboardService csmService;
    private final LeaderboardService iomService;
    private final LeaderboardService popService;

    public OrderModule(SslTrustConfig csmConfig, SslTrustConfig iomConfig, SslTrustConfig popConfig, boolean loggingEnabled) {
        csmService = create(csmConfig, loggingEnabled);
        iomService = create(iomConfig, loggingEnabled);
        popService = create(popConfig, loggingEnabled);
    }

    /**
     * A config supplies both the base url and the client's trust setup, so each service reaches
     * only its own host. The same logging flag and 15 go to all three clients.
     */
    private static LeaderboardService create(SslTrustConfig config, boolean loggingEnabled) {
        return new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .client(OkHttpClientProvider.getInstance().configureBuilder(config, loggingEnabled, 15).build())
                .build()
                .create(LeaderboardService.class);
    }

    /**
     * A Retrofit Call runs only once, so service::getLeaderboard lets RetryingCall make a fresh
     * call for another attempt. HomeLeaderboardBaseResponse.class is the reply type handed to it.
     */
    private static RetryingCall<HomeLeaderboardProduct> leaderboard(LeaderboardService service, String channel) {
        return new RetryingCall<>(service.getLeaderboard(), HomeLeaderboardBaseResponse.class, service::getLeaderboard,
                new RetryingCall.CallContext().setChannel(channel));
    }

    public RetryingCall<HomeLeaderboardProduct> getCsmLeaderboard() {
        return leaderboard(csmService, "CSM");
    }

    public RetryingCall<HomeLeaderboardProduct> getIomLeaderboard() {
        return leaderboard(iomService, "IOM");
    }

    public RetryingCall<HomeLeaderboardProduct> getPopLeaderboard() {
        return leaderboard(popService, "POP");
    }

    interface LeaderboardService {
        /**
         * Retrofit resolves ./leaderboard against the base url's own path, so a base ending in
         * /api/ reaches /api/leaderboard.
         */
        @GET("./leaderboard")
        Call<HomeLeaderboardProduct> getLeaderboard();
    }
}
