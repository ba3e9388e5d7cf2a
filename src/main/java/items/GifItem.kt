package items

import com.elvalia.loopplib.japper.Gif

/**
 * The GIF chosen in the picker, as the editor loads it.
 */
data class GifItem(val gif: Gif)
