/*
 * Pairs a bitmap with a rotation in degrees and reports its size and drawing transform as they
 * appear after that rotation.
 */
package image2;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatedBitmap {

	private Bitmap bitmap;
	private int rotation;

	public RotatedBitmap(Bitmap bitmap, int rotation) {
		this.bitmap = bitmap;
		// Java's remainder keeps the sign, so 450 becomes 90 and -90 stays -90; both count as
		// sideways.
		rotation %= 360;
		this.rotation = rotation;
	}

	public boolean isSideways() {
		return (rotation / 90) % 2 != 0;
	}

	//获取旋转后的图片宽度
	public int getDisplayWidth() {
		if (bitmap == null) {
			return 0;
		} else {
			return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
		}
	}

	//获取旋转后的图片高度
	public int getDisplayHeight() {
		if (bitmap == null) {
			return 0;
		} else {
			return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
		}
	}

	/**
	 * Return transform matrix that can transform the original bitmap to this
	 */
	public Matrix getTransform() {
		Matrix m = new Matrix();
		if (bitmap == null || rotation == 0) {
			return m;
		}
		// Moves the bitmap's centre to the origin, rotates, then centres it in the rotated frame.
		// Example: a 200x100 bitmap at 90 degrees is translated by (-100,-50), rotated, then
		// translated by (50,100).
		m.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
		m.postRotate(rotation);
		m.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
		return m;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getRotation() {
		return rotation;
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}


}
