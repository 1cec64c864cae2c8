package m3;

/** Stand-in for a renamed one-argument callback of an unserved library. */
public interface Callback {
    void call(Object value);
}
