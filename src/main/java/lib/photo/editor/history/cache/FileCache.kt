package lib.photo.editor.history.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.photoeditorlib.history.data.CachedData
import java.io.File
import java.io.FileOutputStream

/**
 * The history steps as PNG files under the app's cache, one file a key. At most MAX_FILES are
 * kept: saving one more evicts the oldest, and only such an eviction is told to the key-removed
 * listener (delete and clearAll are the caller's own removals).
 */
object FileCache {

    private const val MAX_FILES = 20

    private lateinit var directory: File
    private val keys = ArrayList<String>()
    private var onKeyRemovedListener: ((String) -> Unit)? = null

    fun initialize(context: Context) {
        directory = File(context.cacheDir, "history")
        directory.deleteRecursively()
        directory.mkdirs()
        synchronized(keys) { keys.clear() }
    }

    fun setOnKeyRemovedListener(listener: ((String) -> Unit)?) {
        onKeyRemovedListener = listener
    }

    fun save(cachedData: CachedData): Boolean {
        val bitmap = cachedData.bitmap ?: return false
        val key = cachedData.cachedInfo.bitmapKey
        val saved = try {
            FileOutputStream(file(key)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            false
        }
        if (!saved) return false
        val evicted = synchronized(keys) {
            keys.remove(key)
            keys.add(key)
            if (keys.size > MAX_FILES) keys.removeAt(0) else null
        }
        if (evicted != null) {
            file(evicted).delete()
            onKeyRemovedListener?.invoke(evicted)
        }
        return true
    }

    fun loadBitmap(key: String): Bitmap? {
        val file = file(key)
        return if (file.exists()) BitmapFactory.decodeFile(file.path) else null
    }

    fun delete(key: String) {
        synchronized(keys) { keys.remove(key) }
        file(key).delete()
    }

    fun clearAll() {
        synchronized(keys) { keys.clear() }
        directory.listFiles()?.forEach { it.delete() }
    }

    private fun file(key: String) = File(directory, "$key.png")
}
