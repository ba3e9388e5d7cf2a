package fakeprogress

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * A progress that moves on its own while the work reports little: it climbs towards 90 % (slower
 * as it gets closer), takes any higher real figure, and reaches 100 only on complete. Runs on the
 * main thread.
 */
class FakeProgress {

    private var onProgressChanged: ((Int) -> Unit)? = null
    private var onCompleted: (() -> Unit)? = null
    private var onError: ((String, Throwable) -> Unit)? = null
    private var onCancelled: (() -> Unit)? = null
    private var timer: Disposable? = null
    private var progress = 0

    val isRunning: Boolean
        get() = timer?.isDisposed == false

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
        timer?.dispose()
        progress = 0
        timer = Observable.interval(STEP_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe { if (progress < CEILING) moveTo(progress + max(1, (CEILING - progress) / 10)) }
    }

    /** A real figure; it never moves the progress back. */
    fun update(realProgress: Int) {
        if (isRunning && realProgress > progress) moveTo(min(realProgress, 99))
    }

    fun complete() {
        if (!isRunning) return
        timer?.dispose()
        moveTo(100)
        onCompleted?.invoke()
    }

    fun error(script: String, error: Throwable) {
        timer?.dispose()
        onError?.invoke(script, error)
    }

    /** Stops a running progress, which counts as cancelled. */
    fun stop() {
        if (!isRunning) return
        timer?.dispose()
        onCancelled?.invoke()
    }

    private fun moveTo(value: Int) {
        progress = value
        onProgressChanged?.invoke(value)
    }

    private companion object {
        const val STEP_MS = 200L
        const val CEILING = 90
    }
}
