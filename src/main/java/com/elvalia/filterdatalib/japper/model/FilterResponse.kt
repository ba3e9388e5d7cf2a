/*
 * Groups filter models into four separate mutable lists: filters, glitches, overlays and
 * adjustments.
 */
package com.elvalia.filterdatalib.japper.model

data class FilterResponse(
    val filterList: ArrayList<BaseFilterModel> = arrayListOf(),
    val glitchList: ArrayList<BaseFilterModel> = arrayListOf(),
    val overlayList: ArrayList<BaseFilterModel> = arrayListOf(),
    val adjustList: ArrayList<BaseFilterModel> = arrayListOf()
) {
    companion object {
        /**
         * Relies on the constructor defaults, so each call yields four new empty lists.
         */
        fun empty() = FilterResponse()
    }
}
