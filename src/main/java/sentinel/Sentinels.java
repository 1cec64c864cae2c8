/*
 * Holds two shared placeholders: EMPTY, a raw Sentinels marker, and EMPTY_RESULT, a raw
 * EmptyResult token.
 */
package sentinel;

public final class Sentinels<R> implements Marker<R> {
    public static final Sentinels<?> EMPTY;

    static {
        EMPTY = new Sentinels();
    }

    public static final EmptyResult EMPTY_RESULT = new EmptyResult();

    public static final class EmptyResult<R> implements Token<R> {
    }
}
