package com.elvalia.filterdatalib.japper.model

/**
 * How a filter slider runs: both ways from a middle zero, or one way up from zero.
 */
enum class FilterProgressDirection {
    BIDIRECTIONAL,
    UNIDIRECTIONAL
}
