/*
 * Declares the collection queries and writes that LocalCollectionDataSource and
 * DataReliabilityChecker call; the callers choose any scheduling.
 */
package com.elvalia.stickerlibdata.data.db.collection;

import io.reactivex.Flowable;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public abstract class StickerCollectionDao {

    @NotNull
    public abstract Flowable<StickerCollectionEntity> getStickerCollection(int collectionId);

    @NotNull
    public abstract Flowable<List<Integer>> getDownloadedStickerCollectionIds();

    public abstract void insertCollection(@NotNull StickerCollectionEntity stickerCollection);


    /**
     * Returns a count rather than a boolean. DataReliabilityChecker reads any value above zero as
     * meaning the collection exists.
     */
    public abstract int isCollectionExist(int collectionId);


    public abstract int getCollectionCount();

    public abstract void clearStickerCollection(int collectionId);


    public abstract void clearStickerCollections();
}
