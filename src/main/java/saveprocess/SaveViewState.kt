package saveprocess

/**
 * The export sheet's state: the last event and the progress shown.
 */
class SaveViewState(val processEvent: SaveProcessEvent?, val progress: Int)
