/*
 * loadGif emits loading first, then either success with the layer files or an error carrying the
 * thrown exception; a null item gives only an error, with no loading step. The work runs on
 * whichever thread subscribes. Each layer is copied into cacheDir/gifs/<gifId>/layer_<order>.webm
 * through a .part file that is renamed into place. So a copy that stops halfway never leaves a
 * non-empty final file for the reuse check to accept.
 */
package content

import android.content.Context
import com.elvalia.loopplib.japper.Gif
import com.elvalia.loopplib.japper.Layer
import com.elvalia.loopplib.model.Resource
import io.reactivex.Observable
import items.GifItem
import japperlib.Japper
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Loads a GIF's webm layers into the app's cache: layers named by an http(s) address are fetched
 * from the server the japper setting points at, others are bundled assets. A file already in the
 * cache is used again.
 */
class GifRepository(context: Context) {

    private val context = context.applicationContext

    fun loadGif(item: GifItem?): Observable<Resource<GifContent>> {
        if (item == null) {
            return Observable.just(Resource.error(null, Throwable("No gif to load")))
        }
        return Observable.fromCallable { Resource.success(GifContent(fetchLayers(item.gif))) }
            .onErrorReturn { Resource.error(null, it) }
            .startWith(Resource.loading(null))
    }

    /**
     * Segment.layerId takes the layer's layerOrder. A null layers list gives no segments, and any
     * layer that fails throws out of the whole list.
     */
    private fun fetchLayers(gif: Gif): List<GifContent.Segment> =
        gif.layers.orEmpty()
            .sortedBy { it.layerOrder }
            .map { GifContent.Segment(it.layerOrder, fetchLayer(gif, it).absolutePath) }

    private fun fetchLayer(gif: Gif, layer: Layer): File {
        val path = layer.layerPath ?: throw IOException("Layer ${layer.layerOrder} of ${gif.gifId} has no path")
        val file = File(context.cacheDir, "gifs/${gif.gifId}/layer_${layer.layerOrder}.webm")
        // An absent or empty file reads as length 0 and is fetched again.
        if (file.length() > 0) return file
        file.parentFile?.mkdirs()
        val part = File(file.path + ".part")
        open(path).use { input -> part.outputStream().use { input.copyTo(it) } }
        if (!part.renameTo(file)) throw IOException("Cannot write $file")
        return file
    }

    private fun open(path: String): InputStream {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            val address = Japper.resolveRemote(path) ?: throw IOException("No server for $path")
            return Japper.openRemote(address)
        }
        return context.assets.open(path)
    }
}
