/*
 * Callbacks keyed by image URI and target view, one for each of four outcomes of a load: started,
 * failed with a reason, completed with the bitmap, or cancelled.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import imageload.FailReason;

/**
 * Listener for image loading process.
 *
 */
public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
