/*
 * Wraps another MemoryCache so that storing a bitmap first removes an existing entry whose key the
 * given comparator ranks equal to the new key; keys, get and remove pass straight through to the
 * wrapped cache.
 */
package app.bitmapcache;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

import cache.MemoryCache;

public class ComparatorCache implements MemoryCache {
    private final MemoryCache wrapped;
    private final Comparator<String> comparator;

    public ComparatorCache(MemoryCache wrapped, Comparator<String> comparator) {
        this.wrapped = wrapped;
        this.comparator = comparator;
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // Drops an existing entry whose key the comparator treats as equal before storing the new one.
        synchronized (this.wrapped) {
            // The loop stops at the first key the comparator ranks equal, so each put removes at
            // most one entry. The lock on the wrapped cache covers the scan and the removal, and
            // the wrapped put below runs after that lock is released.
            String keyToEvict = null;
            for (String existingKey : this.wrapped.keys()) {
                if (this.comparator.compare(key, existingKey) == 0) {
                    keyToEvict = existingKey;
                    break;
                }
            }
            if (keyToEvict != null) {
                this.wrapped.remove(keyToEvict);
            }
        }
        return this.wrapped.put(key, value);
    }

    @Override
    public Collection<String> keys() {
        return this.wrapped.keys();
    }

    @Override
    public Bitmap remove(String key) {
        return this.wrapped.remove(key);
    }

    @Override
    public Bitmap get(String key) {
        return this.wrapped.get(key);
    }
}
