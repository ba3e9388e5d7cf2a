package extensions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun addDisposable(disposables: CompositeDisposable, disposable: Disposable) {
    disposables.add(disposable)
}

fun <T> runIfNotNull(value: T?, block: (T) -> Unit) {
    if (value != null) block(value)
}

/**
 * Disposes unless it is null or disposed already.
 */
fun safeDispose(disposable: Disposable?) {
    if (disposable != null && !disposable.isDisposed) disposable.dispose()
}

@JvmName("safeDisposeReceiver")
fun Disposable?.safeDispose() = safeDispose(this)

fun Disposable?.disposeSafe() = safeDispose(this)
