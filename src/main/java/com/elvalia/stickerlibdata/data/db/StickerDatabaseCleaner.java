/*
 * Wraps the clearing of the three sticker tables in a Completable so callers can choose the
 * scheduler.
 */
package com.elvalia.stickerlibdata.data.db;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

public final class StickerDatabaseCleaner {
    /**
     * Nothing runs until subscription, and each subscription clears the tables again. The clears
     * are not in a transaction, and if one throws, the later ones are skipped and subscribers get
     * an error.
     */
    public static final Completable clearStickerDatabase(final StickerKeyboardDatabase stickerKeyboardDatabase) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public final void subscribe(CompletableEmitter emitter) {
                stickerKeyboardDatabase.getStickerCategoryDao().clearStickerCategories();
                stickerKeyboardDatabase.getStickerCollectionDao().clearStickerCollections();
                stickerKeyboardDatabase.getStickerMarketDao().clearStickerMarketEntities();
                emitter.onComplete();
            }
        });
    }
}
