package com.elvalia.stickerlibdata.data

/**
 * A sticker collection as the keyboard shows it. The placeholder collection has the id -1.
 */
interface StickerCollection {

    fun getCollectionId(): Int

    fun isPremium(): Boolean

    fun isEmpty(): Boolean = getCollectionId() == -1
}
