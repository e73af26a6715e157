package image.disccache;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import image.IoUtils;

/**
 * Interface for disk cache
 *
 */
public interface DiskCache {
	/**
	 * Returns the cached file for the given image URI.
	 */
	File get(String imgUri);
	
	/**
	 * Copies imageStream into the cache for imageUrl and reports progress to listener.
	 */
	boolean saveStream(String imageUrl, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;

	/**
	 * Saves image to disk cache.
	 * 
	 * @param imageUrl
	 *            Original image URI
	 * @param bitmap
	 *            {@linkplain Bitmap} which image will be saved as file
	 * @return <b>true</b> - if image was saved successfully; <b>false</b> - if
	 *         image wasn't saved in disk cache for some reason
	 * @throws IOException
	 */
	boolean saveBitmap(String imageUrl, Bitmap bitmap) throws IOException;
}
