/*
 * Turns a content string into a bitmap with CommonUtils.loadBitmap at size 300, then decodes it
 * back to a ZXing Result off the main thread and hands it to the callback.
 */
package app.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.misc.CommonUtils;

import com.google.zxing.Result;

public class QrCodeTask extends AsyncTask<Void, Void, Result> {

    private String content2;
    public QrCallback callback;

    public QrCodeTask(String content, QrCallback callback) {
        content2 = content;
        this.callback = callback;
    }


    @Override
    protected Result doInBackground(Void... voids) {

        Bitmap qr = null;
        if (!TextUtils.isEmpty(content2)) {
            qr = CommonUtils.loadBitmap(content2, 300);
        }

        if (qr != null) {
            return CommonUtils.decodeBarcode(qr);
        } else {
            return null;

        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(Result qrPair) {
        // The callback must be non-null. It receives null when the content is empty or no bitmap
        // was produced.
        callback.onQrReady(qrPair);
    }

    public interface QrCallback {

        void onQrReady(Result holder);
    }
}
