package splitter

/**
 * The frames of one GIF layer, each held by OpenCVLib at its address.
 */
data class SplitLayer(val layerId: Int, val frames: List<Frame>) {

    data class Frame(val address: Long, val width: Int, val height: Int)
}
