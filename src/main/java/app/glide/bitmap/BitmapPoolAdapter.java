/*
 * Hands bitmaps and int and byte arrays to a frame decoder and takes them back, backed by a bitmap
 * pool and an optional array pool. Bitmaps always go through the bitmap pool. Without an array
 * pool, arrays are freshly allocated on request, and returned arrays are simply dropped.
 */
package app.glide.bitmap;

import android.graphics.Bitmap;

import decoder.FrameDecoder;

import recycler.ArrayRecycler;
import recycler.BitmapRecycler;

// Supplies bitmaps and arrays to the decoder; arrays are plainly allocated when no array pool is set.
public final class BitmapPoolAdapter implements FrameDecoder.ArrayAdapterInterface {
    private final BitmapRecycler bitmapPool;
    /**
     * May be null, which turns array pooling off.
     */
    private final ArrayRecycler arrayPool;

    public BitmapPoolAdapter(BitmapRecycler bitmapPool, ArrayRecycler byteArrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = byteArrayPool;
    }

    @Override
    public void putIntArray(int[] array) {
        // With no array pool, the returned array is left for garbage collection.
        if (arrayPool == null) {
            return;
        }
        arrayPool.put(array);
    }

    @Override
    public byte[] getByteArray(int size) {
        // For example, a request for 1024 bytes without a pool allocates a new 1024-byte array.
        return arrayPool == null ? new byte[size] : arrayPool.get(size, byte[].class);
    }

    @Override
    public void putBitmap(Bitmap bitmap) {
        // There is no null check here, so a bitmap pool must be supplied.
        bitmapPool.put(bitmap);
    }

    @Override
    public void putByteArray(byte[] bytes) {
        if (arrayPool == null) {
            return;
        }
        arrayPool.put(bytes);
    }

    @Override
    public int[] getIntArray(int size) {
        return arrayPool == null ? new int[size] : arrayPool.get(size, int[].class);
    }

    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return bitmapPool.obtain(width, height, config);
    }
}
