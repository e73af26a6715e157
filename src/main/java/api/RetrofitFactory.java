/*
 * Builds a Retrofit-backed IcashApi for one service kind. The environment index from
 * PreferenceStore picks both the base URL through ServiceType and the OkHttp builder from
 * HttpClientFactory. The client then gets body-level network logging, 40-second timeouts, a
 * signature-verifying interceptor and one connection pool shared by every client built here.
 * Responses are parsed with Gson, and calls return RxJava 2 types.
 */
package api;

import android.content.Context;

import app.auth.PreferenceStore;

import app.net.signature.SignatureVerifyInterceptor;

import gsonconverter.GsonConverterFactory;

import httpclient.ConnectionPoolHolder;
import httpclient.HttpClientFactory;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import servicelog.LocalServiceLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory {

  public static IcashApi createService(Context context, ServiceType type) {
    // Read once per build, so a service already cached by ApiServiceHolder keeps the environment
    // it was built with until a new one is created.
    int count = PreferenceStore.getCount(context);
    String serviceBaseUrl = type.getUrl(count);

    OkHttpClient.Builder httpClientBuilder = HttpClientFactory.newBuilder(count);

    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
      LocalServiceLogger.shared().log();
    });

    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    // As a network interceptor, it sees each request and response as it goes over the wire,
    // including redirects and retries.
    httpClientBuilder.addNetworkInterceptor(loggingInterceptor);

    httpClientBuilder
        .connectTimeout(40000L, TimeUnit.MILLISECONDS)
        .readTimeout(40000L, TimeUnit.MILLISECONDS)
        .writeTimeout(40000L, TimeUnit.MILLISECONDS);

    // Added as an application interceptor, so it wraps the whole call once, outside the network
    // interceptors.
    httpClientBuilder.addInterceptor(new SignatureVerifyInterceptor(context));
    // Shared connection pool, created once
    if (ConnectionPoolHolder.pool == null) {
      synchronized (ConnectionPoolHolder.class) {
        if (ConnectionPoolHolder.pool == null) {
          // Keeps at most 8 idle connections, each evicted after 20 seconds idle, shared by every
          // client built here.
          ConnectionPoolHolder.pool = new ConnectionPool(8, 20000L, TimeUnit.MILLISECONDS);
        }
      }
    }
    httpClientBuilder.connectionPool(ConnectionPoolHolder.pool);

    OkHttpClient httpClient = httpClientBuilder.build();

    Retrofit.Builder builder = new Retrofit.Builder();
    Retrofit retrofit = builder.baseUrl(serviceBaseUrl)
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.createDefault())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();

    return retrofit.create(IcashApi.class);
  }
}
