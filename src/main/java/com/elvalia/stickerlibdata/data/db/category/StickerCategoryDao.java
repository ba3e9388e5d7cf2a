/*
 * Declares the category queries and writes as abstract methods and adds one concrete method that
 * combines them. clearAndInsertCategories removes the stored categories, inserts the new list, and
 * then inserts the categories held by downloaded market entities. It relies on the abstract
 * methods running in that order.
 */
package com.elvalia.stickerlibdata.data.db.category;

import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity;

import io.reactivex.Flowable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StickerCategoryDao {

    @NotNull
    public abstract Flowable<List<StickerCategoryEntity>> getStickerCategories();


    @NotNull
    public abstract List<StickerCategoryEntity> getCategory(@NotNull String categoryId);

    public abstract void insertCategory(@NotNull StickerCategoryEntity stickerCategory);


    public abstract int getCategoryCount();


    public abstract void clearStickerCategories();


    public abstract List<StickerMarketEntity> getDownloadedStickerMarketEntities();

    public abstract void insertDownloadedMarketCategories(@NotNull List<StickerCategoryEntity> stickerCategoryEntities);

    public abstract void insertCategories(@NotNull List<StickerCategoryEntity> stickerCategories);


    /**
     * Order matters here. Clearing first removes the stored categories, the new list goes in next,
     * and the downloaded categories are inserted last, after both the clear and the new list.
     */
    public void clearAndInsertCategories(@NotNull List<StickerCategoryEntity> stickerCategories) {

        Intrinsics.checkNotNullParameter(stickerCategories, "stickerCategories");

        clearStickerCategories();
        insertCategories(stickerCategories);


        List<StickerMarketEntity> downloadedStickerMarketEntities = getDownloadedStickerMarketEntities();

        // The capacity is the market list's size, because a List is a Collection; the default of
        // 10 does not apply here. An empty market list leads to an empty insert below.
        ArrayList<StickerCategoryEntity> downloadedStickerCategories = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(downloadedStickerMarketEntities, 10));
        Iterator<StickerMarketEntity> readIterator = downloadedStickerMarketEntities.iterator();

        while (readIterator.hasNext()) {
            downloadedStickerCategories.add(readIterator.next().getStickerCategoryEntity());
        }

        insertDownloadedMarketCategories(downloadedStickerCategories);

    }
}
