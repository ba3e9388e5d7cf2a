package fakeprogress

import android.os.Handler
import android.os.Looper

/**
 * A progress that moves on its own while the work tells little: from start it climbs towards
 * 90 % in ever smaller steps, takes any higher real figure (up to 99), and reaches 100 only on
 * complete. It runs on the main thread.
 */
class FakeProgress {

    private val handler = Handler(Looper.getMainLooper())

    private var onProgressChanged: ((Int) -> Unit)? = null
    private var onCompleted: (() -> Unit)? = null
    private var onError: ((String, Throwable) -> Unit)? = null
    private var onCancelled: (() -> Unit)? = null

    private var progress = 0

    var isRunning = false
        private set

    private val tick = object : Runnable {
        override fun run() {
            if (progress < CEILING) {
                moveTo(progress + maxOf(1, (CEILING - progress) / 8))
            }
            handler.postDelayed(this, STEP_MS)
        }
    }

    fun setOnProgressChanged(listener: (Int) -> Unit) {
        onProgressChanged = listener
    }

    fun setOnCompleted(listener: () -> Unit) {
        onCompleted = listener
    }

    fun setOnError(listener: (String, Throwable) -> Unit) {
        onError = listener
    }

    fun setOnCancelled(listener: () -> Unit) {
        onCancelled = listener
    }

    fun start() {
        handler.removeCallbacks(tick)
        isRunning = true
        moveTo(0)
        handler.postDelayed(tick, STEP_MS)
    }

    /** A real figure in percent; it never moves the progress back. */
    fun update(realProgress: Int) {
        if (isRunning && realProgress > progress) {
            moveTo(minOf(realProgress, 99))
        }
    }

    fun complete() {
        if (finish()) {
            moveTo(100)
            onCompleted?.invoke()
        }
    }

    fun error(script: String, error: Throwable) {
        finish()
        onError?.invoke(script, error)
    }

    /** Stops a running progress, which counts as cancelled. */
    fun stop() {
        if (finish()) {
            onCancelled?.invoke()
        }
    }

    private fun finish(): Boolean {
        handler.removeCallbacks(tick)
        val wasRunning = isRunning
        isRunning = false
        return wasRunning
    }

    private fun moveTo(value: Int) {
        progress = value
        onProgressChanged?.invoke(value)
    }

    private companion object {
        const val STEP_MS = 250L
        const val CEILING = 90
    }
}
