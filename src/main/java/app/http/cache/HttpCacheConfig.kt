/*
 * Builds OkHttp disk caches and sets Cache-Control values on request builders through
 * setOptionalParam. applyNoStore and applyMaxStale both write under the same header key, so a
 * builder carries one policy or the other.
 */
package app.http.cache

import android.content.Context
import com.ch999.lib.evlazo.request.RequestBuilder
import okhttp3.Cache
import java.io.File

object HttpCacheConfig {
    const val HEADER_CACHE_CONTROL = "Cache-Control"

    const val CACHE_CONTROL_NO_STORE = "no-store"

    const val DEFAULT_CACHE_MAX_SIZE = 10L * 1024L * 1024L

    /**
     * 2592000 seconds is 30 days (30 × 86400).
     */
    const val DEFAULT_CACHE_CONTROL_MAX_STALE = 2592000L

    const val DEFAULT_CACHE_DIRECTORY_NAME = "evlazo_cache"

    fun createCache(
        context: Context,
        maxSize: Long = DEFAULT_CACHE_MAX_SIZE,
    ): Cache {
        // externalCacheDir can be null when external storage is unavailable, so the internal
        // cacheDir is used instead.
        val cacheDirectory =
            File(context.externalCacheDir ?: context.cacheDir, DEFAULT_CACHE_DIRECTORY_NAME)
        return Cache(cacheDirectory, maxSize)
    }

    fun createCacheInDirectory(directory: File, maxSize: Long = DEFAULT_CACHE_MAX_SIZE): Cache {
        return Cache(directory, maxSize)
    }

    fun applyNoStore(request: RequestBuilder<*>) {
        request.setOptionalParam(HEADER_CACHE_CONTROL, CACHE_CONTROL_NO_STORE)
    }

    fun applyMaxStale(request: RequestBuilder<*>, maxStaleSeconds: Long?) {
        // A null argument gives "public, only-if-cached, max-stale=2592000", which serves stale
        // cached data and fails without a network call if nothing is cached.
        val value = maxStaleSeconds ?: DEFAULT_CACHE_CONTROL_MAX_STALE
        request.setOptionalParam(HEADER_CACHE_CONTROL, "public, only-if-cached, max-stale=$value")
    }
}
