/*
 * Turns one Bitmap into another Bitmap through a single transform method.
 */
package bitmap;

import android.graphics.Bitmap;

public interface BitmapTransform {
    Bitmap transform(Bitmap bitmap);
}
