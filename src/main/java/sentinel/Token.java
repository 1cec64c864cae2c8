/*
 * Empty generic type; Sentinels.EmptyResult implements it.
 */
package sentinel;

public interface Token<R> {
}
