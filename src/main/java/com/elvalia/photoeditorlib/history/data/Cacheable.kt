package com.elvalia.photoeditorlib.history.data

/**
 * Something that HistoryManager can store as one history step.
 */
interface Cacheable {
    fun toCachedData(): CachedData
}
