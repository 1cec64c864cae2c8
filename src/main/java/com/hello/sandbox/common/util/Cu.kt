package com.hello.sandbox.common.util

/**
 * Collection helpers.
 */
object Cu {
    @JvmStatic
    fun <T> exists(items: Collection<T>?, predicate: (T) -> Boolean): Boolean = items?.any(predicate) ?: false

    /**
     * Same size and pairwise equal by the given test, in order.
     */
    @JvmStatic
    fun <T> equals(first: List<T>?, second: List<T>?, same: (T, T) -> Boolean): Boolean {
        if (first == null || second == null) return first === second
        return first.size == second.size && first.indices.all { same(first[it], second[it]) }
    }
}
