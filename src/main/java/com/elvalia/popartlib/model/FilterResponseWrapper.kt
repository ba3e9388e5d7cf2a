/*
 * Wraps an optional list of FilterDataModel items, null when none is supplied.
 */
package com.elvalia.popartlib.model

data class FilterResponseWrapper(
    val filters: List<FilterDataModel>? = null
)
