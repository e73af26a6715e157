package net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Settings for the OkHttp client that downloads the framework's images.
 */
public class HttpClientSetup {

    /**
     * 5 s to connect and 20 s to read, the waits the image loader's own downloader uses.
     */
    public static void configure(OkHttpClient.Builder builder) {
        builder.connectTimeout(5L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
    }
}
