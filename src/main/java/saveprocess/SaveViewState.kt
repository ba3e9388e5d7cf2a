package saveprocess

/**
 * The export dialog's state: the last event and the progress shown.
 */
data class SaveViewState(val processEvent: SaveProcessEvent?, val progress: Int)
