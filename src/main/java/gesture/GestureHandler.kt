package gesture

import android.graphics.Canvas
import android.graphics.RectF

/**
 * An animated gesture hint drawn over a view.
 */
interface GestureHandler {
    fun start()
    fun stop()
    fun draw(canvas: Canvas)
    fun setBounds(bounds: RectF)
}
