/*
 * Draws one bitmap, scaled to fit and centered in the view. setImageBitmap and onSizeChanged
 * change the bitmap or the view bounds, then rebuild the shared matrix through updateMatrix, which
 * onDraw applies.
 */
package com.elvalia.photoeditorlib.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import app.common.util.extensions.nullable.letOperate
import kotlin.math.min

class ImageDisplayView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : View(context, attrSet, defStyleAttrs) {

    /**
     * Returns the bitmap last passed to setImageBitmap, not a scaled copy.
     */
    val resultBitmap: Bitmap?
        get() = bitmap

    private var bitmap: Bitmap? = null
    private var viewWidth = 0F
    private var viewHeight = 0F

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val matrix = Matrix()
    private val contentRect = RectF()
    private var viewRect = RectF()

    // Scales the bitmap to fit inside the view and centers it.
    private fun updateMatrix() {
        bitmap?.let { currentBitmap ->
            contentRect.set(
                0f,
                0f,
                currentBitmap.width.toFloat(),
                currentBitmap.height.toFloat()
            )

            // The smaller ratio keeps the whole bitmap visible: a 1000x500 view and a 2000x2000
            // bitmap give min(0.5, 0.25) = 0.25.
            val scale = min(
                viewRect.width() / contentRect.width(),
                viewRect.height() / contentRect.height()
            )

            // setScale replaces earlier transforms, so repeated updates do not compound.
            matrix.setScale(scale, scale)

            // Splits the leftover space evenly: in the example the bitmap draws at 500x500, so dx
            // = 250 and dy = 0.
            val dx = (viewRect.width() - (contentRect.width() * scale)) / 2F
            val dy = (viewRect.height() - (contentRect.height() * scale)) / 2F

            matrix.postTranslate(dx, dy)
            invalidate()
        }
    }

    public override fun onDraw(canvas: Canvas) {
        bitmap.letOperate {
            canvas.drawBitmap(it, matrix, paint)
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewWidth = w.toFloat()
        viewHeight = h.toFloat()

        viewRect.set(0f, 0f, viewWidth, viewHeight)

        // Recomputes the fit now that the bounds are known; until the first size change viewRect
        // is empty and scale is 0.
        updateMatrix()
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        updateMatrix()
        invalidate()
    }
}
