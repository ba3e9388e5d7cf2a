package startup

import android.content.Context
import saver.MaskSaver
import java.io.File

/**
 * Runs when the Loopp screen opens anew: clears the pictures and frames an earlier session left
 * in the cache.
 */
class StartupTask(context: Context) : Runnable {

    private val context = context.applicationContext

    override fun run() {
        File(context.cacheDir, MaskSaver.DIRECTORY).deleteRecursively()
        File(context.cacheDir, "frames").deleteRecursively()
    }
}
