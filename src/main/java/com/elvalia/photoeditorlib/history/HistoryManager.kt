package com.elvalia.photoeditorlib.history

import android.content.Context

import com.elvalia.photoeditorlib.history.data.BitmapRequest
import com.elvalia.photoeditorlib.history.data.CacheResult
import com.elvalia.photoeditorlib.history.data.CacheResultData
import com.elvalia.photoeditorlib.history.data.Cacheable
import com.elvalia.photoeditorlib.history.data.CachedData
import com.elvalia.photoeditorlib.history.data.CachedInfo
import com.elvalia.photoeditorlib.main.HistoryViewState

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import lib.photo.common.rx.RxExtensions
import lib.photo.editor.history.cache.FileCache
import lib.photo.editor.history.cache.MemoryCache

import java.util.concurrent.Callable

/**
 * Singleton Storage Manager
 *
 **/
object HistoryManager {

    /**
     * List for key storage logic
     */
    private val keyList: ArrayList<String> = ArrayList()
    /**
     * redoList holds keys removed by undoToPrevious, newest last. Saving a new step empties it.
     */
    private val redoList: ArrayList<String> = ArrayList()
    /**
     * An empty currentKey means nothing has been saved or loaded since the last reset.
     */
    private var currentKey = ""

    /**
     * Rxjava disposables
     */
    private val disposables = CompositeDisposable()

    /**
     * Result subject for sending results back to caller
     */
    private val resultSubject = BehaviorSubject.create<CacheResult>()

    /**
     * Observe result data with this observable.
     */
    val resultObservable: BehaviorSubject<CacheResult>
        get() = resultSubject

    /**
     * Callers can use this method to send undo event to HistoryManager.
     * This method decides from saved steps to perform undo operation.
     */
    fun undo() {
        /**
         * Get undo task into disposable
         * on schedulers
         */
        RxExtensions.add(
            disposables,
            Single
                .fromCallable<CacheResultData?>(UndoTask)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(PublishResultConsumer, UndoErrorConsumer)
        )
    }

