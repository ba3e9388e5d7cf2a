package saver

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.loopplib.model.Resource
import com.elvalia.loopplib.saver.ImageFileExtension
import io.reactivex.Single
import java.io.File

/**
 * Writes a bitmap to a new file of the app's cache (loopp/) in the given format.
 */
class MaskSaver(context: Context) {

    private val context = context.applicationContext

    fun save(bitmap: Bitmap?, extension: ImageFileExtension): Single<Resource<MaskResult>> = Single.fromCallable {
        if (bitmap == null) {
            Resource.error(null, Throwable("No bitmap to save"))
        } else {
            val dir = File(context.cacheDir, DIRECTORY).apply { mkdirs() }
            val file = File.createTempFile("image_", extension.extensionName, dir)
            val format = if (extension == ImageFileExtension.PNG) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            file.outputStream().use { bitmap.compress(format, 95, it) }
            Resource.success(MaskResult(file.absolutePath))
        }
    }

    companion object {
        const val DIRECTORY = "loopp"
    }
}
