/*
 * Describes a filter's float range as a minimum, default and maximum, plus a progress direction.
 */
package com.elvalia.filterdatalib.japper.model

data class FilterMetaDataModel(
    val minValue: Float,
    val defaultValue: Float,
    val maxValue: Float,
    val direction: FilterProgressDirection
) {

    companion object {
        /**
         * The empty value has all three bounds at zero, so its range has zero width, and its
         * direction is bidirectional.
         */
        fun empty() = FilterMetaDataModel(
            minValue = 0.0f,
            defaultValue = 0.0f,
            maxValue = 0.0f,
            direction = FilterProgressDirection.BIDIRECTIONAL
        )
    }
}
