package streams;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * The stream a japper load answers with: an Observable of its results.
 */
public final class ResultStream<T> extends Observable<T> {

    private final ObservableSource<T> source;

    public ResultStream(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
