package image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Encodes bitmaps to PNG bytes off the main thread.
 */
public final class BitmapEncoder {

    private BitmapEncoder() {
    }

    /** PNG bytes of each bitmap, in order. */
    public static List<byte[]> toPngBytes(Bitmap[] bitmaps) {
        List<byte[]> result = new ArrayList<>(bitmaps.length);
        for (Bitmap bitmap : bitmaps) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            result.add(out.toByteArray());
        }
        return result;
    }

    /**
     * Encodes on a computation thread and reports the list on the main thread. An encoding error
     * is dropped, so the callback is not called.
     */
    public static void encode(final Bitmap[] bitmaps, final EncodeCallback callback) {
        Observable.fromCallable(() -> toPngBytes(bitmaps))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onEncoded, e -> { });
    }
}
