/*
 * Tests a reference for null, for use where a method reference is wanted.
 */
package com.hello.sandbox.common.util;

public final class NullChecker {
    public static boolean notNull(Object value) {
        return value != null;
    }
}
