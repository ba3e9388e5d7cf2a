/*
 * Wraps a bitmap as a Cacheable request whose toCachedData pairs that same bitmap with a key built
 * from the current time in milliseconds.
 */
package com.elvalia.photoeditorlib.history.data

import android.graphics.Bitmap

data class BitmapRequest(
    val bitmap: Bitmap
) : Cacheable {

    companion object {

        fun create(bitmap: Bitmap): BitmapRequest {
            return BitmapRequest(
                bitmap = bitmap
            )
        }
    }

    override fun toCachedData(): CachedData {
        return CachedData(
            bitmap = bitmap,
            cachedInfo = CachedInfo(bitmapKey = "bitmap_${System.currentTimeMillis()}")
        )
    }
}
