package image;

import android.opengl.GLES10;

import imageaware.ImageInfo;
import imageload.ImageSize;
import imageload.ViewScaleType;

/**
 * Sample sizes and scales for down-scaling decoded images; every sample size is finally bounded by
 * maxBitmapSize.
 */
public final class ImageSizeUtils {

  /**
   * Computes sample size for down-scaling during image loading.
   *
   * @param imageSize  Original image size
   * @param targetSize Target (destination) size of scaled image
   * @param viewScaleType {@linkplain ViewScaleType Scale type} for placing image in ImageView
   * @param powerOf2Scale Whether to compute power of 2 sample size
   * @return Computed sample size
   */
  public static int calculateInSampleSize(ImageSize imageSize, ImageSize targetSize,
      ViewScaleType viewScaleType, boolean powerOf2Scale) {
    final int width = imageSize.getWidth();
    final int height = imageSize.getHeight();
    final int targetWidth = targetSize.getWidth();
    final int targetHeight = targetSize.getHeight();

    int scale = 1;
    switch (viewScaleType) {
      case FIT_INSIDE:
        if (powerOf2Scale) {
          final int halfWidth = width / 2;
          final int halfHeight = height / 2;
          // FIT_INSIDE doubles while either half-side still exceeds the target. For 4000x3000 into
          // 500x500 the halves are 2000x1500, and scale goes 1, 2, 4, stopping at 500x375.
          while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) { // ||
            scale *= 2;
          }
        } else {
          // Uses integer ratios, and the larger one makes both sides fit: 4000x3000 into 500x500
          // gives max(8, 6) = 8. A zero target side throws ArithmeticException.
          scale = Math.max(width / targetWidth, height / targetHeight); // max
        }
        break;
      case CROP:
        if (powerOf2Scale) {
          final int halfWidth = width / 2;
          final int halfHeight = height / 2;
          // CROP stops once either half-side fits, so the smaller side still covers the target.
          // For 4000x1000 into 500x500 the halves are 2000x500, so scale stays 1.
          while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) { // &&
            scale *= 2;
          }
        } else {
          // The smaller ratio keeps the short side at or above the target: min(8, 6) = 6.
          scale = Math.min(width / targetWidth, height / targetHeight); // min
        }
        break;
    }

    // A ratio is 0 when the image is smaller than the target, so it is raised to 1 before the
    // max-bitmap limit applies.
    return findSampleSizeLimit(width, height, (scale >= 1) ? scale : 1, powerOf2Scale);
  }

  /**
   * <p>
   * Computes scale of image (define as <b>target size / image size</b>)
   * </p>
   *
   * @param imageSize  Original image size
   * @param targetSize Target (destination) size of image
   * @param viewScaleType {@linkplain ViewScaleType Scale type} for placing image in ImageView
   * @param stretch    Whether stretch should be performed. Means if image is less than target size then
   *                   image will be upscaled (stretched)
   * @return Computed scale size
   */
  public static float calculateScale(ImageSize imageSize, ImageSize targetSize,
      ViewScaleType viewScaleType, boolean stretch) {
    final int width = imageSize.getWidth();
    final int height = imageSize.getHeight();
    final int targetWidth = targetSize.getWidth();
    final int targetHeight = targetSize.getHeight();

    final float widthScale = (float) width / targetWidth;
    final float heightScale = (float) height / targetHeight;

    int destWidth;
    int destHeight;
    // FIT_INSIDE pins the side with the larger ratio and CROP pins the smaller one. For 1000x500
    // into 200x200 FIT_INSIDE, widthScale 5 beats 2.5, giving 200x100.
    if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType
        == ViewScaleType.CROP && widthScale < heightScale)) {
      destWidth = targetWidth;
      destHeight = (int) (height / widthScale);
    } else {
      destWidth = (int) (width / heightScale);
      destHeight = targetHeight;
    }

    float scale = 1;
    // Without stretch only a down-scale counts; with stretch any change to both sides does. The
    // result is destWidth / width, for example 200 / 1000 = 0.2.
    if ((!stretch && destWidth < width && destHeight < height) || (stretch && destWidth != width
        && destHeight != height)) {
      scale = (float) destWidth / width;
    }

    return scale;
  }



  /**
   * Maximum bitmap size: the device's OpenGL max texture size, but at least 2048.
   */
  private static ImageSize maxBitmapSize;

  static {
    // If the query leaves a value below 2048, including the array's initial 0, both limits become
    // 2048.
    final int[] maxTextureSize = new int[1];
    GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);

    int maxWidth = maxTextureSize[0];
    int maxHeight = maxTextureSize[0];
    if (maxWidth < 2048 || maxHeight < 2048) {
      maxWidth = 2048;
      maxHeight = 2048;
    }

    maxBitmapSize = new ImageSize(maxWidth, maxHeight);
  }

  /** Raises the scale until the scaled source size fits into the maximum bitmap size. */
  private static int findSampleSizeLimit(int srcWidth, int srcHeight, int scale, boolean powerOf2) {
    final int maxWidth = maxBitmapSize.getWidth();
    final int maxHeight = maxBitmapSize.getHeight();
    // Grows the scale in the caller's mode, doubling or adding one, so a power-of-2 result stays a
    // power of 2.
    while ((srcWidth / scale) > maxWidth || (srcHeight / scale) > maxHeight) {
      if (powerOf2) {
        scale *= 2;
      } else {
        scale++;
      }
    }

    return scale;

  }

  /**
   * Computes minimal sample size for downscaling image so result image size won't exceed the maximum
   * bitmap size.
   *
   * @param srcSize Original image size
   * @return Minimal sample size
   */
  public static int calculateMaxInSampleSize(ImageSize srcSize) {
    int width = srcSize.getWidth();
    int height = srcSize.getHeight();
    final int maxWidth = maxBitmapSize.getWidth();
    final int maxHeight = maxBitmapSize.getHeight();

    // Rounds up so the result never exceeds the limit: a width of 5000 against 2048 gives 3.
    final int widthScale = (int) Math.ceil((float) width / maxWidth);
    final int heightScale = (int) Math.ceil((float) height / maxHeight);

    return Math.max(widthScale, heightScale);
  }



  /**
   * Each positive dimension from imageInfo wins; a zero or negative one falls back to targetSize
   * separately.
   */
  public static ImageSize resolveTargetSize (ImageInfo imageInfo, ImageSize targetSize) {
    int targetWidth = imageInfo.getWidth();
    targetWidth = targetWidth > 0 ? targetWidth : targetSize.getWidth();

    int targetHeight = imageInfo.getHeight();
    targetHeight = targetHeight > 0 ? targetHeight : targetSize.getHeight();

    return new ImageSize(targetWidth, targetHeight);

  }


}
