/*
 * Converts one input of type F into a result of type T.
 */
package util.text;

public interface Transformer<F, T> {

    T apply(F input);
}
