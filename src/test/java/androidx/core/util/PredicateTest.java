/*
 * Checks that isEqual matches both a value and null, and that negate, not, or and and combine
 * these predicates the way the boolean operators would.
 */
package androidx.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PredicateTest {
    @Test
    public void combinesAndNegates() {
        Predicate<String> isA = Predicate.isEqual("a");
        Predicate<String> isNull = Predicate.isEqual(null);
        assertTrue(isA.test("a"));
        assertFalse(isA.test(null));
        assertTrue(isNull.test(null));
        assertFalse(isNull.test("a"));
        assertTrue(isA.negate().test("b"));
        assertFalse(Predicate.not(isA).test("a"));
        assertTrue(isA.or(isNull).test(null));
        // "a" passes isA but not isNull, so the conjunction is false.
        assertFalse(isA.and(isNull).test("a"));
    }
}
