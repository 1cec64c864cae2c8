package reactive;

/**
 * Receives the events of an EventSource: any number of onNext, then onCompleted or onError.
 */
public interface EventSink<T> {
    void onNext(T value);

    void onError(Throwable e);

    void onCompleted();
}
