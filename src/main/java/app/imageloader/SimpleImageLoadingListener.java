/*
 * Every callback has an empty body, so a subclass overrides only the events it needs and the rest
 * stay no-ops.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import imageload.FailReason;

/**
 * Simple implementation of {@link ImageLoadingListener}. Empty implementation of all listener's methods.
 * 
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	/**
	 * The loaded bitmap is dropped here; a subclass overrides this method to show or keep it.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
