/*
 * Enumerates three load origins: network, disc cache and memory cache.
 */
package imageload;

public enum LoadSource {
    NETWORK, DISC_CACHE, MEMORY_CACHE
}
