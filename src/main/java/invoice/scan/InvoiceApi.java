/*
 * Provides the network side of invoice scanning: loading remote images with Glide and sending data
 * to the server on new background threads. postAggregateData and uploadScanInvoice each build a
 * URL from AppConfig and call HttpUtil. They log when AppConfig.debug is set, then pass the raw
 * text to parseResponse, which decides success from the JSON statusCode. Callbacks therefore run
 * on the worker thread, so callers must switch to the UI thread before touching views.
 */
package invoice.scan;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import common.AppConfig;
import common.DrawableIds;
import common.StringIds;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.net.HttpUtil;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class InvoiceApi {

    private static OkHttpClient.Builder client;
    private static String logTag = "a";

    /**
     * Lazily creates one shared builder with 15-second connect, write and read timeouts; later
     * calls return that same builder instance.
     */
    public static OkHttpClient.Builder getClient() {
        if (client != null)
            return client;

        client = new OkHttpClient.Builder();
        client.connectTimeout(15, TimeUnit.SECONDS);
        client.writeTimeout(15, TimeUnit.SECONDS);
        client.readTimeout(15, TimeUnit.SECONDS);

        return client;
    }

    public static void loadImage(Context context, String imgPath, ImageView imgView) {
        String url = AppConfig.baseUrl + AppConfig.imagePath + imgPath;
        // The memory cache is skipped, so each load goes through the disk cache or the network; on
        // failure the default drawable is shown.
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(DrawableIds.defaultImage).into(imgView);
    }

    private static void logDebug(String func, String url, String responseString) {

        if (AppConfig.debug) {

            Log.e(func, url);
            Log.e(func, responseString);
        }
    }

    public interface ResultCallback {
        void onResponse(boolean result, JSONObject data);
    }

    /**
     * Success means statusCode equals "200", ignoring case. Anything that throws, such as a null
     * or non-JSON response or a missing statusCode, yields onResponse(false, null).
     */
    private static void parseResponse(String responseString, final ResultCallback callback) {

        JSONObject json;
        boolean result;
        try {
            json = new JSONObject(responseString);

            String code = json.getString("statusCode");
            result = code.equalsIgnoreCase("200");

        } catch (Exception e) {
            e.printStackTrace();
            callback.onResponse(false, null);
            return;
        }
        // Calling back outside the try keeps an exception thrown by the callback itself from
        // triggering a second, false callback.
        callback.onResponse(result, json);
    }

    public static void postAggregateData(final String path, HashMap params, final ResultCallback callback) {

        final HashMap mParms = params;
        Thread t = new Thread() {
            @Override
            public void run() {

                String urlStr = AppConfig.baseUrl + AppConfig.aggregatePath + path;
                String responseString = HttpUtil.post(urlStr, mParms);
                logDebug("postAggregateData", urlStr, responseString);
                parseResponse(responseString, callback);
            }
        };

        t.start();
    }

    //upload  invoice content to server
    public static void uploadScanInvoice(final Context context, final String gid,
                                         final String invoice, final ResultCallback callback) {
        Thread t = new Thread() {
            @Override
            public void run() {
                String appVersion = context.getResources().getString(StringIds.versionName);

                // Encoding the invoice text keeps characters such as & or spaces from breaking the
                // query. For example, "AB 1" with gid g1 becomes "AB%201&GID=g1&os=Android&ver="
                // followed by the version name.
                String part1 = Uri.encode(invoice);
                String part2 = "&GID=" + gid + "&os=Android&ver=" + appVersion;
                String getPart = part1 + part2;

                String urlStr = AppConfig.baseUrl + AppConfig.uploadPath + getPart;

                String responseString = HttpUtil.get(urlStr);

                if (AppConfig.debug) {
                    Log.e(logTag, "GID= " + gid + " url: " + urlStr);
                }

                logDebug("uploadScanInvoice", urlStr, responseString);
                parseResponse(responseString, callback);

            }
        };

        t.start();
    }
}
