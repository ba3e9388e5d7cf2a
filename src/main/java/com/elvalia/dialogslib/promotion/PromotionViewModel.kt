/*
 * Keeps the promotion dialog's state in a ViewModel, so it outlives view recreation. start sets
 * COUNTING, and a main-thread post switches it to SKIPPABLE after COUNTING_MILLIS. Views observe
 * it through stateData.
 */
package com.elvalia.dialogslib.promotion

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvalia.dialogslib.promotefeaturefull.PromotionShowingState
import com.elvalia.dialogslib.promotefeaturefull.PromotionViewState

/** Counts [COUNTING_MILLIS] from the first [start], then lets the promotion be skipped. */
class PromotionViewModel : ViewModel() {

    private val handler = Handler(Looper.getMainLooper())
    private val state = MutableLiveData<PromotionViewState>()

    val stateData: LiveData<PromotionViewState> get() = state

    fun start() {
        // A set state means counting has begun, so a repeated start neither restarts the count nor
        // posts a second switch.
        if (state.value != null) return
        state.value = PromotionViewState(PromotionShowingState.COUNTING)
        handler.postDelayed({ state.value = PromotionViewState(PromotionShowingState.SKIPPABLE) }, COUNTING_MILLIS)
    }

    override fun onCleared() {
        // Drops the pending switch so that it never runs after the model is cleared.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val COUNTING_MILLIS = 3000L
    }
}
