package gifselection

/**
 * The picker's items (state) and the id of the one that changed; null when the whole list is new.
 */
data class GifViewState(val id: String?, val state: List<GifItemViewState>)
