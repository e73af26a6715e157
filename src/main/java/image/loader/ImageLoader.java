/*
 * Contract for creating an image view of type T and then showing arbitrary data in it.
 */
package image.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoader<T extends View>  extends Serializable {
    T createImageView(Context context);
    void displayImage(Context context, Object _data, T iv);
}
