package reactive;

/**
 * A source of events of type R: each subscribe runs the producer for that sink.
 */
public class EventSource<R> {
    public final Producer<R> producer;

    public EventSource(Producer<R> producer) {
        this.producer = producer;
    }

    public void subscribe(EventSink<? super R> sink) {
        producer.call(sink);
    }

    public interface Producer<R> {
        void call(EventSink<? super R> sink);
    }
}
