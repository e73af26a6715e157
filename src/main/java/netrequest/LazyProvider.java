/*
 * Caches a DataSource created on first use and hands out shallow copies of itself.
 */
package netrequest;

import android.content.Context;

import crypto.DataSource;

/**
 * 加解密提供者
 */
public abstract class LazyProvider implements ProviderConfig, Cloneable {
    public DataSource provider;

    public abstract DataSource createProvider(Context context) throws Exception;

    /**
     * The first call creates and stores the provider; later calls return that same provider
     * whatever context they pass.
     */
    public final DataSource getProvider(Context context) throws Exception {
        DataSource provider = this.provider;
        if (provider == null) {
            provider = createProvider(context);
            this.provider = provider;
        }

        return provider;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Object.clone is shallow, so a copy made after the provider exists shares that DataSource,
     * while a copy made before creates its own.
     */
    public final LazyProvider copy() {
        LazyProvider config = null;
        try {
            config = (LazyProvider) this.clone();
        } catch (CloneNotSupportedException e) {
            // a failed copy yields null
        }
        return config;
    }
}
