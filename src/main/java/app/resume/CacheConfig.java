/*
 * Holds one shared constant, CACHE_DURATION, a boxed Long of 3600.
 */
package app.resume;

public final class CacheConfig {
    public static final Long CACHE_DURATION = 3600L;
}
