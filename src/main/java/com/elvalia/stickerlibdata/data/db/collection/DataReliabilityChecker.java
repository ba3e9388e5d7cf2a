/*
 * Checks whether a cached sticker collection still matches the files on disk. isCollectionReliable
 * first asks the DAO whether the collection row exists. It then takes the first emission of the
 * stored collection and passes it to isCollectionStickersExistInCache, which tests each sticker's
 * file path. Errors from that DAO query go to ErrorReporterConsumer rather than to the returned
 * Single.
 */
package com.elvalia.stickerlibdata.data.db.collection;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public final class DataReliabilityChecker {

    final StickerCollectionDao stickerCollectionDao;

    public DataReliabilityChecker(@NotNull StickerCollectionDao stickerCollectionDao) {
        Intrinsics.checkNotNullParameter(stickerCollectionDao, "stickerCollectionDao");
        this.stickerCollectionDao = stickerCollectionDao;
    }

    /**
     * Returns false at the first missing file, but only for a collection marked downloaded. A
     * collection not marked downloaded, or one with no stickers, returns true. Example: a
     * downloaded collection with three stickers whose second file is missing returns false at i =
     * 1.
     */
    final boolean isCollectionStickersExistInCache(@NotNull StickerCollectionEntity stickerCollectionEntity) {
        int i = 0;

        for (int size = stickerCollectionEntity.getCollectionStickers().size(); i < size; ++i) {
            if (stickerCollectionEntity.isStickersDownloaded() && !(new File(stickerCollectionEntity.getCollectionStickers().get(i).getFilePath())).exists()) {
                return false;
            }
        }

        return true;
    }

    /*
    Emits true when the collection isn't cached, or when every sticker file
    of a downloaded cached collection exists.
      */

    @NotNull
    public final Single<Boolean> isCollectionReliable(final int collectionId) {

        Single<Boolean> single = Single.create(new SingleOnSubscribe<Boolean>() {

            public final void subscribe(@NotNull final SingleEmitter<Boolean> emitter) {

                Intrinsics.checkNotNullParameter(emitter, "emitter");

                // isCollectionExist returns a count, so any positive value means the row is
                // present; zero goes straight to the true branch below.
                if (stickerCollectionDao.isCollectionExist(collectionId) > 0) {
                    // firstOrError takes only the first emission of the DAO flowable, so later
                    // changes to the row are not seen by this Single.
                    Intrinsics.checkNotNullExpressionValue(stickerCollectionDao.getStickerCollection(collectionId).firstOrError().subscribe(new Consumer<StickerCollectionEntity>() {
                        public final void accept(StickerCollectionEntity it) {
                            Intrinsics.checkNotNullExpressionValue(it, "it");
                            if (isCollectionStickersExistInCache(it)) {
                                emitter.onSuccess(true);
                            } else {
                                emitter.onSuccess(false);
                            }
                        }
                    }, ErrorReporterConsumer.INSTANCE), "stickerCollectionDao.get\u2026rorReporter.report(it) })");
                } else {
                    emitter.onSuccess(true);
                }
            }
        });

        Intrinsics.checkNotNullExpressionValue(single, "Single.create { emitter \u2026)\n            }\n        }");
        return single;
    }

}
