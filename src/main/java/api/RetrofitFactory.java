package api;

import android.content.Context;

import app.auth.PreferenceStore;

import app.net.signature.SignatureVerifyInterceptor;

import gsonconverter.GsonConverterFactory;

import httpclient.ConnectionPoolHolder;
import httpclient.HttpClientFactory;

import httplog.LoggingInterceptor;

import rxadapter.RxCallAdapterFactory;

import servicelog.LocalServiceLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory {

  public static IcashApi createService(Context context, ServiceType type) {
    // One stored count selects both the base URL and the client builder, keeping them on the same
    // environment.
    int count = PreferenceStore.getCount(context);
    String serviceBaseUrl = type.getUrl(count);

    OkHttpClient.Builder httpClientBuilder = HttpClientFactory.newBuilder(count);

    LoggingInterceptor loggingInterceptor = new LoggingInterceptor(message -> {
      // Each logged line triggers a LocalServiceLogger call; the message text itself is not passed
      // on.
      LocalServiceLogger.shared().log();
    });

    loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
    httpClientBuilder.b(loggingInterceptor);

    // Three settings of 40000 ms (40 s) each.
    httpClientBuilder
        .e(40000L, TimeUnit.MILLISECONDS)
        .N(40000L, TimeUnit.MILLISECONDS)
        .P(40000L, TimeUnit.MILLISECONDS);

    httpClientBuilder.a(new SignatureVerifyInterceptor(context));
    // Shared connection pool, created once
    if (ConnectionPoolHolder.pool == null) {
      synchronized (ConnectionPoolHolder.class) {
        if (ConnectionPoolHolder.pool == null) {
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
        .addCallAdapterFactory(RxCallAdapterFactory.create())
        .build();

    // Each call builds a new client and Retrofit instance; ApiServiceHolder caches the results.
    return retrofit.create(IcashApi.class);
  }
}
