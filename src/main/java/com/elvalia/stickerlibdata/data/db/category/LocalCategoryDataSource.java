/*
 * Wraps a StickerCategoryDao for reading and writing categories. The read methods pass straight
 * through to the DAO. The two save methods wrap DAO writes in Completables that do nothing until
 * subscribed. The bulk save runs on whichever thread subscribes, while the single-item save is
 * moved to the io scheduler. The DAO is the only state and is fixed at construction.
 */
package com.elvalia.stickerlibdata.data.db.category;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class LocalCategoryDataSource {
    private final StickerCategoryDao stickerCategoryDao;

    public LocalCategoryDataSource(StickerCategoryDao stickerCategoryDao) {
        Intrinsics.checkNotNullParameter(stickerCategoryDao, "stickerCategoryDao");
        this.stickerCategoryDao = stickerCategoryDao;
    }

    @NotNull
    public final Flowable<List<StickerCategoryEntity>> getStickerCategories() {
        return stickerCategoryDao.getStickerCategories();
    }

    @NotNull
    public final List<StickerCategoryEntity> getStickerCategory(@NotNull String categoryId) {
        Intrinsics.checkNotNullParameter(categoryId, "categoryId");
        return stickerCategoryDao.getCategory(categoryId);
    }


    public final boolean isCategoriesEmpty() {
        // A count of zero, or any negative count, counts as empty, so a single stored category
        // makes this false.
        return stickerCategoryDao.getCategoryCount() <= 0;
    }


    @NotNull
    public final Completable saveStickerCategories(@NotNull final List<StickerCategoryEntity> stickerCategories) {

        Intrinsics.checkNotNullParameter(stickerCategories, "stickerCategories");

        // There is no subscribeOn here, so the clear-and-insert runs on the subscribing thread. An
        // exception thrown by the DAO reaches subscribers as onError through Completable.create.
        // onComplete is reached only after the whole replacement returns.
        Completable completable = Completable.create(new CompletableOnSubscribe() {
            @Override
            public final void subscribe(@NotNull CompletableEmitter it) {

                Intrinsics.checkNotNullParameter(it, "it");
                stickerCategoryDao.clearAndInsertCategories(stickerCategories);
                it.onComplete();

            }

        });
        Intrinsics.checkNotNullExpressionValue(completable, "Completable.create {\n   \u2026it.onComplete()\n        }");
        return completable;
    }

    @NotNull
    public final Completable saveStickerCategory(@NotNull final StickerCategoryEntity stickerCategory) {

        Intrinsics.checkNotNullParameter(stickerCategory, "stickerCategory");

        // Unlike saveStickerCategories, the insert is shifted to the io scheduler by the
        // subscribeOn below, so callers may subscribe from any thread.
        Completable completable = Completable.create(new CompletableOnSubscribe() {

            public final void subscribe(@NotNull CompletableEmitter it) {

                Intrinsics.checkNotNullParameter(it, "it");
                stickerCategoryDao.insertCategory(stickerCategory);
                it.onComplete();

            }


        }).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(completable, "Completable.create {\n   \u2026scribeOn(Schedulers.io())");
        return completable;

    }

}
