package providers

import android.content.Context
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import com.elvalia.loopplib.ui.gif.GifOverlayView
import gestures.GestureController
import processors.RotationDetector

/**
 * The GIF overlay's detectors, all reporting to the view through one [GestureController].
 */
class GifGestureListenerProvider(context: Context, view: GifOverlayView) {

    private val controller = GestureController(view)

    val rotationDetector = RotationDetector(controller)

    val scaleDetector = ScaleGestureDetector(context, controller)

    val gestureDetector = GestureDetector(context, controller)
}
