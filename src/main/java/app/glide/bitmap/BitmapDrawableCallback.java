/*
 * Resource wrapper for an animated drawable that reports the drawable's own size and class and
 * stops playback before recycling.
 */
package app.glide.bitmap;

import drawable.BaseDrawableResource;

/**
 * A resource wrapper of {@link AnimatedDrawable}.
 */
public class BitmapDrawableCallback extends BaseDrawableResource<AnimatedDrawable> {
    public BitmapDrawableCallback(AnimatedDrawable drawable) {
        super(drawable);
    }

    @Override
    public void stopAndRecycle() {
        // Playback is stopped before the drawable's memory is recycled.
        drawable.stop();
        drawable.recycle();
    }

    @Override
    public Class<AnimatedDrawable> getResourceClass() {
        return AnimatedDrawable.class;
    }

    @Override
    public int getSize() {
        return drawable.getSize();
    }

    @Override
    public void prepareFrame() {
        // Only the first frame is prepared for drawing.
        drawable.getFirstFrame().prepareToDraw();
    }
}
