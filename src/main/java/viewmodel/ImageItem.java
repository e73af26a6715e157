package viewmodel;

import android.graphics.Bitmap;

/**
 * One picked document image on the minor upload page.
 */
public final class ImageItem {
    public Bitmap bitmap;

    public ImageItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
