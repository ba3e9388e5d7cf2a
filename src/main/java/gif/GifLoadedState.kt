package gif

import com.elvalia.loopplib.model.Resource
import items.GifItem

/**
 * The GIF chosen for the overlay.
 */
data class GifLoadedState(val resource: Resource<GifItem>)