    /**
     * Callers can use this method to send redo event to HistoryManager.
     */
    fun redo() {
        /**
         * Get redo task into disposable
         * on schedulers
         */
        RxExtensions.add(
            disposables,
            Single
                .fromCallable<CacheResultData?>(RedoTask)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    /**
                     * Add current key to keyList
                     */
                    RedoSuccessConsumer,
                    RedoErrorConsumer
                )
        )
    }

    /**
     * Callers can use this method to send undo to previous step
     * event to HistoryManager.
     */
    fun undoToPrevious() {
        /**
         * Get undo to previous task into disposable
         * on schedulers
         */
        RxExtensions.add(
            disposables,
            Single
                .fromCallable<CacheResultData?>(UndoPreviousTask)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    /**
                     * Move current key to redoList
                     */
                    UndoPreviousSuccessConsumer,
                    UndoPreviousErrorConsumer
                )
        )
    }

    /**
     * Clear all cache.
     */
    fun clearAll() {
        resultSubject.onNext(CacheResult.Loading)
        // The listener is detached before clearing, so removals caused by the clear do not edit
        // the lists or emit states.
        FileCache.setOnKeyRemovedListener(null)
        resetState()
        disposables.clear()
        // The memory cache is cleared on the calling thread. The file cache is cleared later on an
        // io thread, and nothing waits for it.
        MemoryCache.clear()
        Completable.fromCallable(ClearCacheTask)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * This methods works synchronously, it may block UI.
     * It tries to load bitmap from memory or storage.
     * If it loads, updates currentKey and returns item.
     * Else returns null.
     */
     private fun loadCacheResultData(
         key: String): CacheResultData? {

        /**
         * Try to load bitmap
         * from memory cache
         * if it fails,
         * load
         * bitmap from storage*/
        val cachedData = getCachedData(key)

        /**
         * Update currentKey and return the loaded bitmap
         */
        return if (cachedData != null) {
            // For entries loaded from file, bitmapKey equals the requested key, set where they are
            // built.
            this@HistoryManager.currentKey = cachedData.cachedInfo.bitmapKey
            CacheResultData(cachedData.bitmap)
        } else {
            null
        }
    }

    /**
     * This methods works synchronously, it may block UI.
     * It tries to load cached data from memory, then from storage.
     * Returns null if neither has it.
     */
     private fun getCachedData(key: String): CachedData? {
        /**
         * Try to load bitmap
         * from memory cache
         * if it fails,
         * load
         * bitmap from storage
         */
        val memoryCache = MemoryCache.get(key)
        // The memory cache is checked first. The file cache is read only on a memory miss.
        if (memoryCache != null) {
            return memoryCache
        }

        /**
         * Try
         * to load
         * bitmap from storage
         */
        val storageCache = FileCache.loadBitmap(key)

        /**
         * If
         * storage cache
         * does not fail
         */
        if (storageCache != null) {
            // An entry read from file is wrapped with only its key, and this code does not add it
            // back to the memory cache.
            return CachedData(storageCache, CachedInfo(bitmapKey = key))
        }

        /**
         * Return null, cache is corrupted or
         * there is no cache data yet
         */
        return null
    }

    /**
     * Observable ErrorConsumer implementation
     * on undo
     */
    private object UndoErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
            /**
             * If list is
             * not empty,
             * call undo method again.
             */
            if (keyList.isNotEmpty()) {
                // The last key failed to load: it is dropped, and undo is retried with the key
                // before it.
                keyList.removeLast()
                undo()
            } else if (redoList.isNotEmpty()) {
                /**
                 * If no more undo
                 * keys remain
                 * maybe there are some
                 * redo keys remaining
                 * and we can try redo
                 * again.
                 */
                keyList.add(redoList.removeLast())
                // When keyList is empty, the newest redo key is moved back so the retried undo can
                // load it. With keyList [] and redoList [c], this gives keyList [c] and redoList
                // [].
                undo()
            } else {
                /**
                 * Notify as critically failure
                 */
                resultSubject.onNext(CacheResult.CriticallyFailed)
            }
        }
    }

    /**
     * Callable implementation on undo
     *
     */
    private object UndoTask : Callable<CacheResultData?> {
        /**
         * Undo reloads keyList.last() without removing it, so it re-shows the newest kept step.
         * Stepping back is done by undoToPrevious.
         */
        override fun call(): CacheResultData? {
            /**
             * Notify as loading
             */
            resultSubject.onNext(CacheResult.Loading)

            /**
             * Check if list size is equal to 0
             */
            if (keyList.isEmpty()) {
                // A null return is not passed on as a value: RxJava 2's Single.fromCallable turns
                // it into a NullPointerException, so this path and a failed load end in
                // UndoErrorConsumer.
                return null
            }
            /**
             * Try to load last element in List
             */
            return loadCacheResultData(keyList.last())
        }
    }

    /**
     * Observable SuccessConsumer implementation
     * for undo
     */
    private object PublishResultConsumer : Consumer<CacheResultData?> {
        override fun accept(cacheResultData: CacheResultData?) {
            emitResult(cacheResultData)
        }
    }

    /**
     * Observable ErrorConsumer implementation
     * on redo
     */
    private object RedoErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
            /**
             * Notify as failed
             */
            resultSubject.onNext(CacheResult.Failed)
        }
    }

    /**
     * Observable SuccessConsumer implementation
     * for redo operation
     */
    private object RedoSuccessConsumer : Consumer<CacheResultData?> {
        /**
         * The redo key moves back to keyList only after it has loaded, so a failed redo leaves
         * both lists unchanged.
         */
        override fun accept(it: CacheResultData?) {
            if (it != null) {
                /**
                 * Remove last key from redo
                 * list and add it
                 * to keyList.
                 */
                val key = redoList.removeLastOrNull()
                if (key != null) {
                    keyList.add(key)
                }
            }

            /**
             * Publish result data
             */
            emitResult(it)
        }

    }

    /**
     * Callable implementation on redo
     *
     */
    private object RedoTask : Callable<CacheResultData?> {
        override fun call(): CacheResultData? {
            /**
             * Notify as loading
             */
            resultSubject.onNext(CacheResult.Loading)

            /**
             * Check if redo list is empty.
             */
            if (redoList.isEmpty()) {
                // As with undo, a null here reaches RedoErrorConsumer through fromCallable and is
                // published as Failed.
                return null
            }

            /**
             * Get last element from redoList
             * And try to load it
             */
            return loadCacheResultData(redoList.last())
        }
    }

    /**
     * Notify result as success with given cachedInfo result
     */
    private fun emitResult(cacheResultData: CacheResultData?) {
        if (cacheResultData == null) {
            resultSubject.onNext(CacheResult.Failed)
        } else {
            // Undo is enabled only with more than one key, because the first key is the base
            // image. keyList [a,b] enables undo; [a] does not.
            resultSubject.onNext(
                CacheResult.Completed(
                    HistoryViewState(
                        keyList.size > 1,
                        redoList.isNotEmpty()
                    ), cacheResultData
                )
            )
        }
    }
    /**
     * Observable ErrorConsumer implementation
     * on undo to previous step
     */
    private object UndoPreviousErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
            /**
             * Notify as failed
             */
            resultSubject.onNext(CacheResult.Failed)
        }
    }

    /**
     * Callable Undo To Previous implementation
     *
     */
    private object UndoPreviousTask : Callable<CacheResultData?> {
        override fun call(): CacheResultData? {
            /**
             * Notify as loading
             */
            resultSubject.onNext(CacheResult.Loading)

            /**
             * Check if list size is less than 2.
             */
            if (keyList.size < 2) {
                // At least two keys are needed, because the previous step is the second-to-last
                // key. A null here reaches UndoPreviousErrorConsumer.
                return null
            }
            /**
             * Get before last element
             */
            val key = keyList[keyList.size - 2]

            /**
             * Try to load it
             */
            return loadCacheResultData(key)
        }
    }

    /**
     * Observable SuccessConsumer implementation
     * for undo to previous operation
     */
    private object UndoPreviousSuccessConsumer : Consumer<CacheResultData?> {
        /**
         * The key moves to redoList only after the previous step has loaded. With keyList [a,b,c],
         * b is shown, and the lists become keyList [a,b] and redoList [c].
         */
        override fun accept(it: CacheResultData?) {
            if (it != null) {
                /**
                 * Remove last key from keyList
                 * add
                 * this key to
                 * redo list.
                 */
                val key = keyList.removeLastOrNull()
                if (key != null) {
                    redoList.add(key)
                }
            }

            /**
             * Publish result data
             */
            emitResult(it)
        }

    }

    /**
     * Initialize
     * required
     * parameters to store
     * bitmap in file system
     *
     * @param context context used to initialize file storage
     */
    fun initialize(context: Context) {
        // This must run before any save or load, because every one of them goes through FileCache.
        FileCache.initialize(context)
    }

    /**
     * Save cacheable
     * to cache memory
     * add key to keyList
     * clear redoList
     */
    fun saveToCache(cacheable: Cacheable) {
        RxExtensions.add(
            disposables,
            Single
                .fromCallable(SaveCacheableTask(cacheable))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    UpdateStateConsumer,
                    SaveErrorConsumer
                )
        )
    }

    /**
     * Save bitmap which will be add
     * to first step.
     */
    fun putFirst(bitmapRequest: BitmapRequest) {

        /**
         * Drop removed keys from the lists and notify new state
         */
        FileCache.setOnKeyRemovedListener { key ->
            keyList.remove(key)
            // Keys evicted by FileCache are dropped from both lists, so undo and redo never point
            // at a file that is gone.
            redoList.remove(key)
            // The null data marks a state-only update. Only the undo and redo flags change.
            resultSubject.onNext(CacheResult.Completed(HistoryViewState(keyList.size > 1, redoList.isNotEmpty()), null))
        }

        /**
         * Cleanup
         */
        resetState()

        /**
         * Save the first data
         */
        saveToCache(bitmapRequest)
    }

    /**
     * Reset states
     */
    private fun resetState() {
        // Only the key lists are reset here. The cached bitmaps stay until they are removed or
        // cleared.
        keyList.clear()
        redoList.clear()
        currentKey = ""
    }

    /**
     * Callable implementation
     * on clear cache
     */
    private object ClearCacheTask : Callable<Any> {

        /**
         * The Unit result is ignored, because Completable.fromCallable only signals completion.
         */
        override fun call() {
            clearStorage()
        }

        /**
         * cleans cache storage
         */
        private fun clearStorage() {
            FileCache.clearAll()
        }
    }

    /**
     * Callable implementation
     * on update
     */
    private class SaveCacheableTask(
        private val cacheable: Cacheable
    ) : Callable<Unit> {

        override fun call() {
            saveCacheable()
        }

        private fun saveCacheable() {

            /**
             * Notify as loading
             */
            resultSubject.onNext(CacheResult.Loading)

            /**
             * Create cached data from cacheable
             */
            val cachedData = cacheable.toCachedData()

            // The memory entry is written before the file save, so it stays in memory even if the
            // save fails.
            MemoryCache.put(cachedData.cachedInfo.bitmapKey, cachedData)

            val isSaveSuccess = FileCache.save(cachedData)

            if (!isSaveSuccess) {
                // A failed file save leaves keyList, redoList and currentKey unchanged. Because
                // this returns normally, UpdateStateConsumer still emits Completed.
                return
            }

            /**
             * Update currentKey
             */
            currentKey = cachedData.cachedInfo.bitmapKey

            /**
             * Add updated bitmapKey
             * to the keyList
             */
            keyList.add(currentKey)

            /**
             * Remove all cacheables
             * from redo list
             */
            for (removedKey in redoList) {
                // A new step starts a new branch, so the undone steps are dropped from both
                // caches. keyList [a,b] with redoList [c], after saving d, becomes [a,b,d] and [],
                // and c is deleted.
                MemoryCache.remove(removedKey)
                FileCache.delete(removedKey)
            }

            /**
             * Delete all redo stack temp
             * bitmaps
             */
            redoList.clear()

        }

    }

    /**
     * Observable SuccessConsumer implementation
     * on update
     */
    private object UpdateStateConsumer : Consumer<Unit> {
        override fun accept(it: Unit) {
            /**
             * Notify as completed
             */
            resultSubject.onNext(CacheResult.Completed(HistoryViewState(keyList.size > 1, redoList.isNotEmpty()), null))
        }
    }

    private object SaveErrorConsumer : Consumer<Throwable> {
        /**
         * A save that throws is published as Failed, so observers do not stay in the Loading that
         * the task emitted.
         */
        override fun accept(t: Throwable?) {
            resultSubject.onNext(CacheResult.Failed)
        }
    }
}
