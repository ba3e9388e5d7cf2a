package saveprocess

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SaveViewModel : ViewModel() {

    private val state = MutableLiveData<SaveViewState>()

    val viewState: LiveData<SaveViewState>
        get() = state

    /** A finished export shows 100 %; an error keeps the progress reached. */
    fun sendEvent(event: SaveProcessEvent) {
        val progress = when (event) {
            is SaveProcessEvent.Progress -> event.progress
            is SaveProcessEvent.Finished -> 100
            is SaveProcessEvent.Error -> state.value?.progress ?: 0
        }
        state.value = SaveViewState(event, progress)
    }
}
