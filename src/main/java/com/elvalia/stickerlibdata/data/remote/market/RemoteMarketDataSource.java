/*
 * Exposes the sticker market list as an Observable that first emits an empty list and then, if the
 * StickerService request succeeds, emits the remote list and completes. Each subscription starts a
 * new request. A failure of the request, or an exception thrown while starting it, ends the stream
 * with onError unless the subscriber has already disposed.
 */
package com.elvalia.stickerlibdata.data.remote.market;

import com.elvalia.stickerlibdata.data.remote.StickerService;
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerMarketItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class RemoteMarketDataSource {

    private final StickerService stickerService;

    public RemoteMarketDataSource(StickerService stickerService) {
        this.stickerService = stickerService;
    }

    /**
     * A subscriber that stays subscribed through a successful request receives two lists: the
     * empty placeholder, then the fetched items.
     */
    public final Observable<List<RemoteStickerMarketItem>> fetchRemoteMarketItems() {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(final ObservableEmitter emitter) {
                // An empty list is emitted first, before the remote items arrive.
                emitter.onNext(new ArrayList<RemoteStickerMarketItem>());

                // The try turns exceptions thrown synchronously by getRemoteStickerMarketItems or
                // by subscribe into onError as well.
                try {
                    stickerService.getRemoteStickerMarketItems()
                            .subscribe(new Consumer<List<RemoteStickerMarketItem>>() {
                                @Override
                                public final void accept(List<RemoteStickerMarketItem> it) {
                                    // The disposed checks stop a late response from emitting to a
                                    // subscriber that has already gone away.
                                    if (!emitter.isDisposed()) {
                                        emitter.onNext(it);
                                        emitter.onComplete();
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public final void accept(Throwable throwable) {
                                    // Errors go through the same disposed check, so a failure
                                    // after disposal is dropped here and not passed to the
                                    // emitter.
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(throwable);
                                    }
                                }
                            });
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }
}
