package dispatch;

/**
 * Hands events to their receivers: an {@link Entry} pairs one event with the receiver it is for.
 */
public final class Dispatcher {
    private Dispatcher() {
    }

    /** Takes the events handed to it. */
    public interface Receiver {
        void onEvent(Object event);
    }

    /** One event on its way to its receiver. */
    public static final class Entry {
        public final Receiver receiver;
        public final Object event;

        public Entry(Receiver receiver, Object event) {
            this.receiver = receiver;
            this.event = event;
        }

        /** Hands the entry's event to its receiver. */
        public static void deliver(Entry entry) {
            entry.receiver.onEvent(entry.event);
        }
    }
}
