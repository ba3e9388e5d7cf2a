/*
 * Holds one sticker market group together with the category data it belongs to, and carries it
 * between Android components as a Parcel. writeToParcel and CREATOR.createFromParcel must write
 * and read the same fields in the same order, so a new field has to go at the same position in
 * both. getStickerCategoryEntity splits the category part back out as its own entity.
 */
package com.elvalia.stickerlibdata.data.db.market

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.stickerlibdata.data.common.AvailableType
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity

/**
 * isDownloaded is the only var, and it sits in the primary constructor, so changing it also
 * changes equals and hashCode; flipping it on an instance already held in a hash set or used as a
 * map key leaves that instance in the wrong bucket.
 */
data class StickerMarketEntity(
    val marketGroupId: String,
    val marketGroupPreviewImage: String,
    val marketDetailCoverImage: String,
    val availableMarketType: String,
    val categoryId: String,
    val collectionMetadataList: List<CollectionMetadata>,
    val categoryName:   String,
    val iconUrl: String,
    val categoryIndex: Int,
    val displayType: String,
    val spanCount: Int,
    val ABGroup: List<String> = ArrayList(),
    val availableAppTypes: List<String>,
    val collectionId: Int,
    var isDownloaded: Boolean = false
) : Parcelable {

    /**
     * Takes every field except the download flag, which starts false; copies rebuilt from a parcel
     * use the primary constructor instead, so they keep the stored flag.
     */
    constructor(
        marketGroupId: String,
        marketGroupPreviewImage: String,
        marketDetailCoverImage: String,
        availableMarketType: String,
        categoryId: String,
        collectionMetadataList: List<CollectionMetadata>,
        categoryName: String,
        iconUrl: String,
        categoryIndex: Int,
        displayType: String,
        spanCount: Int,
        ABGroup: List<String>,
        availableAppTypes: List<String>,
        collectionId: Int
    ) : this(
        marketGroupId,
        marketGroupPreviewImage,
        marketDetailCoverImage,
        availableMarketType,
        categoryId,
        collectionMetadataList,
        categoryName,
        iconUrl,
        categoryIndex,
        displayType,
        spanCount,
        ABGroup,
        availableAppTypes,
        collectionId,
        false
    )

    /**
     * Throws IllegalArgumentException when the upper-cased string matches no AvailableType
     * constant; uppercase() uses the root locale, so the result does not depend on the device
     * language.
     */
    fun getAvailableType(): AvailableType {
        // The stored type is the lower-case JSON name ("free"); the constants are upper case.
        return AvailableType.valueOf(availableMarketType.uppercase())
    }

    /**
     * Builds a new category entity on each call from the category fields only; the group id,
     * images, market type, collectionId and isDownloaded are not carried over.
     */
    fun getStickerCategoryEntity(): StickerCategoryEntity {
        return StickerCategoryEntity(categoryId, collectionMetadataList, categoryName, iconUrl, categoryIndex,
        displayType, spanCount, ABGroup, availableAppTypes)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marketGroupId)
        parcel.writeString(marketGroupPreviewImage)
        parcel.writeString(marketDetailCoverImage)
        parcel.writeString(availableMarketType)
        parcel.writeString(categoryId)
        // The count goes first so the reader knows how many parcelables follow: two metadata items
        // write 2, then both items.
        parcel.writeInt(collectionMetadataList.size)
        for (item in collectionMetadataList) {
            parcel.writeParcelable(item, flags)
        }
        parcel.writeString(categoryName)
        parcel.writeString(iconUrl)
        parcel.writeInt(categoryIndex)
        parcel.writeString(displayType)
        parcel.writeInt(spanCount)
        parcel.writeStringList(ABGroup)
        parcel.writeStringList(availableAppTypes)
        parcel.writeInt(collectionId)
        // The flag is stored as 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (isDownloaded) 1 else 0)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StickerMarketEntity> {
        override fun createFromParcel(parcel: Parcel): StickerMarketEntity {

            // Each read mirrors a write in writeToParcel, in the same order; the !! turns a null
            // string into a NullPointerException instead of producing an entity with a missing
            // field.
            val marketGroupId = parcel.readString()!!
            val marketGroupPreviewImage = parcel.readString()!!
            val marketDetailCoverImage = parcel.readString()!!
            val availableMarketType = parcel.readString()!!
            val categoryId = parcel.readString()!!

            val metaDataSize = parcel.readInt()
            val collectionMetadataList: MutableList<CollectionMetadata> = ArrayList(metaDataSize)
            var i = 0
            while (i < metaDataSize) {
                // This class's loader is passed so the CollectionMetadata creator can be found; an
                // item that reads back null fails here through !!.
                collectionMetadataList.add(parcel.readParcelable(StickerMarketEntity::class.java.classLoader)!!)
                ++i
            }

            val categoryName = parcel.readString()!!
            val iconUrl = parcel.readString()!!
            val categoryIndex = parcel.readInt()
            val displayType = parcel.readString()!!
            val spanCount = parcel.readInt()
            // createStringArrayList pairs with writeStringList, so an empty ABGroup comes back as
            // an empty list.
            val ABGroup = parcel.createStringArrayList()!!
            val availableAppTypes = parcel.createStringArrayList()!!
            val collectionId = parcel.readInt()
            val isDownloaded = parcel.readInt() != 0

            return StickerMarketEntity(
                marketGroupId,
                marketGroupPreviewImage,
                marketDetailCoverImage,
                availableMarketType,
                categoryId,
                collectionMetadataList,
                categoryName,
                iconUrl,
                categoryIndex,
                displayType,
                spanCount,
                ABGroup,
                availableAppTypes,
                collectionId,
                isDownloaded
            )
        }

        override fun newArray(size: Int): Array<StickerMarketEntity?> {
            return arrayOfNulls(size)
        }
    }
}
