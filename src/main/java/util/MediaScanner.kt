package util

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

/**
 * Tells the media store about a new file as soon as it is made.
 */
class MediaScanner(context: Context, file: File) {

    init {
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(file.absolutePath), null, null)
    }
}
