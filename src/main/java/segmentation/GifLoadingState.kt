package segmentation

import com.elvalia.loopplib.model.Resource

/**
 * The export's preparation: busy while its resource is loading; null when nothing runs.
 */
data class GifLoadingState(val resource: Resource<*>?) {

    val isLoading: Boolean
        get() = resource?.isLoading == true
}
