package lib.photo.common.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

object RxExtensions {
    @JvmStatic
    fun add(disposables: CompositeDisposable, disposable: Disposable) {
        disposables.add(disposable)
    }
}
