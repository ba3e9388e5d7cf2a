/*
 * Models a cache operation as loading, failed, critically failed, or completed with a history view
 * state and optional result data.
 */
package com.elvalia.photoeditorlib.history.data

import com.elvalia.photoeditorlib.main.HistoryViewState

sealed class CacheResult {

    object Loading : CacheResult()

    object Failed : CacheResult()

    object CriticallyFailed : CacheResult()

    data class Completed(
        val historyViewState: HistoryViewState,
        val cacheResultData: CacheResultData?
    ) : CacheResult()

    fun isLoading(): Boolean = this is Loading
}
