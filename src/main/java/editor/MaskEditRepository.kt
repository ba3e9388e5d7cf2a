package editor

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import segmentation.SegmentationState
import java.io.File

/**
 * Segments the picture on the device and keeps the latest outcome for whoever subscribes (also
 * after a recreation): the mask as an ALPHA_8 bitmap of the picture's size, saved as a PNG file.
 */
class MaskEditRepository(context: Context) {

    private val context = context.applicationContext
    private val segmentation = BehaviorSubject.create<SegmentationState>()
    private var fileName: String? = null
    private var disposable: Disposable? = null

    val segmentationObservable: Observable<SegmentationState>
        get() = segmentation

    /**
     * The same file name as the last finished run gives that run's result again.
     */
    fun segment(bitmap: Bitmap?, fileName: String) {
        if (fileName == this.fileName && segmentation.value is SegmentationState.SegmentationResult) return
        this.fileName = fileName
        disposable?.dispose()
        disposable = Single.fromCallable { cutOut(bitmap, fileName) }
            .subscribeOn(Schedulers.computation())
            .subscribe({ segmentation.onNext(it) }, { segmentation.onNext(SegmentationState.Error(it)) })
    }

    fun release() {
        disposable?.dispose()
    }

    private fun cutOut(bitmap: Bitmap?, fileName: String): SegmentationState {
        requireNotNull(bitmap) { "No picture to cut out" }
        val options = SelfieSegmenterOptions.Builder()
            .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
            .build()
        val segmenter = Segmentation.getClient(options)
        val mask = try {
            Tasks.await(segmenter.process(InputImage.fromBitmap(bitmap, 0)))
        } finally {
            segmenter.close()
        }
        val confidence = mask.buffer
        val alphas = IntArray(mask.width * mask.height) { (confidence.getFloat() * 255f).toInt().coerceIn(0, 255) shl 24 }
        val maskBitmap = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ALPHA_8)
        maskBitmap.setPixels(alphas, 0, mask.width, 0, 0, mask.width, mask.height)
        // The file keeps the mask as grey levels (white is the subject), as the mask editor reads it.
        val greys = IntArray(alphas.size) { (alphas[it] ushr 24).let { a -> 0xff000000.toInt() or (a shl 16) or (a shl 8) or a } }
        val file = File(context.filesDir, "masks/$fileName.png")
        file.parentFile?.mkdirs()
        val greyBitmap = Bitmap.createBitmap(greys, mask.width, mask.height, Bitmap.Config.ARGB_8888)
        file.outputStream().use { greyBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return SegmentationState.SegmentationResult(maskBitmap, file.absolutePath)
    }
}
