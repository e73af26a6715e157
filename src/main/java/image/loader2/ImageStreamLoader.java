/*
 * Feeds Universal Image Loader with network image streams fetched through a caller-supplied
 * OkHttpClient. getStreamFromNetwork runs the request synchronously on the calling thread and
 * rejects any response that is not successful. Otherwise it returns the body stream wrapped with
 * its declared length.
 */
package image.loader2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import imageload.SizedInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ImageStreamLoader extends BaseImageDownloader {
    public OkHttpClient client;

    public ImageStreamLoader(Context context, OkHttpClient client) {
        super(context);
        this.client = client;
    }

    @Override
    public final InputStream getStreamFromNetwork(String uri, Object extra) throws IOException {
        Request okhttpRequest = new Request.Builder().url(uri).build();

        Response response = this.client.newCall(okhttpRequest).execute();
        if (!response.isSuccessful()) {
            // The body is closed before throwing so the failed response's connection is released.
            response.body().close();
            throw new IOException("Unexpected HTTP status " + response.code() + " for " + uri);
        }
        ResponseBody okhttpResponse = response.body();

        InputStream in = okhttpResponse.byteStream();
        // contentLength is -1 when the server sends no length, and that -1 is passed on unchanged.
        int bodySize = (int) okhttpResponse.contentLength();

        return new SizedInputStream(in, bodySize);
    }
}
