/*
 * Empty generic marker type; Sentinels implements it.
 */
package sentinel;

public interface Marker<R> {
}
