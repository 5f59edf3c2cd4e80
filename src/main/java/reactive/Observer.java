package reactive;

import io.reactivex.disposables.Disposable;

/** Hears a stream: its subscription, each item (which may be null), then its end or its error. */
public interface Observer<T> {
    void onSubscribe(Disposable d);

    void onNext(T value);

    void onError(Throwable e);

    void onComplete();
}
