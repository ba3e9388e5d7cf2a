/*
 * Exposes stored sticker collections as RxJava streams and wraps DAO writes in a Completable or a
 * Single. Both read streams are built with Flowable.create. Each first emits a placeholder, then
 * forwards every value from the matching DAO flowable, and ties that subscription to the emitter
 * so that cancelling downstream also cancels the query. The write methods call the DAO only when
 * subscribed, on the subscribing thread, because neither sets a scheduler. The DAO is the only
 * state and is fixed at construction.
 */
package com.elvalia.stickerlibdata.data.db.collection;

import com.elvalia.stickerlibdata.data.StickerCollection;

import com.elvalia.loopplib.model.Resource;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.BackpressureStrategy;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class LocalCollectionDataSource {

    private final StickerCollectionDao stickerCollectionDao;

    public LocalCollectionDataSource(@NotNull StickerCollectionDao stickerCollectionDao) {
        Intrinsics.checkNotNullParameter(stickerCollectionDao, "stickerCollectionDao");
        this.stickerCollectionDao = stickerCollectionDao;
    }

    @NotNull
    public final Flowable<List<Integer>> getDownloadedStickerCollectionIds() {

        Flowable<List<Integer>> flowable =
                Flowable.create(new FlowableOnSubscribe<List<Integer>>() {
                    public final void subscribe(@NotNull final FlowableEmitter<List<Integer>> emitter) {

                        Intrinsics.checkNotNullParameter(emitter, "emitter");

                        // An empty list is pushed before the DAO answers, so subscribers have a
                        // value at once. With LATEST, a slow subscriber sees only the newest list.
                        emitter.onNext(new ArrayList<Integer>());

                        // The DAO query is moved to the io scheduler, and only its onNext values
                        // are forwarded to this emitter. Cancelling the emitter ends the query.
                        emitter.setDisposable(stickerCollectionDao.getDownloadedStickerCollectionIds().subscribeOn(Schedulers.io()).subscribe(
                                new Consumer<List<Integer>>() {
                                    public final void accept(List<Integer> value) {
                                        emitter.onNext(value);
                                    }
                                }));

                    }
                }, BackpressureStrategy.LATEST);

        Intrinsics.checkNotNullExpressionValue(flowable, "Flowable.create(\n       \u2026Strategy.LATEST\n        )");

        return flowable;
    }

    @NotNull
    public final Flowable<Resource<StickerCollection>> getStickerCollection(final int collectionId) {
        final Flowable<Resource<StickerCollection>> flowable = Flowable.create(new FlowableOnSubscribe<Resource<StickerCollection>>() {
            public final void subscribe(@NotNull final FlowableEmitter<Resource<StickerCollection>> emitter) {
                Intrinsics.checkNotNullParameter(emitter, "emitter");
                // The first item is a success wrapping StickerCollectionEntity.empty(), whose
                // collectionId is -1, so subscribers receive a value before the DAO answers.
                emitter.onNext(Resource.Companion.success(StickerCollectionEntity.Companion.empty()));
                // Unlike getDownloadedStickerCollectionIds, no subscribeOn is added. Only onNext
                // is forwarded, so errors from the DAO flowable do not reach this emitter. BUFFER
                // keeps every emission for a slow subscriber.
                emitter.setDisposable(stickerCollectionDao.getStickerCollection(collectionId).subscribe(new Consumer<StickerCollection>() {
                    public final void accept(StickerCollection t) {
                        Intrinsics.checkNotNullParameter(t, "t");
                        emitter.onNext(Resource.Companion.success(t));
                    }
                }));

            }
        }, BackpressureStrategy.BUFFER);

        Intrinsics.checkNotNullExpressionValue(flowable, "Flowable.create(\n       \u2026Strategy.BUFFER\n        )");
        return flowable;
    }


    @NotNull
    public final Completable removeStickerCollection(final int collectionId) {
        Completable completable = Completable.create(new CompletableOnSubscribe() {
            public final void subscribe(@NotNull CompletableEmitter emitter) {

                Intrinsics.checkNotNullParameter(emitter, "emitter");
                // Runs on the subscribing thread at subscription time. onComplete follows only if
                // the DAO call returns without throwing.
                stickerCollectionDao.clearStickerCollection(collectionId);
                emitter.onComplete();
            }
        });

        Intrinsics.checkNotNullExpressionValue(completable, "Completable.create { emi\u2026er.onComplete()\n        }");
        return completable;
    }

    @NotNull
    public final Single<Integer> saveCollection(@NotNull final StickerCollectionEntity collectionEntity) {

        Intrinsics.checkNotNullParameter(collectionEntity, "collectionEntity");

        Single<Integer> single = Single.create(new SingleOnSubscribe<Integer>() {

            public final void subscribe(@NotNull SingleEmitter<Integer> emitter) {
                Intrinsics.checkNotNullParameter(emitter, "emitter");
                // insertCollection returns nothing, so the emitted id is the entity's own
                // collectionId. For an entity built with id 42, the Single emits 42 once the
                // insert returns.
                stickerCollectionDao.insertCollection(collectionEntity);
                emitter.onSuccess(collectionEntity.getCollectionId());
            }
        });

        Intrinsics.checkNotNullExpressionValue(single, "Single.create { emitter \u2026y.collectionId)\n        }");

        return single;
    }

}
