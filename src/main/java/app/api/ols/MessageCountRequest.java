package app.api.ols;

import app.network.GsonConverterFactory;
import app.network.OkHttpClientProvider;
import app.network.RetryingCall;
import app.network.SslTrustConfig;
import app.preferences.AppPreferences;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

import tw.net.zalratec.m.openpoint.api.api_ols.model.OlsBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_ols.model.response.OlsGetMessageAndIconCount;

/**
 * Client of the message service: the member's unread count and the scrolling text records.
 */
public class MessageCountRequest {
    private final MessageService service;

    public MessageCountRequest(SslTrustConfig config, boolean loggingEnabled) {
        service = new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .client(OkHttpClientProvider.getInstance().configureBuilder(config, loggingEnabled, 15).build())
                .build()
                .create(MessageService.class);
    }

    /**
     * The gid is read when the call is built, so a retry asks for the same member.
     */
    public RetryingCall<OlsGetMessageAndIconCount> getMessageAndIconCount() {
        String gid = AppPreferences.getMemberGid();
        return new RetryingCall<>(service.getMessageAndIconCount(gid), OlsBaseResponse.class,
                () -> service.getMessageAndIconCount(gid));
    }

    interface MessageService {
        @GET("./GetMessageAndIconCount")
        Call<OlsGetMessageAndIconCount> getMessageAndIconCount(@Query("gid") String gid);
    }
}
