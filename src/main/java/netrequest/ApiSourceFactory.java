/*
 * Builds the DataSource when first demanded: a fresh DiskCache fills both its first and third
 * arguments, with a Base64Codec between them.
 */
package netrequest;

import android.content.Context;

import crypto.Base64Codec;
import crypto.DataSource;
import storage.DiskCache;

public final class ApiSourceFactory extends LazyProvider {
    @Override
    public final DataSource createProvider(Context context) throws Exception {
        Base64Codec codec = new Base64Codec();
        DiskCache diskCache = new DiskCache(context);
        return new DataSource(diskCache, codec, diskCache);
    }
}
