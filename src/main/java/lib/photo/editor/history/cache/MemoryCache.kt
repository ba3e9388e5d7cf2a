package lib.photo.editor.history.cache

import android.util.LruCache
import com.elvalia.photoeditorlib.history.data.CachedData

/**
 * The history steps kept in memory, least recently used first out, bounded by their bitmaps'
 * bytes (an eighth of the heap). An evicted step is still on disk in FileCache.
 */
object MemoryCache {

    private val cache = object : LruCache<String, CachedData>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
        override fun sizeOf(key: String, value: CachedData): Int = value.bitmap?.byteCount ?: 1
    }

    fun get(key: String): CachedData? = cache.get(key)

    fun put(key: String, cachedData: CachedData) {
        cache.put(key, cachedData)
    }

    fun remove(key: String) {
        cache.remove(key)
    }

    fun clear() {
        cache.evictAll()
    }
}
