/*
 * Hands out one process-wide cached thread pool, which creates threads on demand and reuses idle
 * ones.
 */
package com.kwad.sdk.utils.serial;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background pool.
 */
public final class AsyncExecutors {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
