/*
 * Keeps bitmaps in memory up to a byte budget and drops the least recently used ones once the
 * budget is passed. A running total, kept under the instance lock, grows on put and shrinks on
 * replace, remove and eviction. Each put then trims the map until the total fits again.
 */
package app.bitmapcache;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import cache.MemoryCache;

public class LruBitmapCache implements MemoryCache {
    private final int maxSize;
    /**
     * Access-ordered, because the third constructor argument is true: get and put move an entry to
     * the end, so the first entry in iteration is the least recently used one.
     */
    private final LinkedHashMap<String, Bitmap> map;
    /**
     * Sum of sizeOf over the stored bitmaps, in bytes.
     */
    private int size;

    public LruBitmapCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    /**
     * Evicts from the head of the map, one entry per hold of the lock, until the total is at most
     * maxSize. Example: with a budget of 1,000,000, three bitmaps of 400,000 bytes give 1,200,000,
     * so the oldest is removed and the total falls to 800,000. A single bitmap larger than the
     * budget is dropped right after it is stored.
     */
    private void trimToSize(int maxSize) {
        while (true) {
            synchronized (this) {
                // A negative total, or a non-zero total with no entries left, means the size
                // bookkeeping no longer matches the map, so this throws instead of looping.
                if (this.size < 0 || (this.map.isEmpty() && this.size != 0)) {
                    throw new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
                }
                if (this.size > maxSize && !this.map.isEmpty()) {
                    Map.Entry<String, Bitmap> toEvict = this.map.entrySet().iterator().next();
                    if (toEvict != null) {
                        String key = toEvict.getKey();
                        Bitmap value = toEvict.getValue();
                        this.map.remove(key);
                        this.size -= sizeOf(key, value);
                        continue;
                    }
                }
                return;
            }
        }
    }

    @Override
    public Collection<String> keys() {
        synchronized (this) {
            // Returns a copy, so callers can iterate after the lock is released.
            return new HashSet<>(this.map.keySet());
        }
    }

    @Override
    public final Bitmap remove(String key) {
        Objects.requireNonNull(key, "key == null");
        synchronized (this) {
            Bitmap remove = this.map.remove(key);
            if (remove != null) {
                this.size -= sizeOf(key, remove);
            }
            return remove;
        }
    }

    @Override
    public final boolean put(String key, Bitmap value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        synchronized (this) {
            // The new size is added first and the replaced bitmap's size is subtracted, so
            // overwriting a key leaves only the new bitmap counted.
            this.size += sizeOf(key, value);
            Bitmap put = this.map.put(key, value);
            if (put != null) {
                this.size -= sizeOf(key, put);
            }
        }
        trimToSize(this.maxSize);
        return true;
    }

    @Override
    public final Bitmap get(String key) {
        Objects.requireNonNull(key, "key == null");
        synchronized (this) {
            return this.map.get(key);
        }
    }

    private int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public final synchronized String toString() {
        return String.format("LruCache[maxSize=%d]", Integer.valueOf(this.maxSize));
    }
}
