/*
 * Holds an optional list of Filter objects, null when none is supplied.
 */
package com.elvalia.popartlib.japper

data class FilterResponse(
    val filters: List<Filter>? = null
)
