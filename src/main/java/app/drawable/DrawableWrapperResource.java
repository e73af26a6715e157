/*
 * Concrete DrawableResource; wrap turns a null drawable into null instead of failing the base
 * class's non-null check.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

final class DrawableWrapperResource extends DrawableResource<Drawable> {
  private DrawableWrapperResource(Drawable drawable) {
    super(drawable);
  }

  static Resource<Drawable> wrap(Drawable drawable) {
    if (drawable != null) {
      return new DrawableWrapperResource(drawable);
    } else {
      return null;
    }
  }

  /**
   * Four bytes per pixel, at least 1: 10×20 gives 800, while -1×50 gives -200 and so 1.
   */
  @Override public int getSize() {
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override public Class<Drawable> getResourceClass() {
    return (Class<Drawable>) drawable.getClass();
  }

  @Override public void recycle() {
    // Do nothing.
  }
}
