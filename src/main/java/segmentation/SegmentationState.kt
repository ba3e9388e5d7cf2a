package segmentation

import android.graphics.Bitmap

/**
 * The outcome of cutting the subject out of the picture: its mask (bitmap, the picture's size)
 * and the file the mask was saved to, or what went wrong.
 */
sealed class SegmentationState {

    class SegmentationResult(var bitmap: Bitmap?, val segmentedPath: String?) : SegmentationState()

    class Error(val error: Throwable) : SegmentationState()
}
