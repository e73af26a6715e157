package app.imageloader;

import android.view.View;

/**
 * Listener for image loading progress.
 *
 */
public interface ImageLoadingProgressListener {
	/**
	 * Reports current progress out of total for the image at imageUri.
	 */
	void onProgressUpdate(String imageUri, View view, int current, int total);
}
