package output

import android.content.Context
import android.os.Environment
import java.io.File

object OutputFileProvider {

    /**
     * A new, time-stamped video file in the app's Movies folder (its files folder when there is no
     * external storage); null when the folder cannot be made.
     */
    @JvmStatic
    fun getOutputFile(context: Context): File? {
        val root = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: context.filesDir
        val dir = File(root, "Loopp")
        if (!dir.isDirectory && !dir.mkdirs()) {
            return null
        }
        return File(dir, "loopp_${System.currentTimeMillis()}.mp4")
    }
}
