/*
 * Decodes a rectangle of an image from a content Uri. The image is downsampled by a power of two
 * so that neither side exceeds the screen diagonal, then rotated and, if asked, scaled to a target
 * size. Every IO, out-of-memory or bad-region failure yields null.
 */
package image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.Display;
import android.view.WindowManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class BitmapRegionLoader {

	public static Bitmap loadRegion(Context context, Uri imageUri, Rect region, int width, int height, int rotation) {
		Bitmap croppedBitmap = null;
		InputStream is = null;
		try {
			is = context.getContentResolver().openInputStream(imageUri);

			BitmapRegionDecoder brd = BitmapRegionDecoder.newInstance(is, false);

			int imageWidth = brd.getWidth();
			int imageHeight = brd.getHeight();
			Rect displayRegion;
			// The region is given in rotated coordinates, so rotating it by -rotation maps it back
			// into the stored image, where it can land at negative coordinates. Example: rotation
			// 90 and region (0,0,100,50) map to (0,-100,50,0); top is negative, so the rectangle
			// shifts down by imageHeight to (0,H-100,50,H).
			if (rotation != 0) {
				Matrix m = new Matrix();
				m.setRotate(-rotation);
				RectF newRegion = new RectF();
				m.mapRect(newRegion, new RectF(region));
				newRegion.offset(
					newRegion.left < 0 ? imageWidth : 0,
					newRegion.top < 0 ? imageHeight : 0);
				displayRegion = new Rect(
					(int) newRegion.left,
					(int) newRegion.top,
					(int) newRegion.right,
					(int) newRegion.bottom);
			} else {
				displayRegion = region;
			}

			try {
				int sampleSize = 1;
				int screenDiagonal = getScreenDiagonal(context);
				// Integer division is compared to the diagonal at each step. Example: a diagonal
				// of 2202 and a 5000-pixel-wide region give 5000, then 2500, then 1250, so
				// sampleSize ends at 4.
				while (displayRegion.width() / sampleSize > screenDiagonal ||
					displayRegion.height() / sampleSize > screenDiagonal) {
					sampleSize = sampleSize << 1;
				}
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = sampleSize;

				Bitmap regionBitmap = brd.decodeRegion(displayRegion, options);

				boolean shouldTransform = false;
				final Matrix matrix = new Matrix();
				if (rotation != 0) {
					matrix.postRotate(rotation);
					shouldTransform = true;
				}
				// The scale divides by the size after rotation, because the rotation comes first
				// in the matrix; a width or height of zero or less skips scaling.
				if (width > 0 && height > 0) {
					RotatedBitmap imageInfo = new RotatedBitmap(regionBitmap, rotation);
					matrix.postScale(
						((float) width) / imageInfo.getDisplayWidth(),
						((float) height) / imageInfo.getDisplayHeight());
					shouldTransform = true;
				}
				if (shouldTransform) {
					regionBitmap = Bitmap.createBitmap(regionBitmap, 0, 0, regionBitmap.getWidth(), regionBitmap.getHeight(), matrix, true);
				}
				croppedBitmap = regionBitmap;
			} catch (IllegalArgumentException iae) {
				// Getting here indicates that the region is
				// incorrect or outside the image.
			} finally {
				brd.recycle();
			}
		} catch (IOException | OutOfMemoryError e) {
		} finally {
			closeQuietly(is);
		}
		return croppedBitmap;
	}

	private static int getScreenDiagonal(Context context) {
		final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final Display display = manager.getDefaultDisplay();
		final Point size = new Point();
		display.getSize(size);
		double height = size.x;
		double width = size.y;
		int diagonal = (int) Math.sqrt(Math.pow(height, 2) + Math.pow(width, 2));
		return diagonal;
	}

	/**
	 * Accepts null because the stream is still null when openInputStream throws, and swallows any
	 * Throwable from close.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Throwable ignored) {
		}
	}
}
