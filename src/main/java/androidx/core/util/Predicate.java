/*
 * A one-argument boolean test, plus default and static methods that build new predicates by
 * combining or inverting test calls; each result is a lambda that evaluates its operands only when
 * it is itself tested.
 */
package androidx.core.util;

import android.annotation.SuppressLint;

import java.util.Objects;

@SuppressLint({"UnknownNullness"})
public interface Predicate<T> {
    boolean test(T t);

    @SuppressLint({"MissingNullability"})
    default Predicate<T> and(@SuppressLint({"MissingNullability"}) Predicate<? super T> other) {
        Objects.requireNonNull(other);
        // Short-circuits, so other is not tested when this test returns false.
        return t -> test(t) && other.test(t);
    }

    @SuppressLint({"MissingNullability"})
    static <T> Predicate<T> isEqual(@SuppressLint({"MissingNullability"}) Object targetRef) {
        // A null target gives a null check, so isEqual(null) matches only null; otherwise equals
        // is called on the target, never on the tested value.
        return targetRef == null ? (Predicate<T>) Objects::isNull : t -> targetRef.equals(t);
    }

    @SuppressLint({"MissingNullability"})
    default Predicate<T> negate() {
        return t -> !test(t);
    }

    @SuppressLint({"MissingNullability"})
    default Predicate<T> or(@SuppressLint({"MissingNullability"}) Predicate<? super T> other) {
        Objects.requireNonNull(other);
        return t -> test(t) || other.test(t);
    }

    @SuppressLint({"MissingNullability"})
    static <T> Predicate<T> not(@SuppressLint({"MissingNullability"}) Predicate<? super T> target) {
        Objects.requireNonNull(target);
        return (Predicate<T>) target.negate();
    }
}
