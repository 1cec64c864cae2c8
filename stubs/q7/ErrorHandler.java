package q7;

/** Stand-in for a renamed one-argument mapping function of the code's reactive library. */
public interface ErrorHandler {
    Object transform(Object value);
}
