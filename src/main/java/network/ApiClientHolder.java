/*
 * Builds one RetrofitClientHolder with a fixed 15-second timeout and keeps it in a private field.
 */
package network;

import app.network.SslTrustConfig;

public class ApiClientHolder {

    private RetrofitClientHolder client;


    public ApiClientHolder(SslTrustConfig config, boolean loggingEnabled) {
        // 初始化 Retrofit + OkHttpClient
        client = new RetrofitClientHolder(config, loggingEnabled, 15);
    }
}
