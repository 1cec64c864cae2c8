package com.hello.sandbox.common.util.collections;

/**
 * The value of a call that has no result.
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }
}
