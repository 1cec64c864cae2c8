/*
 * Tests one input and returns a boolean; equals is redeclared alongside apply.
 */
package util.text;

public interface Predicate<T> {
    boolean apply(T input);

    @Override
    boolean equals(Object object);
}
