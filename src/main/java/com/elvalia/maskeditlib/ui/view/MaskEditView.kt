package com.elvalia.maskeditlib.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.maskeditlib.ui.view.data.DrawingData

/**
 * Shows the photo with its mask tinted over it, fitted to the view, and lets the user paint the
 * mask in (PAINT) or erase it (CLEAR) with a round brush. Strokes are kept in bitmap coordinates
 * of the mask, so the edited mask can always be rebuilt from the original one: undo moves the last
 * stroke to the redo list and redraws, a new stroke empties the redo list.
 */
class MaskEditView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attributeSet, defStyle) {

    private var sourceBitmap: Bitmap? = null

    private var originalMask: Bitmap? = null

    private var editedMask: Bitmap? = null

    private var maskCanvas: Canvas? = null

    private val drawings = ArrayList<DrawingData>()

    private val redoDrawings = ArrayList<DrawingData>()

    private var strokePoints: ArrayList<PointF>? = null

    var brushType = BrushType.CLEAR

    var brushPercent = 0.3f

    /**
     * Told after a stroke ends and after undo or redo.
     */
    var onDrawingsChangedListener: (() -> Unit)? = null

    private val bitmapRect = RectF()

    private val viewMatrix = Matrix()

    private val inverseMatrix = Matrix()

    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)

    private val overlayPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        colorFilter = PorterDuffColorFilter(OVERLAY_COLOR, PorterDuff.Mode.SRC_IN)
    }

    private val brushPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    /**
     * The mask is copied, never drawn on; the given strokes are drawn over the copy in order.
     */
    fun setBitmaps(
        source: Bitmap?,
        mask: Bitmap,
        drawingDataList: List<DrawingData>,
        redoDrawingDataList: List<DrawingData>
    ) {
        sourceBitmap = source
        originalMask = mask
        drawings.clear()
        drawings.addAll(drawingDataList)
        redoDrawings.clear()
        redoDrawings.addAll(redoDrawingDataList)
        redrawMask()
        updateMatrix()
        invalidate()
    }

    fun getDrawings(): List<DrawingData> = ArrayList(drawings)

    fun getRedoDrawings(): List<DrawingData> = ArrayList(redoDrawings)

    fun getEditedMask(): Bitmap? = editedMask

    fun canUndo(): Boolean = drawings.isNotEmpty()

    fun canRedo(): Boolean = redoDrawings.isNotEmpty()

    fun undo() {
        if (drawings.isEmpty()) return
        redoDrawings.add(drawings.removeAt(drawings.size - 1))
        redrawMask()
        invalidate()
        onDrawingsChangedListener?.invoke()
    }

    fun redo() {
        if (redoDrawings.isEmpty()) return
        val drawingData = redoDrawings.removeAt(redoDrawings.size - 1)
        drawings.add(drawingData)
        drawStroke(drawingData.brushType, drawingData.brushPercent, drawingData.points)
        invalidate()
        onDrawingsChangedListener?.invoke()
    }

    private fun redrawMask() {
        val mask = originalMask ?: return
        editedMask = mask.copy(mask.config ?: Bitmap.Config.ARGB_8888, true).also {
            maskCanvas = Canvas(it)
        }
        drawings.forEach { drawStroke(it.brushType, it.brushPercent, it.points) }
    }

    /**
     * The brush is 1% to 15% of the mask's shorter side as brushPercent goes from 0 to 1.
     */
    private fun brushWidth(percent: Float): Float {
        val mask = originalMask ?: return 1f
        return Math.max(1f, Math.min(mask.width, mask.height) * (0.01f + 0.14f * percent))
    }

    private fun drawStroke(type: BrushType, percent: Float, points: List<PointF>, from: Int = 0) {
        val canvas = maskCanvas ?: return
        brushPaint.strokeWidth = brushWidth(percent)
        brushPaint.xfermode = if (type == BrushType.CLEAR) clearMode else null
        if (points.size == 1) {
            canvas.drawPoint(points[0].x, points[0].y, brushPaint)
        }
        for (i in Math.max(from, 1) until points.size) {
            canvas.drawLine(points[i - 1].x, points[i - 1].y, points[i].x, points[i].y, brushPaint)
        }
    }

    private fun updateMatrix() {
        val mask = originalMask ?: return
        viewMatrix.setRectToRect(
            RectF(0f, 0f, mask.width.toFloat(), mask.height.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        viewMatrix.invert(inverseMatrix)
        bitmapRect.set(0f, 0f, mask.width.toFloat(), mask.height.toFloat())
        viewMatrix.mapRect(bitmapRect)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        sourceBitmap?.let { canvas.drawBitmap(it, null, bitmapRect, bitmapPaint) }
        editedMask?.let { canvas.drawBitmap(it, viewMatrix, overlayPaint) }
    }

    /**
     * A stroke is drawn on the mask as the finger moves and is kept when the finger lifts.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (editedMask == null) return false
        val point = floatArrayOf(event.x, event.y)
        inverseMatrix.mapPoints(point)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                strokePoints = arrayListOf(PointF(point[0], point[1]))
                drawStroke(brushType, brushPercent, strokePoints!!)
            }
            MotionEvent.ACTION_MOVE -> strokePoints?.let {
                it.add(PointF(point[0], point[1]))
                drawStroke(brushType, brushPercent, it, it.size - 1)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> strokePoints?.let {
                strokePoints = null
                drawings.add(DrawingData(brushType, brushPercent, it))
                redoDrawings.clear()
                onDrawingsChangedListener?.invoke()
            }
        }
        invalidate()
        return true
    }

    companion object {
        private val OVERLAY_COLOR = Color.argb(128, 255, 23, 68)
    }
}
