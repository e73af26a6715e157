/*
 * Downloads one URL into a given file on an AsyncTask worker thread and reports the outcome on the
 * main thread through DownloadCallback, tagged with the caller's key. doInBackground runs
 * downloadFile, which leaves the file or null in result and any exception in error; onPostExecute
 * then reads those two fields, so they carry state from the worker to the callback. A cancelled
 * task releases its callback.
 */
package app.task;

import android.os.AsyncTask;

import app.print.PrintFileUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask extends AsyncTask<Void, Void, Void> {

    private File targetFile;
    private File result;
    private String url;
    private String key;
    private Exception error;
    private DownloadCallback callback;

    public FileDownloadTask(File target, String http, String filename, DownloadCallback callback) {
        this.targetFile = target;
        url = http;
        key = filename;
        this.callback = callback;
    }


    /**
     * Returns targetFile only when bytes were received and, if the server gave a length, exactly
     * that many. For example, a Content-Length of 2048 with 2048 bytes read succeeds, while 1500
     * bytes read returns null with error still null.
     */
    private File downloadFile() {
        InputStream is = null;
        OutputStream os = null;

        try {
            URL u = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(u.openConnection());
            // Both timeouts are 15000 ms, so a connect or read that stalls for 15 s raises an
            // exception, which is caught below.
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.connect();

            // The file is made before any bytes are read; if it is absent and cannot be created,
            // the method gives up with no error recorded.
            if (!targetFile.exists() && !targetFile.createNewFile()) {
                return null;
            }

            is = new BufferedInputStream(connection.getInputStream());
            // getContentLength is -1 when the server sends no length; such a download is then
            // judged only by being non-empty.
            int fileSize = connection.getContentLength();
            os = new BufferedOutputStream(new FileOutputStream(targetFile));

            byte[] data = new byte[1024];
            int count;
            int total = 0;

            while ((count = is.read(data)) > 0) {
                os.write(data, 0, count);
                total += count;
            }

            os.flush();

            // Only a complete, non-empty download counts as success
            if ((fileSize < 0 || total == fileSize) && total > 0) {
                return targetFile;
            }

        } catch (Exception e) {
            error = e;
            e.printStackTrace();
        } finally {
            PrintFileUtils.closeQuietly(is);
            PrintFileUtils.closeQuietly(os);
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {

        result = downloadFile();

        return null;
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        if (callback != null) {

            if (result != null) {
                callback.onSuccess(key,result);
            } else {
                // A failure with an exception passes on its message; a short or empty download has
                // no exception and gets the fixed message below.
                if (error != null) {
                    callback.onFailure(key,error.getMessage());
                } else {
                    callback.onFailure(key,"下載失敗");

                }
            }
        }

    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls onCancelled instead of onPostExecute, so this only releases the callback
        // reference.
        callback = null;
    }

    public interface DownloadCallback {

        void onSuccess(String key, File target);

        void onFailure(String key, String message);
    }
}
