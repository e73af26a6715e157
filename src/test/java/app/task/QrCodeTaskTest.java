/*
 * Writes bitmaps to PNG files in the cache directory, hands each path to QrCodeTask and waits for
 * its one callback. A generated QR code comes back as its text, while a plain white picture and a
 * path with no file both come back as null.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.misc.CommonUtils;

/** The scan screen's gallery pick: the picture is read and its QR code decoded in the background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTaskTest {

    private static String picture(Bitmap bitmap) throws Exception {
        // createTempFile gives each picture its own name, so the decodes in one test never read
        // each other's file.
        File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static Result decode(String path) {
        List<Result> got = new ArrayList<>();
        new QrCodeTask(path, got::add).execute();
        // The callback arrives once the main looper is idled after the background work. Up to 100
        // rounds with 50 ms sleeps give the task about five seconds.
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Exactly one result is required, so a callback that fires twice fails just as one that
        // never fires does.
        assertEquals(1, got.size());
        return got.get(0);
    }

    @Test
    public void theQrCodeOfAPickedPictureIsDecodedAndAPictureWithoutOneGivesNull() throws Exception {
        String link = "https://www.store.example/opapp/offer/?id=42";
        assertEquals(link, decode(picture(CommonUtils.encodeAsBitmap(link, BarcodeFormat.QR_CODE, 600, 600))).getText());

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertNull(decode(picture(blank)));
        assertNull(decode(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath()));
    }
}
