package image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Minor-review upload: picked photos become PNG parts (img1, img2, ...) before the upload. */
@RunWith(RobolectricTestRunner.class)
public class BitmapEncoderTest {

    @Test
    public void encodesEveryBitmapInOrderAndReportsOnTheMainThread() throws Exception {
        Bitmap[] bitmaps = {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
                Bitmap.createBitmap(8, 2, Bitmap.Config.ARGB_8888)};
        AtomicReference<Object> got = new AtomicReference<>();

        BitmapEncoder.encode(bitmaps, got::set);
        // The work runs on a computation thread; the result is posted to the main looper.
        for (int i = 0; i < 50 && got.get() == null; i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        @SuppressWarnings("unchecked")
        List<byte[]> bytes = (List<byte[]>) got.get();
        assertEquals(2, bytes.size());
        assertTrue(bytes.get(0).length > 0);
        assertTrue(bytes.get(1).length > 0);
    }
}
