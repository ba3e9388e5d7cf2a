package segmentation

/**
 * What the editor shows of the segmentation: busy until a state arrives.
 */
data class SegmentationViewState(val segmentationState: SegmentationState?) {

    val isLoading: Boolean
        get() = segmentationState == null

    companion object {
        @JvmStatic
        fun empty() = SegmentationViewState(null)
    }
}
