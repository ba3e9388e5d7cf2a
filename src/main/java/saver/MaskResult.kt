package saver

/**
 * Where a saved picture went.
 */
data class MaskResult(val path: String)
