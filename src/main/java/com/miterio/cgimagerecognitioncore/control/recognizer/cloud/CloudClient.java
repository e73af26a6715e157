/*
 * Sends a card image to a recognition web service and hands the parsed reply back through a small
 * callback interface. The constructor builds an OkHttp client with a User-Agent interceptor and
 * 30-second timeouts, wraps it in Retrofit with the given base URL and creates the service proxy.
 * recognize then posts an OCRContent body asynchronously.
 */
package com.miterio.cgimagerecognitioncore.control.recognizer.cloud;

import android.os.Build;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import retrofit2.http.POST;

/**
 * 发送请求
 */

public class CloudClient {
    /**
     * Built once when the class loads, from the device's Build fields plus fixed application
     * details, so every request from this process sends the same string.
     */
    private static final String USER_AGENT = "Brand: " + Build.BRAND
            + " CPU: " + Arrays.toString(Build.SUPPORTED_ABIS)
            + " Manufacturer: " + Build.MANUFACTURER
            + " Model: " + Build.MODEL
            + " Fingerprint: " + Build.FINGERPRINT
            + " OS: " + Build.VERSION.SDK_INT
            + " Application ID: " + "com.example.externals"
            + " Version Name: " + "2.0.19.0227"
            + " Version Code: " + "7"
            + " Build Type: " + "release"
            + " Is Debug: " + "false";

    public interface Callback {
        void onResult(ResponseContent response);

        void onError(Throwable e);
    }

    public interface CardRecognitionService {
        @POST("api/CardRecognition")
        @retrofit2.http.Headers({"Content-Type: application/json", "Accept: application/json"})
        Call<ResponseContent> recognizeCard(@retrofit2.http.Body OCRContent dto);
    }

    public interface SecondaryService {
    }

    private CardRecognitionService service;

    private SecondaryService secondaryService;

    public CloudClient(String url) {
        // Starting from the intercepting client keeps the User-Agent interceptor while the
        // timeouts are added.
        OkHttpClient.Builder builder = createHttpClient().newBuilder();
        OkHttpClient client = builder.connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
        // Retrofit keeps the last client given, so the timeout-configured client replaces the
        // plain one set just above. Converters are tried in order, and the scalars converter takes
        // only strings and primitives, so OCRContent and ResponseContent fall through to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .client(createHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .baseUrl(url)
                .client(client)
                .build();
        this.service = retrofit.create(CardRecognitionService.class);
        this.secondaryService = retrofit.create(SecondaryService.class);
    }

    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient CLIENT = builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Removing before adding leaves a single User-Agent header, and because one is
                // already set, OkHttp does not add its own default later in the chain.
                return chain.proceed(chain.request()
                        .newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", USER_AGENT)
                        .build());
            }

        }).build();
        return CLIENT;
    }

    public void recognize(OCRContent content, Callback callback) {
        // enqueue returns at once. onFailure covers connection, timeout and conversion errors,
        // while onResponse runs for every HTTP reply and forwards the body as it is, which may be
        // null.
        service.recognizeCard(content).enqueue(new retrofit2.Callback<ResponseContent>() {
            @Override
            public void onFailure(Call<ResponseContent> call, Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onResponse(Call<ResponseContent> call, retrofit2.Response<ResponseContent> response) {
                callback.onResult(response.body());
            }
        });
    }
}
