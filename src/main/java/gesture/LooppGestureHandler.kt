package gesture

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import resources.R

/**
 * The Loopp hint: two finger marks that spread apart and back (pinch and move the GIF), looping
 * until stopped; invalidate is called on every step.
 */
class LooppGestureHandler(context: Context, private val invalidate: () -> Unit) : GestureHandler {

    private val bounds = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.loopp_hint)
    }
    private val radius = context.resources.displayMetrics.density * 18f
    private var fraction = 0f
    private var running = false
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1200L
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            fraction = it.animatedValue as Float
            invalidate()
        }
    }

    override fun start() {
        running = true
        animator.start()
    }

    override fun stop() {
        running = false
        animator.cancel()
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        if (!running || bounds.isEmpty) return
        val spread = bounds.width() * (0.08f + 0.17f * fraction)
        canvas.drawCircle(bounds.centerX() - spread, bounds.centerY() + spread, radius, paint)
        canvas.drawCircle(bounds.centerX() + spread, bounds.centerY() - spread, radius, paint)
    }

    override fun setBounds(bounds: RectF) {
        this.bounds.set(bounds)
    }
}
