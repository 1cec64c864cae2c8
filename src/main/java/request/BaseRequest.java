/*
 * Abstract step that consumes T as an EventSink and emits R as an EventSource.
 */
package request;

import reactive.EventSink;
import reactive.EventSource;

public abstract class BaseRequest<T, R> extends EventSource<R> implements EventSink<T> {

    public BaseRequest(EventSource.Producer<R> builder) {
        super(builder);
    }


}
