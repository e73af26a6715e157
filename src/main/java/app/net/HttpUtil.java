/*
 * Sends blocking HTTP GET and form-encoded POST requests and returns the response body as a
 * string. Each call builds a fresh client from InvoiceApi's builder and resolves the given path
 * through ServerSetting.url. Failures never throw to the caller; they come back as "0," followed
 * by the exception message. When AppConfig.debug is set, the URL, round-trip time, status code and
 * message are logged.
 */
package app.net;

import android.util.Log;

import app.common.ServerSetting;

import common.AppConfig;

import invoice.scan.InvoiceApi;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtil {

    public static String get(String url) {
        OkHttpClient client = buildClient();
        if (AppConfig.debug) {
            Log.e("getHttp", url);
        }
        StringBuffer ret = new StringBuffer();
        try {
            // execute() runs synchronously, so the calling thread waits until the response arrives
            // or an exception is thrown.
            Response response = client.newCall(new Request.Builder().url(ServerSetting.url(url)).build()).execute();
            if (AppConfig.debug) {
                Log.e("getHttp", url + "\n" + "Response Time : " + (response.receivedResponseAtMillis() - response.sentRequestAtMillis()) + "ms" + "\n" + "Code : " + response.code() + "\n" + "msg : " + response.message());
            }
            // Non-2xx status codes are not treated as errors here; their body is returned just
            // like a success body.
            ret.append(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends up here and yields "0," plus the message, for example
            // "0,timeout", or "0,null" when the message is null.
            ret.append("0,");
            ret.append(e.getMessage());
        }
        return ret.toString();
    }

    /**
     * Called once per request, so no client instance is kept between calls.
     */
    private static OkHttpClient buildClient() {
        // Uses the platform's default certificate and hostname verification
        OkHttpClient.Builder builder = InvoiceApi.getClient();
        return builder.build();
    }

    public static String post(String url, HashMap<String, String> params) {
        StringBuffer ret = new StringBuffer();
        try {
            OkHttpClient client = buildClient();
            FormBody.Builder builder = new FormBody.Builder();
            // HashMap iteration order is unspecified, so the order of form fields in the body can
            // vary. A null map fails inside the try and returns the "0," form.
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
            FormBody formBody = builder.build();
            Request request = new Request.Builder().url(ServerSetting.url(url)).post(formBody).build();
            Response response = client.newCall(request).execute();
            if (AppConfig.debug) {
                Log.e("postHttp", url + "\n" + "Response Time : " + (response.receivedResponseAtMillis() - response.sentRequestAtMillis()) + "ms" + "\n" + "Code : " + response.code() + "\n" + "msg : " + response.message());
            }
            ret.append(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
            ret.append("0,");
            ret.append(e.getMessage());
        }
        return ret.toString();
    }

}
