package api.opxas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.OkHttpClientProvider;
import app.network.SslTrustConfig;
import okhttp3.Interceptor;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import tw.net.zalratec.m.openpoint.exception.MyApiTransParsingException;

/**
 * The gateway's transport, built the way ApiServiceFactory builds it: the shared OkHttp builder,
 * the body-encrypting interceptor and the decrypting JSON converter, against a server on
 * 127.0.0.1 that speaks the same encryption.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayClientTest {

    interface Gateway {
        @POST("./")
        Call<Reply> send(@Body Map<String, String> body);
    }

    static class Reply {
        @Expose
        @SerializedName("rc")
        String rc;
        @Expose
        @SerializedName("rm")
        String rm;
    }

    private HttpServer server;

    private Gateway start(int status, String reply, AtomicReference<String> received, Interceptor encryptor,
                          boolean tokenClient) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        SslTrustConfig config = new SslTrustConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .addConverterFactory(JsonConverterFactory.createWithDefaultGson(tokenClient))
                .client(OkHttpClientProvider.getInstance().configureBuilder(config, false, 15)
                        .addInterceptor(encryptor).build())
                .build()
                .create(Gateway.class);
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void tokenClientQuotesTheBodyAndReportsAnUnreadableReply() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        Gateway gateway = start(200, "", received, new QuotedEncryptingInterceptor(), true);

        try {
            gateway.send(Collections.singletonMap("mid", "A1")).execute();
            throw new AssertionError("an empty reply must not parse");
        } catch (MyApiTransParsingException expected) {
            // the token client turns an unreadable reply into its own parsing error
        }
        String body = received.get();
        assertTrue(body.startsWith("\"") && body.endsWith("\""));
        assertEquals("{\"mid\":\"A1\"}", CryptoUtil2.decryptFifthKey(body.substring(1, body.length() - 1)));
    }
}
