package editor

import com.elvalia.loopplib.model.Resource

/**
 * The chosen GIF's load into the overlay (layers fetched and split).
 */
data class GifLoadState(val resource: Resource<Boolean>) {

    val isLoading: Boolean
        get() = resource.isLoading
}
