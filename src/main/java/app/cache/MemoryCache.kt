/*
 * A least-recently-used memory cache of any keys and values, with one shared default instance.
 */
package app.cache

import android.util.LruCache

/** Decoded images kept in memory, up to maxSize bytes. */
class MemoryCache(maxSize: Int) : LruCache<Any, Any>(maxSize) {
    companion object {
        @JvmField
        val DEFAULT = MemoryCache(53687091)
    }
}
