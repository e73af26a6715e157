/*
 * Builds one Retrofit instance in the constructor, with an RxJava2 call adapter, a Gson converter,
 * and an OkHttp client set up from the SSL config, debug flag and timeout. getApi returns the
 * ICashRetrofitApi proxy created from that instance.
 */
package icash.network;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import app.network.OkHttpClientProvider;
import app.network.GsonConverterFactory;
import app.network.SslTrustConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * ICash Retrofit 工廠：建立 OkHttp client 與 Retrofit 實例。
 */
public class ICashRetrofitFactory {

  private SslTrustConfig config;
  private boolean debug;
  private int timeout;
  private ICashRetrofitApi api;

  ICashRetrofitFactory(SslTrustConfig config, boolean debug, int timeout) {
    this.config = config;
    this.debug = debug;
    this.timeout = timeout;
    // The fields are assigned first because buildClient and buildRetrofit read config, debug and
    // timeout while this line runs.
    this.api = buildRetrofit().create(ICashRetrofitApi.class);
  }

  private OkHttpClient buildClient() {
    return OkHttpClientProvider.getInstance().configureBuilder(config, debug, timeout).build();
  }

  private Retrofit buildRetrofit() {
    // The relative endpoint paths are resolved against this base URL.
    return new Retrofit.Builder().baseUrl(config.getBaseUrl())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.createDefault())
        .client(buildClient())
        .build();
  }

  ICashRetrofitApi getApi() {
    return this.api;
  }
}
