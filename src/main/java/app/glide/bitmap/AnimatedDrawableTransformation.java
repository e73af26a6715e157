/*
 * Applies a bitmap transformation to an animated drawable by running it on the drawable's first
 * frame. The first frame is wrapped in a pooled bitmap resource and passed to the wrapped
 * transformation. The result and the transformation itself are handed back to the drawable.
 * Equality, hashing and the disk cache key all come only from the wrapped transformation, so two
 * instances that wrap equal transformations count as the same transformation.
 */
package app.glide.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

import recycler.BitmapRecycler;
import transform.ImageTransformation;
import util.Preconditions;

// Applies a bitmap transformation to the first frame of an animated drawable.
public class AnimatedDrawableTransformation implements ImageTransformation<AnimatedDrawable> {
    private final ImageTransformation<Bitmap> wrapped;

    public AnimatedDrawableTransformation(ImageTransformation<Bitmap> wrapped) {
        // The wrapped transformation is required; every other method here delegates to it.
        this.wrapped = Preconditions.checkNotNull(wrapped);
    }

    @Override
    public Resource<AnimatedDrawable> transform(
            Context context,
            Resource<AnimatedDrawable> resource,
            int width,
            int height) {
        AnimatedDrawable animatedDrawable = resource.get();
        BitmapRecycler bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap initBitmap = animatedDrawable.getFirstFrame();
        Resource<Bitmap> initRes = new BitmapResource(initBitmap, bitmapPool);
        Resource<Bitmap> outRes = wrapped.transform(context, initRes, width, height);
        // The first-frame resource is recycled only when the transformation produced a different
        // resource. If it returned the same resource, that bitmap is still the output and must
        // stay alive.
        if (!initRes.equals(outRes)) {
            initRes.recycle();
        }
        Bitmap outBitmap = outRes.get();

        // The drawable keeps the transformation and the transformed first frame, so the
        // transformation is applied to the drawable instead of producing a new resource.
        animatedDrawable.setFrameTransformation(wrapped, outBitmap);

        // The original resource is returned, now changed in place, rather than a new wrapper.
        return resource;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AnimatedDrawableTransformation) {
            AnimatedDrawableTransformation other = (AnimatedDrawableTransformation) o;
            return wrapped.equals(other.wrapped);
        }
        return false;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }
}
