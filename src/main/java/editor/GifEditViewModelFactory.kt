/*
 * Ignores the requested class and always builds a GifEditViewModel from the three given
 * dependencies. It must only be asked for GifEditViewModel; any other class leads to a
 * ClassCastException where the result is used.
 */
package editor

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.loopplib.ui.gif.GifEditFragmentSavedState
import selection.GifEditViewModel

class GifEditViewModelFactory(
    private val maskEditRepository: MaskEditRepository,
    private val savedState: GifEditFragmentSavedState,
    private val application: Application
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        GifEditViewModel(maskEditRepository, savedState, application) as T
}
