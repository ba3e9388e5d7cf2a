/*
 * Wraps a StickerService collection request in an RxJava Single: on each subscription it builds
 * the request URL from the collection metadata, then passes the fetched collection or a wrapped
 * error to the subscriber.
 */
package com.elvalia.stickerlibdata.data.remote.collection;

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata;
import com.elvalia.stickerlibdata.data.remote.StickerService;
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

public final class RemoteCollectionDataSource {

    private final StickerService stickerService;

    public RemoteCollectionDataSource(StickerService stickerService) {
        this.stickerService = stickerService;
    }

    /**
     * Nothing is requested until something subscribes, and each subscription builds the URL again
     * and makes a new getCollection call.
     */
    public final Single<RemoteStickerCollection> fetchCollection(final CollectionMetadata collectionMetadata) {
        return Single.create(new SingleOnSubscribe<RemoteStickerCollection>() {
            @Override
            public final void subscribe(final SingleEmitter<RemoteStickerCollection> emitter) {
                // The URL is a fixed prefix, then the folder name, a slash, the collection id and
                // a .json suffix; for folder f and id 7 the tail is f/7.json.
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append("https://cdn.example/stickerkeyboard/v2/collection/");
                urlBuilder.append(collectionMetadata.getCollectionFolderName());
                urlBuilder.append("/");
                urlBuilder.append(collectionMetadata.getCollectionId());
                urlBuilder.append(".json");
                String url = urlBuilder.toString();

                // Passing the inner subscription to setDisposable means that disposing the
                // returned Single also disposes the service call.
                emitter.setDisposable(stickerService.getCollection(url).subscribe(new Consumer<RemoteStickerCollection>() {
                    @Override
                    public final void accept(RemoteStickerCollection it) {
                        emitter.onSuccess(it);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        // Any failure becomes an IllegalStateException that carries only the
                        // original message text, so subscribers do not see the original exception
                        // type or its stack trace.
                        emitter.onError(new IllegalStateException(
                                "Can not fetch stickers: " + throwable.getMessage()));
                    }
                }));
            }

        });
    }

}
