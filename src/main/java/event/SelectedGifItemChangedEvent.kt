package event

import com.elvalia.loopplib.japper.Gif

/**
 * A change of the picker's selection: the GIF, its adapter position and whether the list should
 * scroll to it.
 */
data class SelectedGifItemChangedEvent(
    val selection: Gif,
    val position: Int,
    val mode: SelectionMode,
    val shouldScroll: Boolean
)

enum class SelectionMode {
    SELECT,
    CLEAR
}
