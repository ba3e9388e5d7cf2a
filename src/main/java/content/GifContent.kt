package content

/**
 * A loaded GIF: its webm layers as local files, in stacking order.
 */
data class GifContent(val segments: List<Segment>) {

    data class Segment(val layerId: Int, val path: String?)
}
