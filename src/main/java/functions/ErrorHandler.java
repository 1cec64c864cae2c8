package functions;

/**
 * Maps a value to another; callers bind it to a fixed argument.
 */
public interface ErrorHandler<T, R> {
    R handle(T value);
}
