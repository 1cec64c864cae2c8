/*
 * A single-method callback that receives one result of type T.
 */
package functions;

public interface ResultCallback<T> {
    void call(T result);
}
